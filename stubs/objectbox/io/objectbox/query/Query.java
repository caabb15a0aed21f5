// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.query;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import androidx.annotation.Nullable;

import io.objectbox.Box;
import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.internal.EntityValues;
import io.objectbox.reactive.SubscriptionBuilder;

/**
 * Runs its condition over the box's stored rows (in id order), sorts them by the builder's orders, makes objects.
 * findFirst and findUnique are marked nullable, as in the real library, so that Kotlin callers check for null alike.
 */
public class Query<T> implements Closeable {
    final Box<T> box;
    private final QueryConditionImpl<T> condition;
    private final Comparator<Map<Integer, Object>> comparator;
    private final QueryPublisher<T> publisher;

    Query(Box<T> box, QueryConditionImpl<T> condition, Comparator<Map<Integer, Object>> comparator) {
        this.box = box;
        this.condition = condition;
        this.comparator = comparator;
        this.publisher = new QueryPublisher<>(this, box);
    }

    /**
     * Empty here because the query holds no native handle, so it stays usable after close, unlike
     * ObjectBox, where a closed query can no longer run.
     */
    public synchronized void close() {
    }

    private List<Map<Integer, Object>> findRows() {
        List<Map<Integer, Object>> result = new ArrayList<>();
        for (Map<Integer, Object> row : box.internalRows()) {
            if (condition == null || condition.matches(row)) {
                result.add(row);
            }
        }
        if (comparator != null) {
            Collections.sort(result, comparator);
        }
        return result;
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map<Integer, Object> row : findRows()) {
            result.add(EntityValues.toEntity(box.getEntityInfo(), row));
        }
        return result;
    }

    @Nullable
    public T findFirst() {
        List<Map<Integer, Object>> rows = findRows();
        return rows.isEmpty() ? null : EntityValues.toEntity(box.getEntityInfo(), rows.get(0));
    }

    @Nullable
    public T findUnique() {
        List<Map<Integer, Object>> rows = findRows();
        if (rows.size() > 1) {
            throw new NonUniqueResultException("Query does not have a unique result (result count: " + rows.size() + ")");
        }
        return rows.isEmpty() ? null : EntityValues.toEntity(box.getEntityInfo(), rows.get(0));
    }

    public long count() {
        return findRows().size();
    }

    /** Removes the matching objects in one transaction; returns how many were removed. */
    public long remove() {
        final int idPropertyId = EntityValues.idProperty(box.getEntityInfo()).id;
        final long[] removed = new long[1];
        box.getStore().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Map<Integer, Object> row : findRows()) {
                    if (box.remove((Long) row.get(idPropertyId))) {
                        removed[0]++;
                    }
                }
            }
        });
        return removed[0];
    }

    /** Delivers the results now (unless onlyChanges()) and again after each transaction that changed the box. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(publisher, null);
    }

    public void publish() {
        publisher.publish();
    }
}
