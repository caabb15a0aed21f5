/*
 * Writes App objects into an ObjectBox store by turning each field into a column-ID/value pair and
 * handing the pairs to the native cursor in three collect calls. The last call returns the
 * object's ID, which put stores back on the object. Column IDs are read once from the
 * AppEntityInfo properties, and the nested factory lets the store build a cursor for each
 * transaction.
 */
package com.lorsatro.android.ixtanex.apps;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AppCursor extends Cursor<App> {
    private final static AppEntityInfo.AppIdGetter ID_GETTER = AppEntityInfo.idGetter;

    /**
     * Each column constant is the property's model ID, the third Property constructor argument,
     * not its ordinal: labelOverrideColumn is 9, while tagsOverrideColumn is 15.
     */
    private final static int componentNameColumn = AppEntityInfo.componentNameProperty.id;
    private final static int labelColumn = AppEntityInfo.labelProperty.id;
    private final static int packageNameColumn = AppEntityInfo.packageNameProperty.id;
    private final static int isFavoriteColumn = AppEntityInfo.isFavoriteProperty.id;
    private final static int isHiddenColumn = AppEntityInfo.isHiddenProperty.id;
    private final static int lastTimeUsedColumn = AppEntityInfo.lastTimeUsedProperty.id;
    private final static int tagsColumn = AppEntityInfo.tagsProperty.id;
    private final static int tagsOverrideColumn = AppEntityInfo.tagsOverrideProperty.id;
    private final static int labelOverrideColumn = AppEntityInfo.labelOverrideProperty.id;
    private final static int iconPackOverrideColumn = AppEntityInfo.iconPackOverrideProperty.id;
    private final static int iconDrawableNameOverrideColumn = AppEntityInfo.iconDrawableNameOverrideProperty.id;

    public AppCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(App entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and writes the assigned ID back to the object.
     *
     * @return The ID of the object.
     */
    @Override
    public long put(App entity) {
        String componentName = entity.getComponentName();
        // A column ID of 0 tells the native side to skip the slot, so a null string is left out of
        // the write rather than sent under its column.
        int componentNameOffset = componentName != null ? componentNameColumn : 0;
        String label = entity.getLabel();
        int labelOffset = label != null ? labelColumn : 0;
        String packageName = entity.getPackageName();
        int packageNameOffset = packageName != null ? packageNameColumn : 0;
        String tags = entity.getTags();
        int tagsOffset = tags != null ? tagsColumn : 0;
        
        // flag 1 opens the put, 0 continues it, 2 completes it
        collect400000(cursor, 0, 1,
                componentNameOffset, componentName, labelOffset, label, packageNameOffset, packageName,
                tagsOffset, tags);

        String tagsOverride = entity.getTagsOverride();
        int tagsOverrideOffset = tagsOverride != null ? tagsOverrideColumn : 0;
        String labelOverride = entity.getLabelOverride();
        int labelOverrideOffset = labelOverride != null ? labelOverrideColumn : 0;
        String iconPackOverride = entity.getIconPackOverride();
        int iconPackOverrideOffset = iconPackOverride != null ? iconPackOverrideColumn : 0;
        String iconDrawableNameOverride = entity.getIconDrawableNameOverride();
        int iconDrawableNameOverrideOffset = iconDrawableNameOverride != null ? iconDrawableNameOverrideColumn : 0;

        // The four override strings need a second string batch, because each collect400000 call
        // has only four string slots.
        collect400000(cursor, 0, 0,
                tagsOverrideOffset, tagsOverride, labelOverrideOffset, labelOverride,
                iconPackOverrideOffset, iconPackOverride, iconDrawableNameOverrideOffset, iconDrawableNameOverride);

        // Booleans go into long slots as 1 or 0, and the unused fourth slot is passed as column 0.
        // Unlike the strings, these values are written even when they are zero. An entity ID of 0
        // asks the store to assign a new one.
        long id = collect004000(cursor, entity.getId(), 2,
                lastTimeUsedColumn, entity.getLastLaunchTime(), isFavoriteColumn, entity.isFavorite() ? 1 : 0,
                isHiddenColumn, entity.isHidden() ? 1 : 0, 0, 0);
        // With the ID written back, a later put of the same object updates its row instead of
        // adding another.
        entity.setId(id);

        return id;
    }

    /**
     * Builds an AppCursor for a transaction and a native cursor handle. AppEntityInfo exposes one
     * instance of it as cursorFactory.
     */
    static final class AppCursorFactory implements CursorFactory<App> {
        @Override
        public Cursor<App> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppCursor(tx, cursor, boxStore);
        }
    }


	
}
