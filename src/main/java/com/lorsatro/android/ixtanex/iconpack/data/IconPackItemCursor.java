/*
 * Writes IconPackItem entities into an ObjectBox store. put sends four strings in a first collect
 * call, then the display name and the long sequence in a closing call that returns the assigned
 * id, which is set back onto the entity. Property ids come from IconPackItemInfo.
 */
package com.lorsatro.android.ixtanex.iconpack.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class IconPackItemCursor extends Cursor<IconPackItem> {
    /**
     * This is the factory that IconPackItemInfo exposes as its cursorFactory.
     */
    static final class IconPackItemCursorFactory implements CursorFactory<IconPackItem> {
        @Override
        public Cursor<IconPackItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForVerify) {
            return new IconPackItemCursor(tx, cursorHandle, boxStoreForVerify);
        }
    }

    private static final IconPackItemInfo.IconPackItemIdGetter idGetter = IconPackItemInfo.idGetter;

    private final static int packageNameId = IconPackItemInfo.packageNameProperty.id;
    private final static int typeId = IconPackItemInfo.typeProperty.id;
    private final static int categoryTitleId = IconPackItemInfo.categoryTitleProperty.id;
    private final static int drawableNameId = IconPackItemInfo.drawableNameProperty.id;
    private final static int drawableDisplayNameId = IconPackItemInfo.drawableDisplayNameProperty.id;
    private final static int sequenceId = IconPackItemInfo.sequenceProperty.id;

    public IconPackItemCursor(Transaction tx, long cursor, BoxStore boxStoreForVerify) {
        super(tx, cursor, IconPackItemInfo.entityInfo, boxStoreForVerify);
    }

    @Override
    public long getId(IconPackItem entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(IconPackItem entity) {
        // Each null string gets property id 0, so its slot is left unwritten rather than stored as
        // null.
        String packageName = entity.getPackageName();
        int __id1 = packageName != null ? packageNameId : 0;
        String type = entity.getType();
        int __id2 = type != null ? typeId : 0;
        String categoryTitle = entity.getCategoryTitle();
        int __id3 = categoryTitle != null ? categoryTitleId : 0;
        String drawableName = entity.getDrawableName();
        int __id4 = drawableName != null ? drawableNameId : 0;

        // Key 0 and flag 1 start the put; the four string slots are full, so drawableDisplayName
        // goes in the next call.
        Cursor.collect400000(
                this.cursor, 0, 1,
                __id1, packageName,
                __id2, type,
                __id3, categoryTitle,
                __id4, drawableName
        );
        String drawableDisplayName = entity.getDrawableDisplayName();
        int __id5 = drawableDisplayName != null ? drawableDisplayNameId : 0;
        // A primitive long is never null, so sequenceId is always sent and a zero sequence is
        // stored as 0.
        long sequence = entity.getSequence();

        // Flag 2 completes the put begun above and uses the entity's own id, so 0 means insert.
        long __assignedId = Cursor.collect313311(
                this.cursor, entity.getId(), 2,
                __id5, drawableDisplayName,
                0, null,
                0, null,
                0, null,
                sequenceId, sequence,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0
        );

        // Setting the id here makes later puts of this object update it.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
