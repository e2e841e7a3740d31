// Stand-in for Minecraft's client singleton: level, player, screen, font, renderers, sounds and particles.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase().contains("mac");
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Gui f_91065_ = new Gui();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final Window window = new Window(854, 480);
    private final RenderTarget mainTarget = new TextureTarget(854, 480, true, f_91002_);
    private final SoundManager soundManager = new SoundManager();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    private final ModelManager modelManager = new ModelManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(entityModels);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private float frameTime;

    public static Minecraft m_91087_() {
        // The instance is created lazily on first call here, where Minecraft sets it in its own
        // constructor during startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    // As in MC: the old screen is told it is removed, the new one is sized to the GUI-scaled window.
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    // MC pauses the integrated server while a pausing screen is open.
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }
    /**
     * Nothing here sets frameTime, so this stays 0, where Minecraft returns the current partial
     * tick.
     */
    public float m_91296_() { return frameTime; }
    public Window m_91268_() { return window; }
    public RenderTarget m_91385_() { return mainTarget; }
    public SoundManager m_91106_() { return soundManager; }
    public MobEffectTextureManager m_91306_() { return mobEffectTextures; }
    public ModelManager m_91304_() { return modelManager; }
    public EntityModelSet m_167973_() { return entityModels; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    public ItemRenderer m_91291_() { return itemRenderer; }
}
