/*
 * Describes the IconPackEntry entity to ObjectBox: seven properties, four of them string lists
 * stored as strings through StringListConverter, plus the package name, the float scale and the
 * id. Its static singletons supply IconPackEntryCursor with property ids and supply the store with
 * the factory and id getter.
 */
package com.lorsatro.android.ixtanex.iconpack.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class IconPackEntryInfo implements EntityInfo<IconPackEntry> {
    public static final CursorFactory<IconPackEntry> cursorFactory = new IconPackEntryCursor.IconPackEntryCursorFactory();
    static final IconPackEntryIdGetter idGetter = new IconPackEntryIdGetter();
    /**
     * Created before the Property fields, which all take it as their first argument.
     */
    public final static IconPackEntryInfo entityInfo = new IconPackEntryInfo();
    public static final Class<IconPackEntry> entityClass = IconPackEntry.class;
    public static final Property<IconPackEntry> idProperty = new Property<>(entityInfo, 0, 1, long.class, "id", true, "id");
    public static final Property<IconPackEntry> packageNameProperty = new Property<>(entityInfo, 1, 2, String.class, "packageName");
    /**
     * Stored as a String but exposed as a List through StringListConverter. The property id (8) is
     * not in ordinal order, so cursors must use the id, not the position.
     */
    public static final Property<IconPackEntry> iconBacksProperty = new Property<>(entityInfo, 2, 8, String.class, "iconBacks", false, "iconBacks", StringListConverter.class, List.class);
    public static final Property<IconPackEntry> iconUponsProperty = new Property<>(entityInfo, 3, 9, String.class, "iconUpons", false, "iconUpons", StringListConverter.class, List.class);
    public static final Property<IconPackEntry> iconMasksProperty = new Property<>(entityInfo, 4, 10, String.class, "iconMasks", false, "iconMasks", StringListConverter.class, List.class);
    /**
     * Same converter setup as the layer lists. Here the id 6 is lower than the ids of the earlier
     * ordinals 2–4.
     */
    public static final Property<IconPackEntry> prefixesProperty = new Property<>(entityInfo, 5, 6, String.class, "prefixes", false, "prefixes", StringListConverter.class, List.class);
    public static final Property<IconPackEntry> scaleProperty = new Property<>(entityInfo, 6, 7, float.class, "scale");
    /**
     * Position in this array matches each property's ordinal.
     */
    public static final Property<IconPackEntry>[] __ALL_PROPERTIES = new Property[]{idProperty, packageNameProperty, iconBacksProperty, iconUponsProperty, iconMasksProperty, prefixesProperty, scaleProperty};
    public static final Property<IconPackEntry> __ID_PROPERTY = idProperty;

    @Override
    public Property<IconPackEntry>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return "IconPackEntry";
    }

    @Override
    public String getDbName() {
        return "IconPackEntry";
    }

    @Override
    public int getEntityId() {
        // Entity id reported to ObjectBox for this type, distinct from the other two entity infos.
        return 3;
    }

    @Override
    public Property<IconPackEntry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<IconPackEntry> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<IconPackEntry> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<IconPackEntry> getIdGetter() {
        return idGetter;
    }

    /**
     * Used by IconPackEntryCursor.getId.
     */
    static final class IconPackEntryIdGetter implements IdGetter<IconPackEntry> {
        public long getId(IconPackEntry object) {
            return object.getId();
        }
    }

}
