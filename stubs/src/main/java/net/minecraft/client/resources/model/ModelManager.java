// Stand-in for Minecraft's ModelManager: baked models by location; an unknown one answers the (empty) missing model.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missing = (state, side, random) -> List.of();

    public BakedModel m_119422_(ModelResourceLocation location) { return models.getOrDefault(location, missing); }
}
