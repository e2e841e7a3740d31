// Stand-in for Minecraft's DimensionDataStorage: saved data per id, with saved tags standing in for the data files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String id) {
        SavedData data = cache.get(id);
        if (data == null) {
            CompoundTag file = files.get(id);
            data = file != null ? loader.apply(file.m_128469_("data")) : factory.get();
            cache.put(id, data);
        }
        return (T) data;
    }

    // Stand-in save: writes every dirty data to its tag ("file") and drops the loaded objects, so the next get loads.
    public void m_78151_() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().m_77764_() || !files.containsKey(e.getKey())) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
                files.put(e.getKey(), file);
                e.getValue().m_77760_(false);
            }
        }
    }

    public void unloadAll() {
        cache.clear();
    }

    public void putFile(String id, CompoundTag file) {
        files.put(id, file);
    }
}
