// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataPublisher;

/**
 * Tells observers of an entity class that a transaction changed objects of that class: on a thread of the store's,
 * one change after the other in commit order.
 */
@SuppressWarnings("rawtypes")
class ObjectClassPublisher implements DataPublisher<Class> {
    private final BoxStore store;
    private final Map<Class, Set<DataObserver<Class>>> observers = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor changes = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
        Thread thread = new Thread(runnable, "ObjectBox-Publisher");
        thread.setDaemon(true);
        return thread;
    });

    ObjectClassPublisher(BoxStore store) {
        this.store = store;
        changes.allowCoreThreadTimeOut(true);
    }

    @Override
    public void subscribe(DataObserver<Class> observer, Object forClass) {
        // A null forClass throws NullPointerException here, because ConcurrentHashMap takes no
        // null key. The library's publisher instead treats null as a subscription to every entity
        // class.
        Set<DataObserver<Class>> set = observers.get((Class) forClass);
        if (set == null) {
            observers.putIfAbsent((Class) forClass, new CopyOnWriteArraySet<DataObserver<Class>>());
            set = observers.get((Class) forClass);
        }
        set.add(observer);
    }

    @Override
    public void publishSingle(final DataObserver<Class> observer, final Object forClass) {
        store.internalScheduleThread(() -> observer.onData((Class) forClass));
    }

    @Override
    public void unsubscribe(DataObserver<Class> observer, Object forClass) {
        Set<DataObserver<Class>> set = observers.get((Class) forClass);
        if (set != null) {
            set.remove(observer);
        }
    }

    void publish(final Class<?> entityClass) {
        final Set<DataObserver<Class>> set = observers.get(entityClass);
        if (set != null && !set.isEmpty()) {
            changes.execute(() -> {
                for (DataObserver<Class> observer : set) {
                    observer.onData(entityClass);
                }
            });
        }
    }
}
