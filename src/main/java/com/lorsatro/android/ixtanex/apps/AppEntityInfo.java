/*
 * Describes the App entity to ObjectBox: its class, its names and its entity ID, and for each
 * property its ordinal, model ID, Java type and database name. It also supplies the ID getter and
 * the cursor factory the store uses to read IDs and to build AppCursor instances. All members are
 * static and shared, and AppCursor reads its column IDs from the property fields here.
 */
package com.lorsatro.android.ixtanex.apps;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppEntityInfo implements EntityInfo<App> {

    public static final Class<App> entityClass = App.class; 

    static final AppIdGetter idGetter = new AppIdGetter();

    /**
     * Static fields initialise from top to bottom, so INSTANCE has to be created before any
     * Property that takes it; placed lower, those properties would receive null.
     */
    public static final AppEntityInfo INSTANCE = new AppEntityInfo();

    /**
     * The arguments are entity, ordinal, model ID, Java type and field name. The ID property adds
     * true to mark itself as the ID, followed by its database name.
     */
    public static final Property<App> idProperty =
            new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<App> componentNameProperty =
            new Property<>(INSTANCE, 1, 2, String.class, "componentName");

    public static final Property<App> labelProperty =
            new Property<>(INSTANCE, 2, 3, String.class, "label");

    public static final Property<App> packageNameProperty =
            new Property<>(INSTANCE, 3, 4, String.class, "packageName");

    public static final Property<App> isFavoriteProperty =
            new Property<>(INSTANCE, 4, 5, boolean.class, "isFavorite");

    public static final Property<App> isHiddenProperty =
            new Property<>(INSTANCE, 5, 6, boolean.class, "isHidden");

    /**
     * The Java field is lastLaunchTime but the database name is lastTimeUsed, which is why
     * AppCursor reads getLastLaunchTime for this column.
     */
    public static final Property<App> lastTimeUsedProperty =
            new Property<>(INSTANCE, 6, 7, long.class, "lastLaunchTime", false, "lastTimeUsed");

    public static final Property<App> tagsProperty =
            new Property<>(INSTANCE, 7, 8, String.class, "tags");

    /**
     * Ordinal and model ID differ here, 8 and 15, as they do for the next two properties. The
     * ordinal matches the property's position in allProperties, and the ID is the column the
     * cursor writes under.
     */
    public static final Property<App> tagsOverrideProperty =
            new Property<>(INSTANCE, 8, 15, String.class, "tagsOverride");

    public static final Property<App> labelOverrideProperty =
            new Property<>(INSTANCE, 9, 9, String.class, "labelOverride");

    public static final Property<App> iconPackOverrideProperty =
            new Property<>(INSTANCE, 10, 12, String.class, "iconPackOverride");

    public static final Property<App> iconDrawableNameOverrideProperty =
            new Property<>(INSTANCE, 11, 14, String.class, "iconDrawableNameOverride");


    /**
     * Ordered by ordinal from 0 to 11. getAllProperties returns this array itself, so every caller
     * shares it.
     */
    @SuppressWarnings("unchecked")
    public static final Property<App>[] allProperties = new Property[]{
            idProperty,
            componentNameProperty,
            labelProperty,
            packageNameProperty,
            isFavoriteProperty,
            isHiddenProperty,
            lastTimeUsedProperty,
            tagsProperty,
            tagsOverrideProperty,
            labelOverrideProperty,
            iconPackOverrideProperty,
            iconDrawableNameOverrideProperty
    };

    public static final Property<App> idPropertyAlias = idProperty;

    @Override
    public Property<App>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<App> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "App";
    }

    @Override
    public String getDbName() {
        return "App";
    }

    @Override
    public int getEntityId() {
        // App's entity ID in the model; AppIcon uses 7 and Contact uses 2.
        return 5;
    }

    @Override
    public Property<App> getIdProperty() {
        return idPropertyAlias;
    }

    @Override
    public CursorFactory<App> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * The field is declared after the getter that returns it, which works because class
     * initialisation sets it before any instance method can run.
     */
    public static final CursorFactory<App> cursorFactory = new AppCursor.AppCursorFactory();

    @Override
    public IdGetter<App> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the ID straight from the entity's getter; AppCursor.getId goes through this.
     */
    static final class AppIdGetter implements IdGetter<App> {
        @Override
        public long getId(App entity) {
            return entity.getId();
        }
    }

}
