/*
 * Writes Contact objects into an ObjectBox store in two native collect calls. The first carries
 * four strings; the second adds the photo URI, the last-contacted time and two flags, and returns
 * the ID that put stores on the object. Column IDs come from ContactEntityInfo, and the nested
 * factory builds a cursor for each transaction.
 */
package com.lorsatro.android.ixtanex.contacts;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ContactCursor extends Cursor<Contact> {
    private final static ContactEntityInfo.ContactIdGetter ID_GETTER = ContactEntityInfo.idGetter;

    /**
     * These are model IDs, not ordinals: photoUriColumn is 5 and hasPhoneNumberColumn is 6.
     */
    private final static int contactIdColumn = ContactEntityInfo.contactIdProperty.id;
    private final static int lookupKeyColumn = ContactEntityInfo.lookupKeyProperty.id;
    private final static int nameColumn = ContactEntityInfo.nameProperty.id;
    private final static int hasPhoneNumberColumn = ContactEntityInfo.hasPhoneNumberProperty.id;
    private final static int tagColumn = ContactEntityInfo.tagProperty.id;
    private final static int isFavoriteColumn = ContactEntityInfo.isFavoriteProperty.id;
    private final static int photoUriColumn = ContactEntityInfo.photoUriProperty.id;
    private final static int lastTimeContactedColumn = ContactEntityInfo.lastTimeContactedProperty.id;

    public ContactCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContactEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(Contact entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and writes the assigned ID back to the object.
     *
     * @return The ID of the object.
     */
    @Override
    public long put(Contact entity) {
        String contactId = entity.getContactId();
        // Column 0 means the slot is skipped, so a null string is not written.
        int contactIdOffset = contactId != null ? contactIdColumn : 0;
        String lookupKey = entity.getLookupKey();
        int lookupKeyOffset = lookupKey != null ? lookupKeyColumn : 0;
        String name = entity.getName();
        int nameOffset = name != null ? nameColumn : 0;
        String tag = entity.getTag();
        int tagOffset = tag != null ? tagColumn : 0;

        // flag 1 opens the put, 2 completes it
        collect400000(cursor, 0, 1,
                contactIdOffset, contactId, lookupKeyOffset, lookupKey, nameOffset, name,
                tagOffset, tag);

        String photoUri = entity.getPhotoUri();
        int photoUriOffset = photoUri != null ? photoUriColumn : 0;

        // The slots run three strings, one byte array, three longs, three ints, then a float and a
        // double. Only photoUri, lastTimeContacted, hasPhoneNumber and isFavorite are used here,
        // and the two flags are sent as 1 or 0 ints. The numeric values are written even when
        // zero.
        long id = collect313311(cursor, entity.getId(), 2,
                photoUriOffset, photoUri, 0, null, 0, null,
                0, null, lastTimeContactedColumn, entity.getLastTimeContacted(),
                0, 0, 0, 0,
                hasPhoneNumberColumn, entity.getHasPhoneNumber() ? 1 : 0,
                isFavoriteColumn, entity.isFavorite() ? 1 : 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Writing the ID back lets a later put update this row instead of adding a new one.
        entity.setId(id);

        return id;
    }

    /**
     * ContactEntityInfo exposes one instance as its cursorFactory.
     */
    static final class ContactCursorFactory implements CursorFactory<Contact> {
        @Override
        public Cursor<Contact> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ContactCursor(tx, cursor, boxStore);
        }
    }


}
