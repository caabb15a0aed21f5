// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.exception.DbException;

/**
 * Makes entity objects from stored rows (property id -> value), as the native library does: through the
 * constructor that takes all properties in their order, else through the no-arg constructor and the fields
 * named like the properties.
 */
public final class EntityValues {
    private static final Map<Class<?>, Constructor<?>> constructors = new ConcurrentHashMap<>();
    private static final Map<Class<?>, PropertyConverter<Object, Object>> converters = new ConcurrentHashMap<>();

    private EntityValues() {
    }

    public static <T> Property<T> idProperty(EntityInfo<T> entityInfo) {
        Property<T> idProperty = entityInfo.getIdProperty();
        if (idProperty == null) {
            for (Property<T> property : entityInfo.getAllProperties()) {
                if (property.isId) {
                    idProperty = property;
                }
            }
        }
        return idProperty;
    }

    @SuppressWarnings("unchecked")
    public static <T> T toEntity(EntityInfo<T> entityInfo, Map<Integer, Object> row) {
        Class<T> entityClass = entityInfo.getEntityClass();
        Property<T>[] properties = entityInfo.getAllProperties();
        try {
            Constructor<?> constructor = allArgsConstructor(entityClass, properties);
            if (constructor != null) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[properties.length];
                for (int i = 0; i < properties.length; i++) {
                    args[i] = entityValue(properties[i], row.get(properties[i].id), types[i]);
                }
                return (T) constructor.newInstance(args);
            }
            Constructor<T> noArgs = entityClass.getDeclaredConstructor();
            noArgs.setAccessible(true);
            T entity = noArgs.newInstance();
            for (Property<T> property : properties) {
                Field field = field(entityClass, property.name);
                field.set(entity, entityValue(property, row.get(property.id), field.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot make a " + entityClass.getName() + " from the stored values", e);
        }
    }

    private static Field field(Class<?> entityClass, String name) throws NoSuchFieldException {
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(entityClass.getName() + "." + name);
    }

    private static Constructor<?> allArgsConstructor(Class<?> entityClass, Property<?>[] properties) {
        Constructor<?> found = constructors.get(entityClass);
        if (found != null) {
            return found;
        }
        for (Constructor<?> constructor : entityClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != properties.length) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < types.length && matches; i++) {
                Property<?> property = properties[i];
                Class<?> type = property.converterClass != null ? property.customType : property.type;
                matches = type != null && wrap(types[i]).isAssignableFrom(wrap(type));
            }
            if (matches) {
                constructor.setAccessible(true);
                constructors.put(entityClass, constructor);
                return constructor;
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    // The stored value as the entity holds it: converted back, or as the entity's primitive or boxed type.
    private static Object entityValue(Property<?> property, Object value, Class<?> target) {
        if (property.converterClass != null) {
            return value == null ? null : converter(property).convertToEntityProperty(value);
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        Class<?> type = wrap(target);
        if (value == null) {
            if (!target.isPrimitive()) {
                return null;
            }
            value = 0L;
        }
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == Long.class) return number.longValue();
        if (type == Integer.class) return number.intValue();
        if (type == Boolean.class) return number.longValue() != 0;
        if (type == Float.class) return number.floatValue();
        if (type == Double.class) return number.doubleValue();
        if (type == Short.class) return number.shortValue();
        if (type == Byte.class) return number.byteValue();
        if (type == Character.class) return (char) number.intValue();
        return value;
    }

    @SuppressWarnings("unchecked")
    private static PropertyConverter<Object, Object> converter(Property<?> property) {
        PropertyConverter<Object, Object> converter = converters.get(property.converterClass);
        if (converter == null) {
            try {
                Constructor<?> constructor = property.converterClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                converter = (PropertyConverter<Object, Object>) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new DbException("Cannot make converter " + property.converterClass.getName(), e);
            }
            converters.put(property.converterClass, converter);
        }
        return converter;
    }
}
