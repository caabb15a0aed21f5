/*
 * Writes IconPackEntry entities into an ObjectBox store. put uses two collect calls: the first
 * carries the package name and the back, upon and mask lists, and the second the prefixes and the
 * scale. Each list passes through its own StringListConverter into a stored string, and the
 * assigned id is written back onto the entity.
 */
package com.lorsatro.android.ixtanex.iconpack.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class IconPackEntryCursor extends Cursor<IconPackEntry> {
    static final class IconPackEntryCursorFactory implements CursorFactory<IconPackEntry> {
        @Override
        public Cursor<IconPackEntry> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForVerify) {
            return new IconPackEntryCursor(tx, cursorHandle, boxStoreForVerify);
        }
    }

    private static final IconPackEntryInfo.IconPackEntryIdGetter idGetter = IconPackEntryInfo.idGetter;

    private final static int packageNameId = IconPackEntryInfo.packageNameProperty.id;
    private final static int iconBacksId = IconPackEntryInfo.iconBacksProperty.id;
    /**
     * Each converter is an instance field, so every cursor has its own converters.
     */
    private final StringListConverter iconBacksConverter = new StringListConverter();
    private final static int iconUponsId = IconPackEntryInfo.iconUponsProperty.id;
    private final StringListConverter iconUponsConverter = new StringListConverter();
    private final static int iconMasksId = IconPackEntryInfo.iconMasksProperty.id;
    private final StringListConverter iconMasksConverter = new StringListConverter();
    private final static int prefixesId = IconPackEntryInfo.prefixesProperty.id;
    private final StringListConverter prefixesConverter = new StringListConverter();
    private final static int scaleId = IconPackEntryInfo.scaleProperty.id;

    public IconPackEntryCursor(Transaction tx, long cursor, BoxStore boxStoreForVerify) {
        super(tx, cursor, IconPackEntryInfo.entityInfo, boxStoreForVerify);
    }

    @Override
    public long getId(IconPackEntry entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(IconPackEntry entity) {
        // Only four string slots fit in the first call, so prefixes, the fifth, moves to the
        // second call.
        String packageName = entity.getPackageName();
        int __id1 = packageName != null ? packageNameId : 0;
        List<String> iconBacks = entity.getIconBacks();
        int __id2 = iconBacks != null ? iconBacksId : 0;
        List<String> iconUpons = entity.getIconUpons();
        int __id3 = iconUpons != null ? iconUponsId : 0;
        List<String> iconMasks = entity.getIconMasks();
        int __id4 = iconMasks != null ? iconMasksId : 0;

        // Key 0 with flag 1 opens the put; a null list keeps id 0 and its converter is not called.
        Cursor.collect400000(
                this.cursor, 0, 1,
                __id1, packageName,
                __id2, __id2 != 0 ? iconBacksConverter.convertToDatabaseValue(iconBacks) : null,
                __id3, __id3 != 0 ? iconUponsConverter.convertToDatabaseValue(iconUpons) : null,
                __id4, __id4 != 0 ? iconMasksConverter.convertToDatabaseValue(iconMasks) : null
        );
        List<String> prefixes = entity.getPrefixes();
        int __id5 = prefixes != null ? prefixesId : 0;

        // The real id and flag 2 complete the put. Scale is a primitive float, so its id is always
        // sent and it is written on every put, even when it is 0.
        long __assignedId = Cursor.collect313311(
                this.cursor, entity.getId(), 2,
                __id5, __id5 != 0 ? prefixesConverter.convertToDatabaseValue(prefixes) : null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                scaleId, entity.getScale(),
                0, 0
        );

        // Written back so the entity object carries the store's id after insertion.
        entity.setId(__assignedId);
        return __assignedId;
    }


}
