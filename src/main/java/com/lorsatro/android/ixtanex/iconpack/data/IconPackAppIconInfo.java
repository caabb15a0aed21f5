/*
 * Describes the IconPackAppIcon entity to ObjectBox: its four properties, entity and database
 * name, id property, cursor factory and id getter, all held in static singletons.
 * IconPackAppIconCursor reads the property ids from here when writing.
 */
package com.lorsatro.android.ixtanex.iconpack.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class IconPackAppIconInfo implements EntityInfo<IconPackAppIcon> {
    public static final CursorFactory<IconPackAppIcon> cursorFactory = new IconPackAppIconCursor.IconPackAppIconCursorFactory();
    static final IconPackAppIconIdGetter idGetter = new IconPackAppIconIdGetter();
    /**
     * Must be assigned before the Property fields below, since each of them receives it; moving it
     * after them would pass null.
     */
    public final static IconPackAppIconInfo entityInfo = new IconPackAppIconInfo();
    public static final Class<IconPackAppIcon> entityClass = IconPackAppIcon.class;
    /**
     * Arguments are entity info, ordinal, property id, type and name. The true flag marks this as
     * the id property.
     */
    public static final Property<IconPackAppIcon> idProperty = new Property<>(entityInfo, 0, 1, long.class, "id", true, "id");
    /**
     * The Java-side name iconPackPackage is stored under the database name "packageName".
     */
    public static final Property<IconPackAppIcon> packageNameProperty = new Property<>(entityInfo, 1, 2, String.class, "iconPackPackage", false, "packageName");
    public static final Property<IconPackAppIcon> componentNameProperty = new Property<>(entityInfo, 2, 3, String.class, "componentName");
    public static final Property<IconPackAppIcon> drawableProperty = new Property<>(entityInfo, 3, 4, String.class, "drawable");
    /**
     * Lists properties in ordinal order; getAllProperties returns this same array.
     */
    public static final Property<IconPackAppIcon>[] __ALL_PROPERTIES = new Property[]{idProperty, packageNameProperty, componentNameProperty, drawableProperty};
    public static final Property<IconPackAppIcon> __ID_PROPERTY = idProperty;

    @Override
    public Property<IconPackAppIcon>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return "IconPackAppIcon";
    }

    @Override
    public String getDbName() {
        return "IconPackAppIcon";
    }

    @Override
    public int getEntityId() {
        // Entity id reported to ObjectBox; it differs from the ids IconPackEntryInfo and
        // IconPackItemInfo return.
        return 4;
    }

    @Override
    public Property<IconPackAppIcon> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<IconPackAppIcon> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<IconPackAppIcon> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<IconPackAppIcon> getIdGetter() {
        return idGetter;
    }

    /**
     * Cursor getId calls delegate here, reading the id straight from the entity.
     */
    static final class IconPackAppIconIdGetter implements IdGetter<IconPackAppIcon> {
        public long getId(IconPackAppIcon object) {
            return object.getId();
        }
    }

}
