/*
 * Describes Theme's storage layout to ObjectBox: one Property per stored field in ordinal order,
 * plus the entity's name, id property, id getter and cursor factory. The store reads this metadata
 * through the EntityInfo methods. ThemeCursor copies the property ids as its write offsets and
 * reads ids through idGetter. All members are static and shared, and the single instance is the
 * entity that every Property and every ThemeCursor refers to.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the stored properties of {@link Theme}.
 */
public final class ThemeTable implements EntityInfo<Theme> {
    public static final Class<Theme> entityClass = Theme.class;

    public static final CursorFactory<Theme> cursorFactory = new ThemeCursor.ThemeCursorFactory();

    static final ThemeIdGetter idGetter = new ThemeIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialize in textual order, so if it
     * were declared later it would still be null when each Property captures it.
     */
    public final static ThemeTable instance = new ThemeTable();
    /**
     * Arguments are the owning entity, the ordinal (0 to 30, matching the position in
     * allProperties), the property id, the Java type and the name. ThemeCursor reads the id as its
     * offset, so typeProperty's 17 becomes typeOffset. themeIdProperty adds true to mark it as the
     * id, plus its stored name.
     */
    public final static Property<Theme>
            themeIdProperty = new Property<>(instance, 0, 18, long.class, "themeId", true, "themeId"),
            nameProperty = new Property<>(instance, 1, 2, String.class, "name"),
            typeProperty = new Property<>(instance, 2, 17, long.class, "type"),
            styleProperty = new Property<>(instance, 3, 35, long.class, "style"),
            sequenceProperty = new Property<>(instance, 4, 43, long.class, "sequence"),
            gradientDirectionProperty = new Property<>(instance, 5, 36, long.class, "gradientDirection"),
            isCurrentThemeProperty = new Property<>(instance, 6, 26, boolean.class, "isCurrentTheme"),
            modeProperty = new Property<>(instance, 7, 27, long.class, "mode"),
            isProvidedProperty = new Property<>(instance, 8, 34, boolean.class, "isProvided"),
            resultsKeyboardBgProperty = new Property<>(instance, 9, 3, int.class, "resultsKeyboardBg"),
            resultsKeyboardTextProperty = new Property<>(instance, 10, 4, int.class, "resultsKeyboardText"),
            resultsKeyboardPressedBgProperty = new Property<>(instance, 11, 5, int.class, "resultsKeyboardPressedBg"),
            widgetKeyboardBgProperty = new Property<>(instance, 12, 6, int.class, "widgetKeyboardBg"),
            widgetKeyboardTextProperty = new Property<>(instance, 13, 7, int.class, "widgetKeyboardText"),
            widgetKeyboardRippleResProperty = new Property<>(instance, 14, 32, int.class, "widgetKeyboardRippleRes"),

            appResultsBgProperty = new Property<>(instance, 15, 9, int.class, "appResultsBg"),
            appResultsTextProperty = new Property<>(instance, 16, 10, int.class, "appResultsText"),
            appsFavoritesBadgeProperty = new Property<>(instance, 17, 28, int.class, "appsFavoritesBadge"),
            appsRecentsBadgeProperty = new Property<>(instance, 18, 29, int.class, "appsRecentsBadge"),
            appsDividerProperty = new Property<>(instance, 19, 22, int.class, "appsDivider"),

            contactResultsBgProperty = new Property<>(instance, 20, 11, int.class, "contactResultsBg"),
            contactResultsTextProperty = new Property<>(instance, 21, 12, int.class, "contactResultsText"),
            contactsFavoritesBadgeProperty = new Property<>(instance, 22, 30, int.class, "contactsFavoritesBadge"),
            contactsRecentsBadgeProperty = new Property<>(instance, 23, 31, int.class, "contactsRecentsBadge"),
            contactsDividerProperty = new Property<>(instance, 24, 23, int.class, "contactsDivider"),
            contactResultsLinksProperty = new Property<>(instance, 25, 13, int.class, "contactResultsLinks"),

            bannerBgProperty = new Property<>(instance, 26, 14, int.class, "bannerBg"),
            bannerTextProperty = new Property<>(instance, 27, 15, int.class, "bannerText"),
            bannerLinksProperty = new Property<>(instance, 28, 16, int.class, "bannerLinks"),

            gradientStartProperty = new Property<>(instance, 29, 37, int.class, "gradientStart"),
            gradientEndProperty = new Property<>(instance, 30, 38, int.class, "gradientEnd");

    /**
     * Holds 31 entries, where index i is the property with ordinal i and the id comes first. The
     * annotation is needed because Java cannot create a generic array directly, so a raw Property
     * array is assigned.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Theme>[] allProperties = new Property[]{
            themeIdProperty,
            nameProperty,
            typeProperty,
            styleProperty,
            sequenceProperty,
            gradientDirectionProperty,
            isCurrentThemeProperty,
            modeProperty,
            isProvidedProperty,
            resultsKeyboardBgProperty,
            resultsKeyboardTextProperty,
            resultsKeyboardPressedBgProperty,
            widgetKeyboardBgProperty,
            widgetKeyboardTextProperty,
            widgetKeyboardRippleResProperty,
            appResultsBgProperty,
            appResultsTextProperty,
            appsFavoritesBadgeProperty,
            appsRecentsBadgeProperty,
            appsDividerProperty,
            contactResultsBgProperty,
            contactResultsTextProperty,
            contactsFavoritesBadgeProperty,
            contactsRecentsBadgeProperty,
            contactsDividerProperty,
            contactResultsLinksProperty,
            bannerBgProperty,
            bannerTextProperty,
            bannerLinksProperty,
            gradientStartProperty,
            gradientEndProperty
    };
    /**
     * Alias of themeIdProperty, returned by getIdProperty.
     */
    public final static Property<Theme> idProperty = themeIdProperty;

    @Override
    public Property<Theme>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<Theme> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        // The entity name and the stored name are the same string.
        return "Theme";
    }

    @Override
    public String getDbName() {
        return "Theme";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Property<Theme> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<Theme> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Theme> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * Reads themeId. The single idGetter instance serves both getIdGetter and ThemeCursor.getId,
     * so every id lookup goes through this one method.
     */
    static final class ThemeIdGetter implements IdGetter<Theme> {
        @Override
        public long getId(Theme object) {
            return object.getThemeId();
        }
    }
}
