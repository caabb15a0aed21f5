// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.exception.DbException;
import io.objectbox.internal.EntityValues;
import io.objectbox.internal.IdGetter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

/**
 * The objects of one entity class, kept in memory as rows (property id -> value) by id.
 * put goes through the entity's hand-written cursor, which writes the row; get and queries make new objects from rows.
 */
public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final IdGetter<T> idGetter;
    private final int idPropertyId;
    private TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        this.entityInfo = store.getEntityInfo(entityClass);
        this.idGetter = entityInfo.getIdGetter();
        this.idPropertyId = EntityValues.idProperty(entityInfo).id;
    }

    // State kept to roll back a failed transaction.
    Object saveState() {
        return new Object[]{new TreeMap<>(rows), lastId};
    }

    @SuppressWarnings("unchecked")
    void restoreState(Object state) {
        Object[] saved = (Object[]) state;
        rows = (TreeMap<Long, Map<Integer, Object>>) saved[0];
        lastId = (Long) saved[1];
    }

    /** Stand-in only: the stored rows in id order, for queries. */
    public List<Map<Integer, Object>> internalRows() {
        store.lockRead();
        try {
            return new ArrayList<>(rows.values());
        } finally {
            store.unlockRead();
        }
    }

    public long getId(T entity) {
        return idGetter.getId(entity);
    }

    public T get(long id) {
        Map<Integer, Object> row;
        store.lockRead();
        try {
            row = rows.get(id);
        } finally {
            store.unlockRead();
        }
        return row == null ? null : EntityValues.toEntity(entityInfo, row);
    }

    public long count() {
        store.lockRead();
        try {
            return rows.size();
        } finally {
            store.unlockRead();
        }
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map<Integer, Object> row : internalRows()) {
            all.add(EntityValues.toEntity(entityInfo, row));
        }
        return all;
    }

    public boolean contains(long id) {
        store.lockRead();
        try {
            return rows.containsKey(id);
        } finally {
            store.unlockRead();
        }
    }

    /** Puts the object through its cursor; an id of 0 gets the next id, which the cursor writes back to the object. */
    public long put(T entity) {
        store.beginTx();
        boolean ok = false;
        try {
            long id = putOne(entity);
            ok = true;
            return id;
        } finally {
            store.endTx(ok);
        }
    }

    @SafeVarargs
    public final void put(T... entities) {
        if (entities == null || entities.length == 0) {
            return;
        }
        put(Arrays.asList(entities));
    }

    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        store.beginTx();
        boolean ok = false;
        try {
            for (T entity : entities) {
                putOne(entity);
            }
            ok = true;
        } finally {
            store.endTx(ok);
        }
    }

    private long putOne(T entity) {
        PutRow row = PutRow.open(this);
        try {
            Transaction tx = new Transaction(store, row.handle, 0);
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(tx, row.handle, store);
            cursor.put(entity);
            if (row.storedId() == 0) {
                throw new DbException("The cursor of " + entityInfo.getDbName() + " did not complete the put");
            }
            return row.storedId();
        } finally {
            row.close();
        }
    }

    // Called by the cursor's completing collect call, inside the put's transaction.
    long storeRow(long id, Map<Integer, Object> row) {
        if (id == 0) {
            id = lastId + 1;
        } else if (id > lastId) {
            throw new DbException("ID is higher or equal to internal ID sequence: " + id + " (vs. " + (lastId + 1)
                    + "). Use ID 0 (zero) to insert new objects.");
        }
        store.touch(this);
        lastId = Math.max(lastId, id);
        row.put(idPropertyId, id);
        rows.put(id, row);
        return id;
    }

    public boolean remove(long id) {
        store.beginTx();
        boolean ok = false;
        try {
            boolean removed = removeOne(id);
            ok = true;
            return removed;
        } finally {
            store.endTx(ok);
        }
    }

    public void remove(long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        List<Long> list = new ArrayList<>(ids.length);
        for (long id : ids) {
            list.add(id);
        }
        removeByIds(list);
    }

    public void removeByIds(Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        store.beginTx();
        boolean ok = false;
        try {
            for (Long id : ids) {
                removeOne(id);
            }
            ok = true;
        } finally {
            store.endTx(ok);
        }
    }

    private boolean removeOne(long id) {
        if (!rows.containsKey(id)) {
            return false;
        }
        store.touch(this);
        rows.remove(id);
        return true;
    }

    public boolean remove(T entity) {
        return remove(getId(entity));
    }

    @SafeVarargs
    public final void remove(T... entities) {
        if (entities == null || entities.length == 0) {
            return;
        }
        remove(Arrays.asList(entities));
    }

    public void remove(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>(entities.size());
        for (T entity : entities) {
            ids.add(getId(entity));
        }
        removeByIds(ids);
    }

    public void removeAll() {
        store.beginTx();
        boolean ok = false;
        try {
            if (!rows.isEmpty()) {
                store.touch(this);
                rows.clear();
            }
            ok = true;
        } finally {
            store.endTx(ok);
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, 0, entityInfo.getDbName());
    }

    public QueryBuilder<T> query(QueryCondition<T> queryCondition) {
        return query().apply(queryCondition);
    }

    public BoxStore getStore() {
        return store;
    }

    public synchronized EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }
}
