// Stand-in for Minecraft's BlockEntityRenderDispatcher: only passed along (no block entity renderers are stood in).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;

public class BlockEntityRenderDispatcher {
    public BlockEntityRenderDispatcher(EntityModelSet entityModelSet) {
    }
}
