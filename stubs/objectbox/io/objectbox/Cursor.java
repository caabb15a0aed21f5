// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.io.Closeable;

/**
 * Base of the hand-written cursors. Box.put calls the cursor's put; the collect calls below write the values
 * (by property id) into the row of this cursor handle, and the completing call stores it and returns its id.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    /**
     * Always false in this stub, unlike the library's cursor, which takes this value from whether
     * its transaction is read-only.
     */
    protected final boolean readOnly = false;
    protected boolean closed;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        if (tx == null) {
            throw new IllegalArgumentException("Transaction is null");
        }
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    public Transaction getTx() {
        return tx;
    }

    /**
     * This only marks the cursor closed, unlike the library's close, which also frees the native
     * cursor.
     */
    public synchronized void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Unlike the library's native collect calls, this writes into the PutRow open for the cursor
     * handle. A property id of 0 drops its value, and only a call with PUT_FLAG_COMPLETE stores
     * the row and returns its id; otherwise it returns 0.
     */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        PutRow row = PutRow.forHandle(cursor, flags);
        row.set(idStr1, valueStr1);
        row.set(idStr2, valueStr2);
        row.set(idStr3, valueStr3);
        row.set(idBA1, valueBA1);
        row.set(idLong1, valueLong1);
        row.set(idLong2, valueLong2);
        row.set(idLong3, valueLong3);
        row.set(idInt1, valueInt1);
        row.set(idInt2, valueInt2);
        row.set(idInt3, valueInt3);
        row.set(idFloat1, valueFloat1);
        row.set(idDouble1, valueDouble1);
        return row.end(keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        PutRow row = PutRow.forHandle(cursor, flags);
        row.set(idStr1, valueStr1);
        row.set(idStr2, valueStr2);
        row.set(idStr3, valueStr3);
        row.set(idStr4, valueStr4);
        return row.end(keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        PutRow row = PutRow.forHandle(cursor, flags);
        row.set(idLong1, valueLong1);
        row.set(idLong2, valueLong2);
        row.set(idLong3, valueLong3);
        row.set(idLong4, valueLong4);
        return row.end(keyIfComplete, flags);
    }
}
