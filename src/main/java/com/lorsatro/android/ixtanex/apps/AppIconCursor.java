/*
 * Writes AppIcon objects into an ObjectBox store in a single native collect call that carries two
 * strings and the icon bytes, then stores the assigned ID back on the object. Column IDs come from
 * AppIconEntityInfo, and the nested factory builds a cursor for each transaction.
 */
package com.lorsatro.android.ixtanex.apps;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AppIconCursor extends Cursor<AppIcon> {
    private final static AppIconEntityInfo.AppIconIdGetter ID_GETTER = AppIconEntityInfo.idGetter;

    private final static int componentNameColumn = AppIconEntityInfo.componentNameProperty.id;
    private final static int cacheKeyColumn = AppIconEntityInfo.cacheKeyProperty.id;
    private final static int iconBytesColumn = AppIconEntityInfo.iconBytesProperty.id;

    public AppIconCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppIconEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(AppIcon entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and writes the assigned ID back to the object.
     *
     * @return The ID of the object.
     */
    @Override
    public long put(AppIcon entity) {
        String componentName = entity.getComponentName();
        // Column 0 marks a null value, so that slot is left out of the write.
        int componentNameOffset = componentName != null ? componentNameColumn : 0;
        String cacheKey = entity.getCacheKey();
        int cacheKeyOffset = cacheKey != null ? cacheKeyColumn : 0;
        byte[] iconBytes = entity.getIconBytes();
        int iconBytesOffset = iconBytes != null ? iconBytesColumn : 0;

        // flag 3 opens and completes the put in a single call
        long id = collect313311(cursor, entity.getId(), 3,
                componentNameOffset, componentName, cacheKeyOffset, cacheKey, 0, null, iconBytesOffset, iconBytes,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The slots run three strings, one byte array, then numeric pairs. The third string and
        // every numeric slot are passed as column 0, so only componentName, cacheKey and iconBytes
        // are stored. Writing the ID back lets a later put update the same row.
        entity.setId(id);

        return id;
    }

    /**
     * AppIconEntityInfo exposes one instance of this as its cursorFactory.
     */
    static final class AppIconCursorFactory implements CursorFactory<AppIcon> {
        @Override
        public Cursor<AppIcon> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppIconCursor(tx, cursor, boxStore);
        }
    }

	
}
