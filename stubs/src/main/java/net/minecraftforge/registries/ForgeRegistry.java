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

    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }

    /**
     * This stub has no lock, so registering works at any time, whereas Forge's registry refuses
     * entries once it is locked after registration.
     */
    @Override public synchronized void register(ResourceLocation name, V value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + name + " in " + getRegistryName());
        if (byKey.containsKey(name)) throw new IllegalStateException("Duplicate key " + name + " in " + getRegistryName());
        if (byValue.containsKey(value)) throw new IllegalStateException(name + ": value already registered as " + byValue.get(value));
        byKey.put(name, value);
        byValue.put(value, name);
    }

    @Override public V getValue(ResourceLocation name) { return byKey.get(name); }

    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byKey.keySet()); }

    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
