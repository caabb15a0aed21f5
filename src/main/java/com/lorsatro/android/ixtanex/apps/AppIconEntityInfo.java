/*
 * Describes the AppIcon entity to ObjectBox: its class, names and entity ID, and the ordinal,
 * model ID, type and name of each of its four properties. It also supplies the ID getter and the
 * cursor factory that builds AppIconCursor. Everything is static and shared, and AppIconCursor
 * takes its column IDs from the property fields.
 */
package com.lorsatro.android.ixtanex.apps;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppIconEntityInfo implements EntityInfo<AppIcon> {

    public static final Class<AppIcon> entityClass = AppIcon.class; 

    static final AppIconIdGetter idGetter = new AppIconIdGetter();

    /**
     * Must precede the Property fields, since static initialisers run in order and each property
     * takes INSTANCE.
     */
    public static final AppIconEntityInfo INSTANCE = new AppIconEntityInfo();

    public static final Property<AppIcon> idProperty =
            new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AppIcon> componentNameProperty =
            new Property<>(INSTANCE, 1, 2, String.class, "componentName");

    public static final Property<AppIcon> cacheKeyProperty =
            new Property<>(INSTANCE, 2, 3, String.class, "cacheKey");

    /**
     * The icon image is stored as a byte-array column with model ID 4, and AppIconCursor sends it
     * in the byte-array slot.
     */
    public static final Property<AppIcon> iconBytesProperty =
            new Property<>(INSTANCE, 3, 4, byte[].class, "iconBytes");


    /**
     * Ordered by ordinal from 0 to 3. Here each ordinal is one less than its model ID.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AppIcon>[] allProperties = new Property[]{
            idProperty,
            componentNameProperty,
            cacheKeyProperty,
            iconBytesProperty
    };

    public static final Property<AppIcon> idPropertyAlias = idProperty;

    @Override
    public Property<AppIcon>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<AppIcon> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "AppIcon";
    }

    @Override
    public String getDbName() {
        return "AppIcon";
    }

    @Override
    public int getEntityId() {
        // AppIcon's entity ID in the model, separate from App's 5 and Contact's 2.
        return 7;
    }

    @Override
    public Property<AppIcon> getIdProperty() {
        return idPropertyAlias;
    }

    @Override
    public CursorFactory<AppIcon> getCursorFactory() {
        return cursorFactory;
    }

    public static final CursorFactory<AppIcon> cursorFactory = new AppIconCursor.AppIconCursorFactory();

    @Override
    public IdGetter<AppIcon> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the ID from the entity's getter for AppIconCursor.getId.
     */
    static final class AppIconIdGetter implements IdGetter<AppIcon> {
        @Override
        public long getId(AppIcon entity) {
            return entity.getId();
        }
    }

}
