// In-memory stand-in for ObjectBox on Arm, where no ObjectBox native library is served.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Builds the model the store checks its entity infos against. The stand-in's model is plain text,
 * one line per entity ("entity name id uid") and per property ("property entity name type id uid flags").
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();
    private EntityBuilder openEntity;

    long version = 1;
    Integer lastEntityId;
    Long lastEntityUid;
    Integer lastIndexId;
    Long lastIndexUid;
    Integer lastRelationId;
    Long lastRelationUid;

    public ModelBuilder() {
    }

    public ModelBuilder version(long version) {
        this.version = version;
        return this;
    }

    public EntityBuilder entity(String name) {
        if (openEntity != null) {
            throw new IllegalStateException("Entity " + openEntity.name + " is not done");
        }
        openEntity = new EntityBuilder(name);
        return openEntity;
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntityId = id;
        lastEntityUid = uid;
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        lastIndexId = id;
        lastIndexUid = uid;
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        lastRelationId = id;
        lastRelationUid = uid;
        return this;
    }

    /**
     * This returns plain-text lines, unlike the library's build, which returns a FlatBuffers
     * model. The version, entity flags and last id values set on these builders are never written
     * into it.
     */
    public byte[] build() {
        if (openEntity != null) {
            throw new IllegalStateException("Entity " + openEntity.name + " is not done");
        }
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        final String name;
        final StringBuilder properties = new StringBuilder();
        Integer id;
        Long uid;
        Integer flags;
        Integer lastPropertyId;
        Long lastPropertyUid;
        PropertyBuilder propertyBuilder;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            lastPropertyId = id;
            lastPropertyUid = uid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            propertyBuilder = new PropertyBuilder(this, name, type);
            return propertyBuilder;
        }

        private void finishProperty() {
            if (propertyBuilder != null) {
                propertyBuilder.finish();
                propertyBuilder = null;
            }
        }

        public ModelBuilder entityDone() {
            finishProperty();
            if (id == null) {
                throw new IllegalStateException("Entity " + name + " has no id");
            }
            model.append("entity\t").append(name).append('\t').append(id).append('\t').append(uid).append('\n');
            model.append(properties);
            openEntity = null;
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        private final EntityBuilder entity;
        private final String name;
        private final int type;
        private int id;
        private long uid;
        private int flags;
        boolean finished;

        PropertyBuilder(EntityBuilder entity, String name, int type) {
            this.entity = entity;
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        /**
         * Ignores the index id and uid, which the library's builder records in its model.
         */
        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public int finish() {
            if (!finished) {
                finished = true;
                entity.properties.append("property\t").append(entity.name).append('\t').append(name).append('\t')
                        .append(type).append('\t').append(id).append('\t').append(uid).append('\t').append(flags)
                        .append('\n');
            }
            return id;
        }
    }
}
