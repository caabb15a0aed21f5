/*
 * Writes IconPackAppIcon entities into an ObjectBox store. The nested factory builds a cursor for
 * a transaction. put sends the three string properties, each paired with its property id from
 * IconPackAppIconInfo, in a single collect call, then writes the assigned id back onto the entity.
 */
package com.lorsatro.android.ixtanex.iconpack.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class IconPackAppIconCursor extends Cursor<IconPackAppIcon> {
    /**
     * This is the factory that IconPackAppIconInfo hands out through getCursorFactory.
     */
    static final class IconPackAppIconCursorFactory implements CursorFactory<IconPackAppIcon> {
        @Override
        public Cursor<IconPackAppIcon> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForVerify) {
            return new IconPackAppIconCursor(tx, cursorHandle, boxStoreForVerify);
        }
    }

    private static final IconPackAppIconInfo.IconPackAppIconIdGetter idGetter = IconPackAppIconInfo.idGetter;

    private final static int packageNameId = IconPackAppIconInfo.packageNameProperty.id;
    private final static int componentNameId = IconPackAppIconInfo.componentNameProperty.id;
    private final static int drawableId = IconPackAppIconInfo.drawableProperty.id;

    public IconPackAppIconCursor(Transaction tx, long cursor, BoxStore boxStoreForVerify) {
        super(tx, cursor, IconPackAppIconInfo.entityInfo, boxStoreForVerify);
    }

    @Override
    public long getId(IconPackAppIcon entity) {
        return idGetter.getId(entity);
    }

    /**
     * A null string gets property id 0, so its slot is skipped instead of written. Flag 3 opens
     * and completes the put in this single call. All the trailing zero-id slots are unused.
     */
    @Override
    public long put(IconPackAppIcon entity) {
        String packageName = entity.getIconPackPackage();
        int __id1 = packageName != null ? packageNameId : 0;
        String componentName = entity.getComponentName();
        int __id2 = componentName != null ? componentNameId : 0;
        String drawable = entity.getDrawable();
        int __id3 = drawable != null ? drawableId : 0;

        long __assignedId = Cursor.collect313311(
                this.cursor, entity.getId(), 3,
                __id1, packageName,
                __id2, componentName,
                __id3, drawable,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0
        );

        // Storing the assigned id makes a later put of the same object update its record instead
        // of inserting a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
