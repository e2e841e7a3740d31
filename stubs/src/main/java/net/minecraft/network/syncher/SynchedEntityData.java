// Stand-in for Minecraft's SynchedEntityData: an entity's synced values by slot id.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, EntityDataSerializer<?>> serializers = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    // Ids continue after the nearest superclass that defined any, as in MC.
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id = 0;
        // Unlike MC, nothing checks the new id against MC's limit of 254, so an id past that limit
        // is returned without an error.
        for (Class<?> c = type; c != null && id == 0; c = c.getSuperclass()) id = LAST_ID.getOrDefault(c, -1) + 1;
        LAST_ID.put(type, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id() + " in " + entity);
        serializers.put(key.id(), key.serializer());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " in " + entity);
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(m_135370_(key), value)) return;
        // Only stores the value; MC also marks the entry dirty and calls the entity's
        // onSyncedDataUpdated.
        values.put(key.id(), value);
    }

    // Stand-in for the data packet: each value written with its serializer and read into the other side's copy.
    public void copyTo(SynchedEntityData other) {
        serializers.forEach((id, serializer) -> other.values.put(id, roundTrip(serializer, values.get(id))));
    }

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(EntityDataSerializer<T> serializer, Object value) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        serializer.m_6856_(buf, (T) value);
        return serializer.m_6709_(new FriendlyByteBuf(buf.toByteArray()));
    }
}
