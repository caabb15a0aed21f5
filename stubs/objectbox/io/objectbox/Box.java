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
 * A write transaction changes its own copy of the rows; other threads read the last committed rows meanwhile.
 */
public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final IdGetter<T> idGetter;
    private final int idPropertyId;
    /**
     * Rows live only in these in-memory maps, so nothing outlives the process or the store, unlike
     * ObjectBox, which writes objects to a database file on disk.
     */
    private TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private volatile TreeMap<Long, Map<Integer, Object>> committed = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        this.entityInfo = store.getEntityInfo(entityClass);
        this.idGetter = entityInfo.getIdGetter();
        this.idPropertyId = EntityValues.idProperty(entityInfo).id;
    }

    // At the end of a write transaction that changed the box. Ids taken by a failed transaction stay used.
    void commit() {
        committed = new TreeMap<>(rows);
    }

    void rollback() {
        rows = new TreeMap<>(committed);
    }

    // The rows the calling thread sees: its transaction's own, or the last committed ones.
    private TreeMap<Long, Map<Integer, Object>> visibleRows() {
        store.checkOpen();
        return store.inWriteTx() ? rows : committed;
    }

    /** Stand-in only: the stored rows in id order, for queries. */
    public List<Map<Integer, Object>> internalRows() {
        return new ArrayList<>(visibleRows().values());
    }

    public long getId(T entity) {
        return idGetter.getId(entity);
    }

    public T get(long id) {
        Map<Integer, Object> row = visibleRows().get(id);
        return row == null ? null : EntityValues.toEntity(entityInfo, row);
    }

    public long count() {
        return visibleRows().size();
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
        return visibleRows().containsKey(id);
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
            throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id + " (vs. "
                    + (lastId + 1) + "). Use ID 0 (zero) to insert new entities.");
        }
        lastId = Math.max(lastId, id);
        for (Property<?> property : store.getUniqueProperties(entityClass)) {
            Object value = row.get(property.id);
            for (Map.Entry<Long, Map<Integer, Object>> other : rows.entrySet()) {
                if (value != null && other.getKey() != id && value.equals(other.getValue().get(property.id))) {
                    throw new DbException("Unique constraint for " + entityInfo.getDbName() + "." + property.dbName
                            + " would be violated by putting value: '" + value + "'");
                }
            }
        }
        store.touch(this);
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
