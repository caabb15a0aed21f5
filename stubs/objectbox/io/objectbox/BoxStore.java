// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import io.objectbox.exception.DbException;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.SubscriptionBuilder;

/**
 * An in-memory store: one Box per registered entity class. Writes run one transaction at a time; reads outside the
 * writing thread's transaction see the last commit without waiting. A transaction that fails is rolled back, and
 * after a commit the observers of the changed classes are told on the store's own threads.
 */
public class BoxStore implements Closeable {
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new LinkedHashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Set<Box<?>> txChanged = new LinkedHashSet<>();
    private final Map<Class<?>, List<Property<?>>> uniqueProperties = new HashMap<>();
    private final ExecutorService threadPool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ObjectBox-Thread");
        thread.setDaemon(true);
        return thread;
    });
    private final ObjectClassPublisher objectClassPublisher = new ObjectClassPublisher(this);
    private int txDepth;
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        Map<String, Map<String, int[]>> model = readModel(builder.model);
        for (EntityInfo<?> entityInfo : builder.entityInfoList) {
            uniqueProperties.put(entityInfo.getEntityClass(), checkAgainstModel(entityInfo, model));
            entityInfos.put(entityInfo.getEntityClass(), entityInfo);
        }
    }

    // Entity name -> (property name -> {property id, flags}), from the lines ModelBuilder writes.
    private static Map<String, Map<String, int[]>> readModel(byte[] modelBytes) {
        Map<String, Map<String, int[]>> model = new HashMap<>();
        for (String line : new String(modelBytes, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split("\t");
            if (parts[0].equals("entity")) {
                model.put(parts[1], new HashMap<String, int[]>());
            } else if (parts[0].equals("property")) {
                model.get(parts[1]).put(parts[2], new int[]{Integer.parseInt(parts[4]), Integer.parseInt(parts[6])});
            }
        }
        return model;
    }

    // Returns the entity's unique properties (flag UNIQUE, 32).
    private static List<Property<?>> checkAgainstModel(EntityInfo<?> entityInfo, Map<String, Map<String, int[]>> model) {
        Map<String, int[]> properties = model.get(entityInfo.getDbName());
        if (properties == null) {
            throw new DbException("Entity " + entityInfo.getDbName() + " is not in the model");
        }
        List<Property<?>> unique = new ArrayList<>();
        for (Property<?> property : entityInfo.getAllProperties()) {
            int[] idAndFlags = properties.get(property.dbName);
            if (idAndFlags == null || idAndFlags[0] != property.id) {
                throw new DbException("Property ID mismatch for " + entityInfo.getDbName() + "." + property.dbName
                        + ": " + property.id + " in the entity info, "
                        + (idAndFlags == null ? null : idAndFlags[0]) + " in the model");
            }
            if ((idAndFlags[1] & 32) != 0) {
                unique.add(property);
            }
        }
        return unique;
    }

    List<Property<?>> getUniqueProperties(Class<?> entityClass) {
        return uniqueProperties.get(entityClass);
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

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    /** Whether the calling thread is inside a write transaction (and so reads its own changes). */
    boolean inWriteTx() {
        return lock.isHeldByCurrentThread();
    }

    void beginTx() {
        checkOpen();
        lock.lock();
        txDepth++;
    }

    // Called by a box before each change in the current transaction.
    void touch(Box<?> box) {
        txChanged.add(box);
    }

    void endTx(boolean commit) {
        List<Class<?>> changed = new ArrayList<>();
        try {
            txDepth--;
            if (txDepth == 0) {
                for (Box<?> box : txChanged) {
                    if (commit) {
                        box.commit();
                        changed.add(box.getEntityClass());
                    } else {
                        box.rollback();
                    }
                }
                txChanged.clear();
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

    /** Runs the transaction on one of the store's threads, then tells the callback (if any) there how it ended. */
    public void runInTxAsync(final Runnable runnable, final TxCallback<Void> callback) {
        internalScheduleThread(() -> {
            Throwable failure = null;
            try {
                runInTx(runnable);
            } catch (Throwable e) {
                failure = e;
            }
            if (callback != null) {
                callback.txFinished(null, failure);
            }
        });
    }

    /** Runs the runnable on one of the store's threads. */
    public Future<?> internalScheduleThread(Runnable runnable) {
        return threadPool.submit(runnable);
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
        threadPool.shutdown();
    }
}
