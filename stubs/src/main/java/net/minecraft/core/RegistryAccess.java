// Stand-in for Minecraft's RegistryAccess: the data-driven registries, entries read from data/<ns>/<registry>/<path>.json on the class path (plus vanilla's damage types).
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;
import java.util.stream.Stream;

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
            return new Registry<E>() {
                public Holder.Reference<E> m_246971_(ResourceKey<E> key) {
                    return (Holder.Reference<E>) holders.computeIfAbsent(key,
                            k -> new Holder.Reference<>((ResourceKey<DamageType>) k, damageType(k.m_135782_())));
                }

                // Vanilla's types, then every damage_type file of a class-path directory.
                public Stream<Holder.Reference<E>> m_203611_() {
                    List<ResourceLocation> ids = new ArrayList<>(VANILLA_DAMAGE.stream().map(ResourceLocation::new).toList());
                    try {
                        for (URL url : Collections.list(RegistryAccess.class.getClassLoader().getResources("data"))) {
                            // Only directory entries of the class path are walked, so damage type
                            // files inside jars are not listed, though m_246971_ still reads them
                            // through dataFile.
                            if (!url.getProtocol().equals("file")) continue;
                            try (Stream<Path> files = Files.walk(Path.of(url.toURI()))) {
                                files.map(f -> FILE.matcher(f.toString().replace('\\', '/'))).filter(Matcher::matches)
                                        .forEach(m -> ids.add(new ResourceLocation(m.group(1), m.group(2))));
                            }
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot list the damage types", e);
                    }
                    return ids.stream().map(id -> m_246971_((ResourceKey<E>) ResourceKey.m_135785_(Registries.f_268580_, id)));
                }
            };
        }
    };
    // Vanilla's damage types have no data file here; their message ids and exhaustion are simplified to the path and 0.1.
    List<String> VANILLA_DAMAGE = List.of("in_fire lightning_bolt on_fire lava hot_floor in_wall cramming drown starve cactus fall fly_into_wall out_of_world generic magic wither dragon_breath dry_out sweet_berry_bush freeze stalagmite falling_block falling_anvil falling_stalactite sting mob_attack mob_attack_no_aggro player_attack arrow trident mob_projectile fireworks fireball unattributed_fireball wither_skull thrown indirect_magic thorns explosion player_explosion sonic_boom bad_respawn_point outside_border generic_kill".split(" "));
    Pattern FILE = Pattern.compile(".*/data/([^/]+)/damage_type/([^/]+)\\.json");

    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> registry);

    /** The data file data/<ns>/<dir>/<path>.json on the class path, or null when there is none. */
    static JsonObject dataFile(String dir, ResourceLocation id) {
        String file = "data/" + id.m_135827_() + "/" + dir + "/" + id.m_135815_() + ".json";
        try (InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream(file)) {
            return in == null ? null : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static DamageType damageType(ResourceLocation id) {
        JsonObject json = dataFile("damage_type", id);
        if (json == null && id.m_135827_().equals("minecraft") && VANILLA_DAMAGE.contains(id.m_135815_())) return new DamageType(id.m_135815_(), 0.1F);
        if (json == null) throw new IllegalStateException("Missing key in damage_type: " + id);
        // Only message_id and exhaustion are read; Minecraft's damage type also reads scaling,
        // effects and the death message type.
        return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
    }
}
