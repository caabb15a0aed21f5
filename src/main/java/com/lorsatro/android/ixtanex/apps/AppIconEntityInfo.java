package com.lorsatro.android.ixtanex.apps;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import w9.c_2;

public final class AppIconEntityInfo implements EntityInfo<AppIcon> {

    public static final Class<AppIcon> entityClass = AppIcon.class; 

    static final AppIconIdGetter idGetter = new AppIconIdGetter();

    public static final AppIconEntityInfo INSTANCE = new AppIconEntityInfo();

    public static final Property<AppIcon> idProperty =
            new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AppIcon> componentNameProperty =
            new Property<>(INSTANCE, 1, 2, String.class, "componentName");

    public static final Property<AppIcon> cacheKeyProperty =
            new Property<>(INSTANCE, 2, 3, String.class, "cacheKey");

    public static final Property<AppIcon> iconBytesProperty =
            new Property<>(INSTANCE, 3, 4, byte[].class, "iconBytes");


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
    public String p() {
        return "AppIcon";
    }

    @Override
    public w9.b_2<AppIcon> getCursorFactory() {
        return cursorFactory;
    }

    public static final w9.b_2<AppIcon> cursorFactory = new AppIconCursor.AppIconCursorFactory();

    @Override
    public c_2<AppIcon> getIdGetter() {
        return idGetter;
    }

    static final class AppIconIdGetter implements c_2<AppIcon> {
        @Override
        public long a(AppIcon entity) {
            return entity.getId();
        }
    }

}
