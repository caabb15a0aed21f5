// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.reactive;

/**
 * Builds a subscription to a publisher (a query's results, or changes of an entity class).
 * Without a scheduler the observer is called on the thread that publishes.
 */
public class SubscriptionBuilder<T> {
    private final DataPublisher<T> publisher;
    private final Object publisherParam;
    private Scheduler scheduler;
    private boolean single;
    private boolean onlyChanges;

    public SubscriptionBuilder(DataPublisher<T> publisher, Object param) {
        this.publisher = publisher;
        this.publisherParam = param;
    }

    /** Delivers the current data once, then ends. */
    public SubscriptionBuilder<T> single() {
        single = true;
        return this;
    }

    /** Delivers only later changes, not the current data. */
    public SubscriptionBuilder<T> onlyChanges() {
        onlyChanges = true;
        return this;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        if (this.scheduler != null) {
            throw new IllegalStateException("Only one scheduler allowed");
        }
        this.scheduler = scheduler;
        return this;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        final DataObserver<T> target = observer;
        final Scheduler on = scheduler;
        DataObserver<T> delivering = target;
        if (on != null) {
            delivering = new DataObserver<T>() {
                @Override
                public void onData(T data) {
                    on.run(new RunWithParam<T>() {
                        @Override
                        public void run(T param) {
                            target.onData(param);
                        }
                    }, data);
                }
            };
        }
        DataSubscriptionImpl<T> subscription = new DataSubscriptionImpl<>(publisher, publisherParam, delivering);
        if (single) {
            if (onlyChanges) {
                throw new IllegalStateException("Illegal combination of single() and onlyChanges()");
            }
            publisher.publishSingle(delivering, publisherParam);
        } else {
            publisher.subscribe(delivering, publisherParam);
            if (!onlyChanges) {
                publisher.publishSingle(delivering, publisherParam);
            }
        }
        return subscription;
    }
}
