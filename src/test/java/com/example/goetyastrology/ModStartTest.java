/*
 * Starts the mod once and checks that registration reached each place it touches: the item and
 * particle registries, player attributes, the additional models and the shaders.
 */
package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.astrology.ModAttributes;
import com.example.goetyastrology.client.ModShaders;
import com.example.goetyastrology.client.StarlightStaffRenderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void startRegistersItemsParticlesAttributesShadersAndStaffModels() {
        StandInLauncher.start();
        // The same instances must come back from the Forge registries under the mod's ids.
        assertSame(ModItems.STARCALLER_STAFF.get(),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety_astrology", "starcaller_staff")));
        // Both option types report the very particle types that were registered.
        assertSame(AstralSparkOptions.type(), ModParticles.ASTRAL_SPARK.get());
        assertSame(AstralMoteOptions.type(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("goety_astrology", "astral_mote")));
        assertNotNull(ModParticles.STARLIGHT_GLIMMER.get());
        // Players carry both attributes, so constellation bonuses have something to modify.
        assertNotNull(StandInLauncher.player().m_21051_(ModAttributes.STARCALLING_POTENCY.get()));
        assertNotNull(StandInLauncher.player().m_21051_(ModAttributes.STARCALLING_DISCOUNT.get()));
        // The staff's glow model is among the additional models the launcher recorded.
        assertTrue(StandInLauncher.ADDITIONAL_MODELS.contains(StarlightStaffRenderer.GLOW_MODEL));
        // Every placeholder shader loaded (a missing file leaves its getter null).
        assertNotNull(ModShaders.star());
        assertNotNull(ModShaders.constellationLine());
        assertNotNull(ModShaders.textFlux());
    }
}
