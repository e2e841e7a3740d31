package com.example.goetyastrology;

import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.astrology.ModAttributes;
import com.example.goetyastrology.client.ModShaders;
import com.example.goetyastrology.client.StarlightStaffRenderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;

class ModStartTest {

    @Test
    void startRegistersItemsParticlesAttributesShadersAndStaffModels() {
        StandInLauncher.start();
        assertSame(ModItems.STARCALLER_STAFF.get(),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety_astrology", "starcaller_staff")));
        assertSame(AstralSparkOptions.type(), ModParticles.ASTRAL_SPARK.get());
        assertSame(AstralMoteOptions.type(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("goety_astrology", "astral_mote")));
        assertNotNull(ModParticles.STARLIGHT_GLIMMER.get());
        // Players carry both attributes, so constellation bonuses have something to modify.
        assertNotNull(StandInLauncher.player().m_21051_(ModAttributes.STARCALLING_POTENCY.get()));
        assertNotNull(StandInLauncher.player().m_21051_(ModAttributes.STARCALLING_DISCOUNT.get()));
        assertTrue(StandInLauncher.ADDITIONAL_MODELS.contains(StarlightStaffRenderer.GLOW_MODEL));
        // Every placeholder shader loaded (a missing file leaves its getter null).
        assertNotNull(ModShaders.star());
        assertNotNull(ModShaders.constellationLine());
        assertNotNull(ModShaders.textFlux());
    }

    @Test
    void placeholderTexturesTheRenderersSampleAreOpaque() throws Exception {
        // A see-through placeholder makes cutout mobs, the cape, the staff and the glimmer invisible.
        for (String png : new String[]{"entity/ursa_major_bear", "entity/ursa_major_bear_wild", "entity/moon_bomber",
                "entity/taisui_cape", "entity/black_hole", "item/starlight_staff", "particle/starlight_glimmer",
                "gui/pontiff_bossbar_fill"}) {
            var image = ImageIO.read(getClass().getResource("/assets/goety_astrology/textures/" + png + ".png"));
            assertEquals(0xFF, image.getRGB(0, 0) >>> 24, png);
        }
    }
}
