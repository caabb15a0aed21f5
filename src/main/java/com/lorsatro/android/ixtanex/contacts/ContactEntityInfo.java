/*
 * Describes the Contact entity to ObjectBox: its class, names and entity ID, and for each of its
 * nine properties the ordinal, model ID, Java type and name. It also supplies the ID getter and
 * the factory that builds ContactCursor. All members are static, and ContactCursor reads its
 * column IDs from the property fields, so changing a model ID here changes where the cursor
 * writes.
 */
package com.lorsatro.android.ixtanex.contacts;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ContactEntityInfo implements EntityInfo<Contact> {

    public static final Class<Contact> entityClass = Contact.class; 

    static final ContactIdGetter idGetter = new ContactIdGetter();

    /**
     * Has to come before the Property fields, which are initialised in order and each take
     * INSTANCE.
     */
    public static final ContactEntityInfo INSTANCE = new ContactEntityInfo();

    public static final Property<Contact> idProperty =
            new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Contact> contactIdProperty =
            new Property<>(INSTANCE, 1, 2, String.class, "contactId");

    public static final Property<Contact> lookupKeyProperty =
            new Property<>(INSTANCE, 2, 3, String.class, "lookupKey");

    public static final Property<Contact> nameProperty =
            new Property<>(INSTANCE, 3, 4, String.class, "name");

    /**
     * Ordinal 4 with model ID 6, whereas photoUri has ordinal 7 with ID 5; the ordinal gives the
     * position in allProperties, and the ID gives the column written.
     */
    public static final Property<Contact> hasPhoneNumberProperty =
            new Property<>(INSTANCE, 4, 6, boolean.class, "hasPhoneNumber");

    public static final Property<Contact> tagProperty =
            new Property<>(INSTANCE, 5, 7, String.class, "tag");

    public static final Property<Contact> isFavoriteProperty =
            new Property<>(INSTANCE, 6, 8, boolean.class, "isFavorite");

    public static final Property<Contact> photoUriProperty =
            new Property<>(INSTANCE, 7, 5, String.class, "photoUri");

    /**
     * A long column; ContactCursor sends it in a long slot without a null check.
     */
    public static final Property<Contact> lastTimeContactedProperty =
            new Property<>(INSTANCE, 8, 9, long.class, "lastTimeContacted");


    /**
     * Ordered by ordinal from 0 to 8, and returned without a copy by getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Contact>[] allProperties = new Property[]{
            idProperty,
            contactIdProperty,
            lookupKeyProperty,
            nameProperty,
            hasPhoneNumberProperty,
            tagProperty,
            isFavoriteProperty,
            photoUriProperty,
            lastTimeContactedProperty
    };

    public static final Property<Contact> idPropertyAlias = idProperty;

    @Override
    public Property<Contact>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<Contact> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Contact";
    }

    @Override
    public String getDbName() {
        return "Contact";
    }

    @Override
    public int getEntityId() {
        // Contact's entity ID in the model; App uses 5 and AppIcon uses 7.
        return 2;
    }

    @Override
    public Property<Contact> getIdProperty() {
        return idPropertyAlias;
    }

    @Override
    public CursorFactory<Contact> getCursorFactory() {
        return cursorFactory;
    }

    public static final CursorFactory<Contact> cursorFactory = new ContactCursor.ContactCursorFactory();

    @Override
    public IdGetter<Contact> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the ID from the entity's getter for ContactCursor.getId.
     */
    static final class ContactIdGetter implements IdGetter<Contact> {
        @Override
        public long getId(Contact entity) {
            return entity.getId();
        }
    }

}
