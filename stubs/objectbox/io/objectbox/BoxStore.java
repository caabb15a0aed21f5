// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.objectbox.exception.DbException;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.SubscriptionBuilder;

/**
 * An in-memory store: one Box per registered entity class. Writes run one transaction at a time;
 * a transaction that fails is rolled back, and after a commit the observers of the changed classes are told.
 */
public class BoxStore implements Closeable {
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new LinkedHashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Box<?>, Object> txSnapshots = new LinkedHashMap<>();
    private final ObjectClassPublisher objectClassPublisher = new ObjectClassPublisher();
    private int txDepth;
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        Map<String, Map<String, Integer>> model = readModel(builder.model);
        for (EntityInfo<?> entityInfo : builder.entityInfoList) {
            checkAgainstModel(entityInfo, model);
            entityInfos.put(entityInfo.getEntityClass(), entityInfo);
        }
    }

    // Entity name -> (property name -> property id), from the lines ModelBuilder writes.
    private static Map<String, Map<String, Integer>> readModel(byte[] modelBytes) {
        Map<String, Map<String, Integer>> model = new HashMap<>();
        for (String line : new String(modelBytes, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split("\t");
            if (parts[0].equals("entity")) {
                model.put(parts[1], new HashMap<String, Integer>());
            } else if (parts[0].equals("property")) {
                model.get(parts[1]).put(parts[2], Integer.parseInt(parts[4]));
            }
        }
        return model;
    }

    private static void checkAgainstModel(EntityInfo<?> entityInfo, Map<String, Map<String, Integer>> model) {
        Map<String, Integer> properties = model.get(entityInfo.getDbName());
        if (properties == null) {
            throw new DbException("Entity " + entityInfo.getDbName() + " is not in the model");
        }
        for (Property<?> property : entityInfo.getAllProperties()) {
            Integer id = properties.get(property.dbName);
            if (id == null || id != property.id) {
                throw new DbException("Property ID mismatch for " + entityInfo.getDbName() + "." + property.dbName
                        + ": " + property.id + " in the entity info, " + id + " in the model");
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        return (EntityInfo<T>) entityInfos.get(entityClass);
    }

    public Collection<Class<?>> getAllEntityClasses() {
        return Collections.unmodifiableCollection(entityInfos.keySet());
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            if (!entityInfos.containsKey(entityClass)) {
                throw new IllegalArgumentException(entityClass + " is not a known entity. Please add it to the model.");
            }
            synchronized (boxes) {
                box = (Box<T>) boxes.get(entityClass);
                if (box == null) {
                    box = new Box<>(this, entityClass);
                    boxes.put(entityClass, box);
                }
            }
        }
        return box;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    void lockRead() {
        checkOpen();
        lock.lock();
    }

    void unlockRead() {
        lock.unlock();
    }

    void beginTx() {
        checkOpen();
        lock.lock();
        txDepth++;
    }

    // Called by a box before its first change in the current transaction.
    void touch(Box<?> box) {
        if (!txSnapshots.containsKey(box)) {
            txSnapshots.put(box, box.saveState());
        }
    }

    void endTx(boolean commit) {
        List<Class<?>> changed = new ArrayList<>();
        try {
            txDepth--;
            if (txDepth == 0) {
                for (Map.Entry<Box<?>, Object> entry : txSnapshots.entrySet()) {
                    if (commit) {
                        changed.add(entry.getKey().getEntityClass());
                    } else {
                        entry.getKey().restoreState(entry.getValue());
                    }
                }
                txSnapshots.clear();
            }
        } finally {
            lock.unlock();
        }
        for (Class<?> entityClass : changed) {
            objectClassPublisher.publish(entityClass);
        }
    }

    /** Runs the runnable in one write transaction; an exception rolls back its changes and is rethrown. */
    public void runInTx(Runnable runnable) {
        beginTx();
        boolean ok = false;
        try {
            runnable.run();
            ok = true;
        } finally {
            endTx(ok);
        }
    }

    public <R> R callInTx(Callable<R> callable) throws Exception {
        beginTx();
        boolean ok = false;
        try {
            R result = callable.call();
            ok = true;
            return result;
        } finally {
            endTx(ok);
        }
    }

    /** Runs the transaction at once on the calling thread, then tells the callback (if any) how it ended. */
    public void runInTxAsync(Runnable runnable, TxCallback<Void> callback) {
        Throwable failure = null;
        try {
            runInTx(runnable);
        } catch (Throwable e) {
            failure = e;
        }
        if (callback != null) {
            callback.txFinished(null, failure);
        }
    }

    /** Tells the observer the class each time a transaction that changed objects of that class is committed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> SubscriptionBuilder<Class<T>> subscribe(Class<T> forClass) {
        return new SubscriptionBuilder<Class<T>>((DataPublisher) objectClassPublisher, forClass);
    }

    /** The store is kept in memory only: nothing is on disk. */
    public long sizeOnDisk() {
        return 0;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
