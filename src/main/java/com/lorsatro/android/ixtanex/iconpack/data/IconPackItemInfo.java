/*
 * Describes the IconPackItem entity to ObjectBox: six properties plus the id, with entity and
 * database name both "IconPackItem". Static singletons provide the cursor factory, the id getter
 * and the property ids that IconPackItemCursor writes with.
 */
package com.lorsatro.android.ixtanex.iconpack.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class IconPackItemInfo implements EntityInfo<IconPackItem> {
    public static final CursorFactory<IconPackItem> cursorFactory = new IconPackItemCursor.IconPackItemCursorFactory();
    static final IconPackItemIdGetter idGetter = new IconPackItemIdGetter();
    /**
     * Assigned before the Property fields, each of which receives it; if it came later they would
     * get null.
     */
    public final static IconPackItemInfo entityInfo = new IconPackItemInfo();
    public static final Class<IconPackItem> entityClass = IconPackItem.class;
    public static final Property<IconPackItem> idProperty = new Property<>(entityInfo, 0, 1, long.class, "id", true, "id");
    public static final Property<IconPackItem> packageNameProperty = new Property<>(entityInfo, 1, 2, String.class, "packageName");
    /**
     * Ordinal 2 here, although the cursor writes sequence last; only the property id links the
     * two.
     */
    public static final Property<IconPackItem> sequenceProperty = new Property<>(entityInfo, 2, 3, long.class, "sequence");
    public static final Property<IconPackItem> typeProperty = new Property<>(entityInfo, 3, 4, String.class, "type");
    public static final Property<IconPackItem> categoryTitleProperty = new Property<>(entityInfo, 4, 5, String.class, "categoryTitle");
    public static final Property<IconPackItem> drawableNameProperty = new Property<>(entityInfo, 5, 6, String.class, "drawableName");
    /**
     * Its id (8) skips 7 and is not in ordinal order.
     */
    public static final Property<IconPackItem> drawableDisplayNameProperty = new Property<>(entityInfo, 6, 8, String.class, "drawableDisplayName");
    /**
     * Array order follows the ordinals, not the cursor's write order.
     */
    public static final Property<IconPackItem>[] __ALL_PROPERTIES = new Property[]{idProperty, packageNameProperty, sequenceProperty, typeProperty, categoryTitleProperty, drawableNameProperty, drawableDisplayNameProperty};
    public static final Property<IconPackItem> __ID_PROPERTY = idProperty;

    @Override
    public Property<IconPackItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return "IconPackItem";
    }

    @Override
    public String getDbName() {
        return "IconPackItem";
    }

    @Override
    public int getEntityId() {
        // Entity id reported to ObjectBox for this type.
        return 6;
    }

    @Override
    public Property<IconPackItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<IconPackItem> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<IconPackItem> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<IconPackItem> getIdGetter() {
        return idGetter;
    }

    /**
     * Returns the stored id; IconPackItemCursor.getId delegates here.
     */
    static final class IconPackItemIdGetter implements IdGetter<IconPackItem> {
        public long getId(IconPackItem object) {
            return object.getId();
        }
    }

}
