package com.lorsatro.android.ixtanex.themeengine.basic.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import w9.b_2;

/**
 * Cursor that reads and writes {@link Theme} entities.
 */
public final class ThemeCursor extends Cursor<Theme> {

	static final class ThemeCursorFactory implements b_2<Theme> {
		@Override
		public Cursor<Theme> a(Transaction tx, long cursorHandle, BoxStore boxStore) {
			return new ThemeCursor(tx, cursorHandle, boxStore);
		}
	}

	private static final ThemeTable.ThemeIdGetter idGetter = ThemeTable.idGetter;

	private final static int nameOffset = ThemeTable.nameProperty.o;
	private final static int typeOffset = ThemeTable.typeProperty.o;
	private final static int styleOffset = ThemeTable.styleProperty.o;
	private final static int sequenceOffset = ThemeTable.sequenceProperty.o;
	private final static int gradientDirectionOffset = ThemeTable.gradientDirectionProperty.o;
	private final static int isCurrentThemeOffset = ThemeTable.isCurrentThemeProperty.o;
	private final static int modeOffset = ThemeTable.modeProperty.o;
	private final static int isProvidedOffset = ThemeTable.isProvidedProperty.o;
	private final static int resultsKeyboardBgOffset = ThemeTable.resultsKeyboardBgProperty.o;
	private final static int resultsKeyboardTextOffset = ThemeTable.resultsKeyboardTextProperty.o;
	private final static int resultsKeyboardPressedBgOffset = ThemeTable.resultsKeyboardPressedBgProperty.o;
	private final static int widgetKeyboardBgOffset = ThemeTable.widgetKeyboardBgProperty.o;
	private final static int widgetKeyboardTextOffset = ThemeTable.widgetKeyboardTextProperty.o;
	private final static int widgetKeyboardRippleResOffset = ThemeTable.widgetKeyboardRippleResProperty.o;
	private final static int appResultsBgOffset = ThemeTable.appResultsBgProperty.o;
	private final static int appResultsTextOffset = ThemeTable.appResultsTextProperty.o;
	private final static int appsFavoritesBadgeOffset = ThemeTable.appsFavoritesBadgeProperty.o;
	private final static int appsRecentsBadgeOffset = ThemeTable.appsRecentsBadgeProperty.o;
	private final static int appsDividerOffset = ThemeTable.appsDividerProperty.o;
	private final static int contactResultsBgOffset = ThemeTable.contactResultsBgProperty.o;
	private final static int contactResultsTextOffset = ThemeTable.contactResultsTextProperty.o;
	private final static int contactsFavoritesBadgeOffset = ThemeTable.contactsFavoritesBadgeProperty.o;
	private final static int contactsRecentsBadgeOffset = ThemeTable.contactsRecentsBadgeProperty.o;
	private final static int contactsDividerOffset = ThemeTable.contactsDividerProperty.o;
	private final static int contactResultsLinksOffset = ThemeTable.contactResultsLinksProperty.o;
	private final static int bannerBgOffset = ThemeTable.bannerBgProperty.o;
	private final static int bannerTextOffset = ThemeTable.bannerTextProperty.o;
	private final static int bannerLinksOffset = ThemeTable.bannerLinksProperty.o;
	private final static int gradientStartOffset = ThemeTable.gradientStartProperty.o;
	private final static int gradientEndOffset = ThemeTable.gradientEndProperty.o;

	public ThemeCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, ThemeTable.instance, boxStore);
	}

	// Returns the entity's id.
	@Override
	public long g(Theme entity) {
		return idGetter.a(entity);
	}

    // Writes the entity in several batches; the last batch completes the put and yields the assigned id.
    @Override
    public long W(Theme entity) {
		String name = entity.getName();
		int __id1 = name != null ? nameOffset : 0;

		long __inputId = n;

		collect313311(__inputId, 0, 1, __id1, name, 0, null, 0, null, 0, null, typeOffset, entity.getType(), styleOffset, entity.getStyle(), sequenceOffset, entity.getSequence(), resultsKeyboardBgOffset, entity.getResultsKeyboardBg(), resultsKeyboardTextOffset, entity.getResultsKeyboardText(), resultsKeyboardPressedBgOffset, entity.getResultsKeyboardPressedBg(), 0, 0, 0, 0);

        long __inputId2 = n;

        collect313311(__inputId2, 0, 0, 0, null, 0, null, 0, null, 0, null, gradientDirectionOffset, entity.getGradientDirection(), modeOffset, entity.getMode(), widgetKeyboardBgOffset, entity.getWidgetKeyboardBg(), widgetKeyboardTextOffset, entity.getWidgetKeyboardText(), widgetKeyboardRippleResOffset, entity.getWidgetKeyboardRippleRes(), appResultsBgOffset, entity.getAppResultsBg(), 0, 0, 0, 0);

        long __inputId3 = n;

        collect313311(__inputId3, 0, 0, 0, null, 0, null, 0, null, 0, null, appResultsTextOffset, entity.getAppResultsText(), appsFavoritesBadgeOffset, entity.getAppsFavoritesBadge(), appsRecentsBadgeOffset, entity.getAppsRecentsBadge(), appsDividerOffset, entity.getAppsDivider(), contactResultsBgOffset, entity.getContactResultsBg(), contactResultsTextOffset, entity.getContactResultsText(), 0, 0, 0, 0);

        long __inputId4 = n;

        collect313311(__inputId4, 0, 0, 0, null, 0, null, 0, null, 0, null, contactsFavoritesBadgeOffset, entity.getContactsFavoritesBadge(), contactsRecentsBadgeOffset, entity.getContactsRecentsBadge(), contactsDividerOffset, entity.getContactsDivider(), contactResultsLinksOffset, entity.getContactResultsLinks(), bannerBgOffset, entity.getBannerBg(), bannerTextOffset, entity.getBannerText(), 0, 0, 0, 0);

        long __inputId5 = n;

        long __assignedId = collect313311(__inputId5, entity.getThemeId(), 2, 0, null, 0, null, 0, null, 0, null, bannerLinksOffset, entity.getBannerLinks(), gradientStartOffset, entity.getGradientStart(), gradientEndOffset, entity.getGradientEnd(), isCurrentThemeOffset, entity.isCurrentTheme() ? 1 : 0, isProvidedOffset, entity.isProvided() ? 1 : 0, 0, 0, 0, 0, 0, 0);

        entity.setThemeId(__assignedId);
		return __assignedId;
    }
}
