// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.io.Closeable;

/** A transaction handle, as the cursors' constructors take it. The stand-in's boxes do not use it. */
public class Transaction implements Closeable {
    private final BoxStore store;
    private final long transaction;
    private volatile boolean closed;

    /**
     * The initial commit count is ignored here; ObjectBox keeps it.
     */
    public Transaction(BoxStore store, long transaction, int initialCommitCount) {
        this.store = store;
        this.transaction = transaction;
    }

    public BoxStore getStore() {
        return store;
    }

    public synchronized void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public String toString() {
        return "TX " + Long.toString(transaction, 16);
    }
}
