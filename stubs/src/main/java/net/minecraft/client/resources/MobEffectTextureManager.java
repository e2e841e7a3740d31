// Stand-in for Minecraft's MobEffectTextureManager: one sprite per effect id on the mob effect atlas.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffectTextureManager {
    public static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/mob_effects.png");
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite m_118732_(MobEffect effect) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        if (id == null) id = new ResourceLocation("missingno");
        // Every sprite spans the whole atlas, u and v from 0 to 1, unlike Minecraft's stitched
        // regions.
        return sprites.computeIfAbsent(id, key -> new TextureAtlasSprite(ATLAS, key, 0.0F, 1.0F, 0.0F, 1.0F));
    }
}
