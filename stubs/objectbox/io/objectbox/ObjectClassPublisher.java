// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataPublisher;

/** Tells observers of an entity class that a transaction changed objects of that class. */
@SuppressWarnings("rawtypes")
class ObjectClassPublisher implements DataPublisher<Class> {
    private final Map<Class, Set<DataObserver<Class>>> observers = new ConcurrentHashMap<>();

    @Override
    public void subscribe(DataObserver<Class> observer, Object forClass) {
        Set<DataObserver<Class>> set = observers.get((Class) forClass);
        if (set == null) {
            observers.putIfAbsent((Class) forClass, new CopyOnWriteArraySet<DataObserver<Class>>());
            set = observers.get((Class) forClass);
        }
        set.add(observer);
    }

    @Override
    public void publishSingle(DataObserver<Class> observer, Object forClass) {
        observer.onData((Class) forClass);
    }

    @Override
    public void unsubscribe(DataObserver<Class> observer, Object forClass) {
        Set<DataObserver<Class>> set = observers.get((Class) forClass);
        if (set != null) {
            set.remove(observer);
        }
    }

    void publish(Class<?> entityClass) {
        Set<DataObserver<Class>> set = observers.get(entityClass);
        if (set != null) {
            for (DataObserver<Class> observer : set) {
                observer.onData(entityClass);
            }
        }
    }
}
