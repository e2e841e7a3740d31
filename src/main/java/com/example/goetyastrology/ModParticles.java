/*
 * Registers the mod's three particle types: one plain glimmer, and two whose types come from their
 * options classes.
 */
package com.example.goetyastrology;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's particle types; the spark and mote types are the options classes' own. */
public final class ModParticles {
    private ModParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, GoetyAstrology.MODID);

    /**
     * The false flag keeps the glimmer under the client's usual particle limits instead of forcing
     * it to show.
     */
    public static final RegistryObject<SimpleParticleType> STARLIGHT_GLIMMER =
            PARTICLES.register("starlight_glimmer", () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<AstralSparkOptions>> ASTRAL_SPARK =
            PARTICLES.register("astral_spark", AstralSparkOptions::type);
    /**
     * This type backs the violet charge motes that AstrologyChargeParticles sends from the server
     * or adds on the client.
     */
    public static final RegistryObject<ParticleType<AstralMoteOptions>> ASTRAL_MOTE =
            PARTICLES.register("astral_mote", AstralMoteOptions::type);
}
