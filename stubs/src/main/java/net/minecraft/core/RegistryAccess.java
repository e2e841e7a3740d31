// Stand-in for Minecraft's RegistryAccess: the data-driven registries, entries read from data/<ns>/<registry>/<path>.json on the class path.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface RegistryAccess {
    // The one set the stand-in has (damage types), shared by every level.
    RegistryAccess DATA = new RegistryAccess() {
        private final Map<ResourceKey<?>, Holder.Reference<?>> holders = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> registry) {
            if ((Object) registry != Registries.f_268580_) throw new IllegalStateException("Missing registry: " + registry);
            return key -> (Holder.Reference<E>) holders.computeIfAbsent(key,
                    k -> new Holder.Reference<>((ResourceKey<DamageType>) k, damageType(k.m_135782_())));
        }
    };

    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> registry);

    private static DamageType damageType(ResourceLocation id) {
        String file = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
        try (InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalStateException("Missing key in damage_type: " + id);
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}
