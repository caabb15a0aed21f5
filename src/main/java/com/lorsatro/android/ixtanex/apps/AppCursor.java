package com.lorsatro.android.ixtanex.apps;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AppCursor extends Cursor<App> {
    private final static AppEntityInfo.AppIdGetter ID_GETTER = AppEntityInfo.idGetter;

    private final static int componentNameColumn = AppEntityInfo.componentNameProperty.o;
    private final static int labelColumn = AppEntityInfo.labelProperty.o;
    private final static int packageNameColumn = AppEntityInfo.packageNameProperty.o;
    private final static int isFavoriteColumn = AppEntityInfo.isFavoriteProperty.o;
    private final static int isHiddenColumn = AppEntityInfo.isHiddenProperty.o;
    private final static int lastTimeUsedColumn = AppEntityInfo.lastTimeUsedProperty.o;
    private final static int tagsColumn = AppEntityInfo.tagsProperty.o;
    private final static int tagsOverrideColumn = AppEntityInfo.tagsOverrideProperty.o;
    private final static int labelOverrideColumn = AppEntityInfo.labelOverrideProperty.o;
    private final static int iconPackOverrideColumn = AppEntityInfo.iconPackOverrideProperty.o;
    private final static int iconDrawableNameOverrideColumn = AppEntityInfo.iconDrawableNameOverrideProperty.o;

    public AppCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public long getId(App entity) {
        return ID_GETTER.a(entity);
    }

    /**
     * Puts an object into its database table and writes the assigned ID back to the object.
     *
     * @return The ID of the object.
     */
    @Override
    public long put(App entity) {
        String componentName = entity.getComponentName();
        int componentNameOffset = componentName != null ? componentNameColumn : 0;
        String label = entity.getLabel();
        int labelOffset = label != null ? labelColumn : 0;
        String packageName = entity.getPackageName();
        int packageNameOffset = packageName != null ? packageNameColumn : 0;
        String tags = entity.getTags();
        int tagsOffset = tags != null ? tagsColumn : 0;
        
        // flag 1 opens the put, 0 continues it, 2 completes it
        collect400000(n, 0, 1,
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

        collect400000(n, 0, 0,
                tagsOverrideOffset, tagsOverride, labelOverrideOffset, labelOverride,
                iconPackOverrideOffset, iconPackOverride, iconDrawableNameOverrideOffset, iconDrawableNameOverride);

        long id = collect004000(n, entity.getId(), 2,
                lastTimeUsedColumn, entity.getLastTimeUsed(), isFavoriteColumn, entity.isFavorite() ? 1 : 0,
                isHiddenColumn, entity.isHidden() ? 1 : 0, 0, 0);
        entity.setId(id);

        return id;
    }

    static final class AppCursorFactory implements w9.b_2<App> {
        @Override
        public Cursor<App> a(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppCursor(tx, cursor, boxStore);
        }
    }


	
}
