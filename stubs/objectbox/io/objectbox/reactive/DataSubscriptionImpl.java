// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.reactive;

class DataSubscriptionImpl<T> implements DataSubscription {
    private final DataPublisher<T> publisher;
    private final Object publisherParam;
    private final DataObserver<T> observer;
    private volatile boolean canceled;

    DataSubscriptionImpl(DataPublisher<T> publisher, Object publisherParam, DataObserver<T> observer) {
        this.publisher = publisher;
        this.publisherParam = publisherParam;
        this.observer = observer;
    }

    @Override
    public synchronized void cancel() {
        if (!canceled) {
            canceled = true;
            publisher.unsubscribe(observer, publisherParam);
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
