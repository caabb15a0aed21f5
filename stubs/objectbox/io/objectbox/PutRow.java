// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.exception.DbException;

/**
 * The row a cursor's put is writing: the collect calls of Cursor add property values (by property id)
 * to the row of their cursor handle; the call with PUT_FLAG_COMPLETE hands the row to the box.
 */
final class PutRow {
    private static final Map<Long, PutRow> open = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    final long handle = nextHandle.getAndIncrement();
    private final Box<?> box;
    private Map<Integer, Object> values = new HashMap<>();
    private long storedId;

    private PutRow(Box<?> box) {
        this.box = box;
    }

    static PutRow open(Box<?> box) {
        PutRow row = new PutRow(box);
        open.put(row.handle, row);
        return row;
    }

    void close() {
        open.remove(handle);
    }

    /** The id the completed put stored, or 0 if the cursor never completed the put. */
    long storedId() {
        return storedId;
    }

    static PutRow forHandle(long handle, int flags) {
        PutRow row = open.get(handle);
        if (row == null) {
            throw new DbException("No put is open for cursor " + handle);
        }
        if ((flags & Cursor.PUT_FLAG_FIRST) != 0) {
            row.values = new HashMap<>();
        }
        return row;
    }

    void set(int propertyId, Object value) {
        if (propertyId != 0) {
            values.put(propertyId, value instanceof byte[] ? ((byte[]) value).clone() : value);
        }
    }

    long end(long keyIfComplete, int flags) {
        if ((flags & Cursor.PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> row = values;
        values = new HashMap<>();
        storedId = box.storeRow(keyIfComplete, row);
        return storedId;
    }
}
