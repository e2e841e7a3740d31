package com.example.goetyastrology.mixin;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Access to GameRenderer's static rendertype text shader slot, so another
 * shader can be bound there temporarily while text is drawn.
 */
@Mixin(GameRenderer.class)
public interface GameRendererAccessor {

    /**
     * Mixin supplies the real field access, so the AssertionError only fires if the mixin is not
     * applied.
     */
    @Accessor("rendertypeTextShader")
    static ShaderInstance getAstralRendertypeTextShader() { throw new AssertionError(); }

    @Accessor("rendertypeTextShader")
    static void setAstralRendertypeTextShader(ShaderInstance shader) { throw new AssertionError(); }
}
