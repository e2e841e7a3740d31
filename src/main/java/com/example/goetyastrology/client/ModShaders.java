/*
 * Loads the mod's twenty-three custom core shaders whenever the client loads its shaders, and
 * keeps each one in a static field that rendering code reads through a getter of the same name.
 * Forge calls onRegisterShaders on the mod event bus, and only on the physical client. That method
 * passes each shader's name, vertex format and field-setting lambda to register, which builds the
 * ShaderInstance and hands it to the event together with the lambda. Only those lambdas write the
 * fields, so a getter returns null before the first load or after that shader failed, and callers
 * must check for null before drawing.
 */
package com.example.goetyastrology.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Owns the astrology mod's {@link ShaderInstance}s. {@link #onRegisterShaders} hands each
 * loaded instance to its field; a shader that fails to load stays null and is logged.
 */
@Mod.EventBusSubscriber(modid = "goety_astrology", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModShaders {
    /**
     * Used only by register, to report a shader whose construction threw, together with the stack
     * trace.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The {@code astral_star} shader, or null until it is loaded / if it failed to compile.
     */
    @Nullable
    private static ShaderInstance star;
    /**
     * Like star, each field below stays null until its register call succeeds, and is set back to
     * null when a later reload of that shader fails.
     */
    @Nullable
    private static ShaderInstance eclipseSky;
    @Nullable
    private static ShaderInstance eclipseCorona;
    @Nullable
    private static ShaderInstance blackHole;
    @Nullable
    private static ShaderInstance quasar;
    @Nullable
    private static ShaderInstance starField;
    @Nullable
    private static ShaderInstance nightShell;
    @Nullable
    private static ShaderInstance bloodSky;
    @Nullable
    private static ShaderInstance spaceRift;
    @Nullable
    private static ShaderInstance starBeam;
    @Nullable
    private static ShaderInstance starMissile;
    @Nullable
    private static ShaderInstance cometOrb;
    @Nullable
    private static ShaderInstance taisuiPortal;
    @Nullable
    private static ShaderInstance taisuiFace;
    @Nullable
    private static ShaderInstance taisuiShards;
    /**
     * The file name passed in onRegisterShaders, not the field name, picks the shader:
     * tooltipFrame comes from astral_frame and bossBar from astral_bossbar.
     */
    @Nullable
    private static ShaderInstance tooltip;
    /** The {@code astral_frame} shader. */
    @Nullable
    private static ShaderInstance tooltipFrame;
    @Nullable
    private static ShaderInstance textAura;
    @Nullable
    private static ShaderInstance textGlyph;
    @Nullable
    private static ShaderInstance textFlux;
    @Nullable
    private static ShaderInstance bossBar;
    @Nullable
    private static ShaderInstance disc;
    @Nullable
    private static ShaderInstance constellationLine;

    /**
     * The class has only static members, so it is never instantiated.
     */
    private ModShaders() {
    }

    @Nullable
    public static ShaderInstance star() {
        return star;
    }

    @Nullable
    public static ShaderInstance eclipseSky() {
        return eclipseSky;
    }

    @Nullable
    public static ShaderInstance eclipseCorona() {
        return eclipseCorona;
    }

    @Nullable
    public static ShaderInstance blackHole() {
        return blackHole;
    }

    @Nullable
    public static ShaderInstance quasar() {
        return quasar;
    }

    /**
     * The current starfield shader, or null if missing/not yet loaded.
     */
    @Nullable
    public static ShaderInstance starField() {
        return starField;
    }

    @Nullable
    public static ShaderInstance nightShell() {
        return nightShell;
    }

    @Nullable
    public static ShaderInstance bloodSky() {
        return bloodSky;
    }

    @Nullable
    public static ShaderInstance spaceRift() {
        return spaceRift;
    }

    @Nullable
    public static ShaderInstance starBeam() {
        return starBeam;
    }

    @Nullable
    public static ShaderInstance starMissile() {
        return starMissile;
    }

    @Nullable
    public static ShaderInstance cometOrb() {
        return cometOrb;
    }

    @Nullable
    public static ShaderInstance taisuiPortal() {
        return taisuiPortal;
    }

    @Nullable
    public static ShaderInstance taisuiFace() {
        return taisuiFace;
    }

    @Nullable
    public static ShaderInstance taisuiShards() {
        return taisuiShards;
    }

    /**
     * The current tooltip shader, or null if it's missing/not yet loaded.
     */
    @Nullable
    public static ShaderInstance tooltip() {
        return tooltip;
    }

    @Nullable
    public static ShaderInstance tooltipFrame() {
        return tooltipFrame;
    }

    @Nullable
    public static ShaderInstance textAura() {
        return textAura;
    }

    @Nullable
    public static ShaderInstance textGlyph() {
        return textGlyph;
    }

    @Nullable
    public static ShaderInstance textFlux() {
        return textFlux;
    }

    @Nullable
    public static ShaderInstance bossBar() {
        return bossBar;
    }

    @Nullable
    public static ShaderInstance disc() {
        return disc;
    }

    @Nullable
    public static ShaderInstance constellationLine() {
        return constellationLine;
    }

    /**
     * Loads every shader and stores each one in its field once registered.
     */
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        // Each call stands alone. Because register catches its own exception, one broken shader
        // does not stop the shaders after it from loading.
        register(event, "astral_star", DefaultVertexFormat.f_85818_, shader -> star = shader);
        // Three vertex formats appear in this list. The format given to a shader is the vertex
        // layout its ShaderInstance is built for, so draw code using that shader has to emit
        // vertices in the same layout.
        register(event, "astral_eclipse_sky", DefaultVertexFormat.f_85815_, shader -> eclipseSky = shader);
        register(event, "astral_eclipse_corona", DefaultVertexFormat.f_85818_, shader -> eclipseCorona = shader);
        register(event, "astral_black_hole", DefaultVertexFormat.f_85818_, shader -> blackHole = shader);
        register(event, "astral_quasar", DefaultVertexFormat.f_85818_, shader -> quasar = shader);
        register(event, "astral_star_field", DefaultVertexFormat.f_85818_, shader -> starField = shader);
        register(event, "astral_night_shell", DefaultVertexFormat.f_85815_, shader -> nightShell = shader);
        register(event, "astral_blood_sky", DefaultVertexFormat.f_85815_, shader -> bloodSky = shader);
        register(event, "astral_space_rift", DefaultVertexFormat.f_85818_, shader -> spaceRift = shader);
        register(event, "astral_star_beam", DefaultVertexFormat.f_85818_, shader -> starBeam = shader);
        register(event, "astral_star_missile", DefaultVertexFormat.f_85818_, shader -> starMissile = shader);
        register(event, "astral_comet_orb", DefaultVertexFormat.f_85818_, shader -> cometOrb = shader);
        register(event, "astral_taisui_portal", DefaultVertexFormat.f_85818_, shader -> taisuiPortal = shader);
        register(event, "astral_taisui_face", DefaultVertexFormat.f_85818_, shader -> taisuiFace = shader);
        register(event, "astral_taisui_shards", DefaultVertexFormat.f_85818_, shader -> taisuiShards = shader);
        register(event, "astral_tooltip", DefaultVertexFormat.f_85818_, shader -> tooltip = shader);
        register(event, "astral_frame", DefaultVertexFormat.f_85818_, shader -> tooltipFrame = shader);
        register(event, "astral_text_aura", DefaultVertexFormat.f_85818_, shader -> textAura = shader);
        // astral_text_glyph and astral_text_flux share a format that no other shader here uses, so
        // changing it means changing the text draw code that feeds them.
        register(event, "astral_text_glyph", DefaultVertexFormat.f_85820_, shader -> textGlyph = shader);
        register(event, "astral_text_flux", DefaultVertexFormat.f_85820_, shader -> textFlux = shader);
        register(event, "astral_bossbar", DefaultVertexFormat.f_85818_, shader -> bossBar = shader);
        register(event, "astral_disc", DefaultVertexFormat.f_85818_, shader -> disc = shader);
        register(event, "astral_constellation_line", DefaultVertexFormat.f_85818_,
                shader -> constellationLine = shader);
    }

    /**
     * Builds one shader and hands it to the event with its sink. A constructor failure is logged
     * and the sink gets null, so callers fall back rather than keep a shader the reload closed.
     */
    private static void register(RegisterShadersEvent event, String name, VertexFormat format,
                                 Consumer<ShaderInstance> sink) {
        // The ShaderInstance constructor reads the shader's definition and programs here, before
        // the event sees the instance, so a missing or broken file surfaces as an exception inside
        // this try.
        try {
            event.registerShader(new ShaderInstance(event.getResourceProvider(), id(name), format), sink);
        } catch (Exception e) {
            LOGGER.error("Failed to load the {} shader; falling back to flat drawing", name, e);
            // For astral_frame, for example, this sets tooltipFrame to null, so tooltipFrame()
            // returns null until a later reload builds that shader successfully.
            sink.accept(null);
        }
    }

    private static ResourceLocation id(String name) {
        // The namespace matches the modid in the class annotation, so each name resolves within
        // this mod's own resources, where ShaderInstance looks for the JSON definition under
        // shaders/core.
        return new ResourceLocation("goety_astrology", name);
    }
}
