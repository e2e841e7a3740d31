// Stand-in for Forge's ForgeRegistry: values by key and keys by value, in registration order.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }

    @Override public synchronized void register(ResourceLocation name, V value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + name + " in " + getRegistryName());
        if (byKey.containsKey(name)) throw new IllegalStateException("Duplicate key " + name + " in " + getRegistryName());
        if (byValue.containsKey(value)) throw new IllegalStateException(name + ": value already registered as " + byValue.get(value));
        byKey.put(name, value);
        byValue.put(value, name);
    }

    @Override public void register(String name, V value) { register(new ResourceLocation(name), value); }

    @Override public boolean containsKey(ResourceLocation name) { return byKey.containsKey(name); }

    @Override public boolean containsValue(V value) { return byValue.containsKey(value); }

    @Override public V getValue(ResourceLocation name) { return byKey.get(name); }

    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byKey.keySet()); }

    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }

    @Override public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        byKey.forEach((k, v) -> out.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, k), v)));
        return out;
    }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
