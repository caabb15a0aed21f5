// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.objectbox.Box;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.DataSubscription;

/**
 * Publishes a query's results to its observers on the store's threads; listens to the store for changes of the
 * entity class.
 */
class QueryPublisher<T> implements DataPublisher<List<T>> {
    private final Query<T> query;
    private final Box<T> box;
    private final Set<DataObserver<List<T>>> observers = new CopyOnWriteArraySet<>();
    private DataSubscription changeSubscription;

    QueryPublisher(Query<T> query, Box<T> box) {
        this.query = query;
        this.box = box;
    }

    @Override
    public synchronized void subscribe(DataObserver<List<T>> observer, Object param) {
        observers.add(observer);
        if (changeSubscription == null) {
            changeSubscription = box.getStore().subscribe(box.getEntityClass()).onlyChanges()
                    .observer(new DataObserver<Class<T>>() {
                        @Override
                        public void onData(Class<T> entityClass) {
                            publish();
                        }
                    });
        }
    }

    @Override
    public void publishSingle(final DataObserver<List<T>> observer, Object param) {
        box.getStore().internalScheduleThread(() -> observer.onData(query.find()));
    }

    @Override
    public synchronized void unsubscribe(DataObserver<List<T>> observer, Object param) {
        observers.remove(observer);
        if (observers.isEmpty() && changeSubscription != null) {
            changeSubscription.cancel();
            changeSubscription = null;
        }
    }

    /**
     * In this stub the query runs and every observer is called on the thread that calls publish(),
     * unlike ObjectBox, whose publisher queues this work onto the store's internal thread.
     */
    void publish() {
        if (observers.isEmpty()) {
            return;
        }
        List<T> result = query.find();
        for (DataObserver<List<T>> observer : observers) {
            observer.onData(result);
        }
    }
}
