/*
 * Stores Theme entities through ObjectBox. ThemeTable's cursor factory builds a ThemeCursor for a
 * transaction, and put flattens one Theme into five native collect calls, keyed by property ids
 * copied from ThemeTable when this class loads. The first call opens the write with PUT_FLAG_FIRST
 * and the middle three add values. The last call passes the current themeId with
 * PUT_FLAG_COMPLETE, gets back the stored id and writes it into the entity. getId reads the id
 * through ThemeTable's shared getter.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor that reads and writes {@link Theme} entities.
 */
public final class ThemeCursor extends Cursor<Theme> {

	/**
	 * Registered as ThemeTable.cursorFactory; each call wraps the given native cursor handle in a
	 * new ThemeCursor bound to that transaction and store.
	 */
	static final class ThemeCursorFactory implements CursorFactory<Theme> {
		@Override
		public Cursor<Theme> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
			return new ThemeCursor(tx, cursorHandle, boxStore);
		}
	}

	private static final ThemeTable.ThemeIdGetter idGetter = ThemeTable.idGetter;

	/**
	 * Each offset is the third constructor argument of the matching ThemeTable property, which is
	 * its property id, not its ordinal. For example, nameProperty is built with ordinal 1 and id
	 * 2, so nameOffset is 2. These ids tag the values handed to collect313311.
	 */
	private final static int nameOffset = ThemeTable.nameProperty.id;
	private final static int typeOffset = ThemeTable.typeProperty.id;
	private final static int styleOffset = ThemeTable.styleProperty.id;
	private final static int sequenceOffset = ThemeTable.sequenceProperty.id;
	private final static int gradientDirectionOffset = ThemeTable.gradientDirectionProperty.id;
	private final static int isCurrentThemeOffset = ThemeTable.isCurrentThemeProperty.id;
	private final static int modeOffset = ThemeTable.modeProperty.id;
	private final static int isProvidedOffset = ThemeTable.isProvidedProperty.id;
	private final static int resultsKeyboardBgOffset = ThemeTable.resultsKeyboardBgProperty.id;
	private final static int resultsKeyboardTextOffset = ThemeTable.resultsKeyboardTextProperty.id;
	private final static int resultsKeyboardPressedBgOffset = ThemeTable.resultsKeyboardPressedBgProperty.id;
	private final static int widgetKeyboardBgOffset = ThemeTable.widgetKeyboardBgProperty.id;
	private final static int widgetKeyboardTextOffset = ThemeTable.widgetKeyboardTextProperty.id;
	private final static int widgetKeyboardRippleResOffset = ThemeTable.widgetKeyboardRippleResProperty.id;
	private final static int appResultsBgOffset = ThemeTable.appResultsBgProperty.id;
	private final static int appResultsTextOffset = ThemeTable.appResultsTextProperty.id;
	private final static int appsFavoritesBadgeOffset = ThemeTable.appsFavoritesBadgeProperty.id;
	private final static int appsRecentsBadgeOffset = ThemeTable.appsRecentsBadgeProperty.id;
	private final static int appsDividerOffset = ThemeTable.appsDividerProperty.id;
	private final static int contactResultsBgOffset = ThemeTable.contactResultsBgProperty.id;
	private final static int contactResultsTextOffset = ThemeTable.contactResultsTextProperty.id;
	private final static int contactsFavoritesBadgeOffset = ThemeTable.contactsFavoritesBadgeProperty.id;
	private final static int contactsRecentsBadgeOffset = ThemeTable.contactsRecentsBadgeProperty.id;
	private final static int contactsDividerOffset = ThemeTable.contactsDividerProperty.id;
	private final static int contactResultsLinksOffset = ThemeTable.contactResultsLinksProperty.id;
	private final static int bannerBgOffset = ThemeTable.bannerBgProperty.id;
	private final static int bannerTextOffset = ThemeTable.bannerTextProperty.id;
	private final static int bannerLinksOffset = ThemeTable.bannerLinksProperty.id;
	private final static int gradientStartOffset = ThemeTable.gradientStartProperty.id;
	private final static int gradientEndOffset = ThemeTable.gradientEndProperty.id;

	/**
	 * Passes ThemeTable.instance so the base cursor works from Theme's property layout.
	 */
	public ThemeCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, ThemeTable.instance, boxStore);
	}

	// Returns the entity's id.
	@Override
	public long getId(Theme entity) {
		// Uses the same getter ThemeTable exposes, so cursor and entity info read the key from the
		// same field, themeId.
		return idGetter.getId(entity);
	}

    // Writes the entity in several batches; the last batch completes the put and yields the assigned id.
    @Override
    public long put(Theme entity) {
		// Each collect313311 call has three string slots, one byte array slot, three long slots,
		// three int slots, one float slot and one double slot. A slot whose id is 0 is skipped, so
		// a null name sends id 0 and no name value is written.
		String name = entity.getName();
		int __id1 = name != null ? nameOffset : 0;

		// PUT_FLAG_FIRST starts the put; key 0 is passed here because only the completing call
		// supplies the key. type, style and sequence fill the long slots, the three
		// resultsKeyboard colors fill the int slots, and the float and double slots stay 0.
		collect313311(cursor, 0, PUT_FLAG_FIRST, __id1, name, 0, null, 0, null, 0, null, typeOffset, entity.getType(), styleOffset, entity.getStyle(), sequenceOffset, entity.getSequence(), resultsKeyboardBgOffset, entity.getResultsKeyboardBg(), resultsKeyboardTextOffset, entity.getResultsKeyboardText(), resultsKeyboardPressedBgOffset, entity.getResultsKeyboardPressedBg(), 0, 0, 0, 0);

        // Middle batches carry flag 0 and no string. An int property may ride in a long slot, as
        // widgetKeyboardBg does here, because each slot carries its own property id.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, gradientDirectionOffset, entity.getGradientDirection(), modeOffset, entity.getMode(), widgetKeyboardBgOffset, entity.getWidgetKeyboardBg(), widgetKeyboardTextOffset, entity.getWidgetKeyboardText(), widgetKeyboardRippleResOffset, entity.getWidgetKeyboardRippleRes(), appResultsBgOffset, entity.getAppResultsBg(), 0, 0, 0, 0);

        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, appResultsTextOffset, entity.getAppResultsText(), appsFavoritesBadgeOffset, entity.getAppsFavoritesBadge(), appsRecentsBadgeOffset, entity.getAppsRecentsBadge(), appsDividerOffset, entity.getAppsDivider(), contactResultsBgOffset, entity.getContactResultsBg(), contactResultsTextOffset, entity.getContactResultsText(), 0, 0, 0, 0);

        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, contactsFavoritesBadgeOffset, entity.getContactsFavoritesBadge(), contactsRecentsBadgeOffset, entity.getContactsRecentsBadge(), contactsDividerOffset, entity.getContactsDivider(), contactResultsLinksOffset, entity.getContactResultsLinks(), bannerBgOffset, entity.getBannerBg(), bannerTextOffset, entity.getBannerText(), 0, 0, 0, 0);

        // PUT_FLAG_COMPLETE ends the put, with the entity's current themeId as key: 0 asks
        // ObjectBox to assign a new id, and any other value overwrites that id's record. The
        // booleans go as 1 or 0 in int slots. Across the five batches, 6+6+6+6+5 = 29 numeric
        // values plus name are sent, which covers every property except the id.
        long __assignedId = collect313311(cursor, entity.getThemeId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, bannerLinksOffset, entity.getBannerLinks(), gradientStartOffset, entity.getGradientStart(), gradientEndOffset, entity.getGradientEnd(), isCurrentThemeOffset, entity.isCurrentTheme() ? 1 : 0, isProvidedOffset, entity.isProvided() ? 1 : 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back makes a second put of the same object update its record instead of
        // inserting another.
        entity.setThemeId(__assignedId);
		return __assignedId;
    }
}
