/*
 * Drives gameplay, rendering and mixin handlers through StandInLauncher and checks what they
 * produce. Rendering checks go through draw, which keeps only one render type's vertices. Mixin
 * handlers are reached by reflection, with target resolving each written injection name through
 * the refmap, so a name that maps to nothing fails the test. For the creative screen, onto builds
 * an instance of the mixin laid over the real screen class so handlers casting this to the screen
 * work, and font draws and draw calls are counted around each call.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.astrology.*;
import com.example.goetyastrology.client.*;
import com.example.goetyastrology.mixin.*;
import com.example.goetyastrology.taisui.TaisuiArmorItem;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.*;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Moon bomber, Saturn wheel, Taisui cape, styled names, the tooltip and creative-tab mixins. */
class MobsCapeAndScreensTest {
    private static final Font FONT = Minecraft.m_91087_().f_91062_;

    /** The vertices a renderer draws in one render type. */
    private static List<float[]> draw(EntityRenderer renderer, Entity entity, RenderType type) {
        // Both builders begin in the type's mode and format; the buffer source hands out the kept
        // one only for the requested type, so other layers' vertices go to the throwaway builder.
        BufferBuilder kept = new BufferBuilder(64), other = new BufferBuilder(64);
        kept.m_166779_(type.m_173186_(), type.m_110508_());
        other.m_166779_(type.m_173186_(), type.m_110508_());
        // Renders at the pose origin with a fixed light value, so vertex positions come out
        // relative to the entity.
        renderer.m_7392_(entity, 0.0F, 1.0F, new PoseStack(), t -> t == type ? kept : other, 0xF000F0);
        // Ending the kept build yields exactly the vertices drawn in that type.
        return kept.m_231175_().vertices();
    }

    @Test
    void moonBomberWalksUpChargesAndExplodesAtFullCharge() {
        StandInLauncher.start();
        MoonBomber bomber = ahead(StandInLauncher.player().m_9236_(), ModEntityTypes.MOON_BOMBER.get(), 8.5);
        // Ticks one at a time, at most 40, until charging starts, which is when it has closed in.
        for (int i = 0; i < 40 && !bomber.isCharging(); i++) StandInLauncher.tick(1);
        assertTrue(bomber.m_20189_() < 4.0, "walked up to the player");
        StandInLauncher.tick(2);
        // Progress interpolates with the partial tick, so it rises within a single tick.
        assertTrue(bomber.getChargeProgress(0.0F) < bomber.getChargeProgress(0.5F) && bomber.getChargeProgress(0.5F) < bomber.getChargeProgress(1.0F));
        // Counting the tick on which charging began, 1 + 2 + (CHARGE_TICKS - 4) ticks have passed,
        // one short of a full charge, so the next tick must set off the blast.
        StandInLauncher.tick(MoonBomber.CHARGE_TICKS - 4);
        assertFalse(bomber.m_213877_(), "29 of 30");
        StandInLauncher.tick(1);
        assertTrue(bomber.m_213877_() && StandInLauncher.player().m_21223_() < 20.0F, "gone in a blast that hurt the player");

        StandInLauncher.start();
        MoonBomber killed = ahead(StandInLauncher.player().m_9236_(), ModEntityTypes.MOON_BOMBER.get(), 10.0);
        // 100 starlight damage with no source kills it outright; its position is then recorded to
        // check that it never moves.
        killed.m_6469_(ModDamageTypes.starlight(killed.m_9236_(), null), 100.0F);
        Vec3 died = killed.m_20182_();
        StandInLauncher.tick(10);
        assertEquals(died, killed.m_20182_(), "a killed bomber stays where it died");
    }

    /** Its teeth lie in the plane of heading and up, moving or stopped. */
    @Test
    void saturnWheelFliesAlongItsHeadingAndDrawsItsTeethFacingIt() {
        StandInLauncher.start();
        // One heading with an upward part and one flat one, so the plane check is not tested along
        // a single axis only.
        for (Vec3 heading : List.of(new Vec3(0.6, 0.2, -0.3), new Vec3(0.0, 0.0, 0.6))) {
            SaturnWheelEntity wheel = ModEntityTypes.SATURN_WHEEL.get().m_20615_(StandInLauncher.player().m_9236_());
            wheel.m_20256_(heading);
            wheel.m_9236_().m_7967_(wheel);
            StandInLauncher.tick(2);
            // Spawned at the origin and left for 2 ticks, it must sit at exactly twice its
            // heading, moving its full velocity each tick with nothing slowing it.
            assertEquals(0.0, heading.m_82490_(2.0).m_82554_(wheel.m_20182_()), 1.0E-9);
            // The sideways axis: its dot with every vertex must be 0, which holds only for points
            // in the plane of heading and up.
            Vec3 side = heading.m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82541_();
            // Drawn while moving and again with zero motion; a stopped wheel must still face its
            // heading.
            for (Vec3 motion : List.of(heading, Vec3.f_82478_)) {
                wheel.m_20256_(motion);
                List<float[]> vertices = draw(StandInLauncher.RENDERERS.get(wheel.m_6095_()), wheel, RenderType.m_110502_());
                // 24 * 2 * 4 = 192 vertices, i.e. 48 four-corner quads, and the farthest lies 0.95
                // from the centre.
                assertEquals(24 * 2 * 4, vertices.size());
                for (float[] v : vertices) assertEquals(0.0, side.m_82526_(new Vec3(v[0], v[1], v[2])), 1.0E-4);
                assertEquals(0.95, vertices.stream().mapToDouble(v -> Math.hypot(v[0], Math.hypot(v[1], v[2]))).max().orElse(0), 1.0E-4);
            }
        }
    }

    @Test
    void taisuiCapeDrawsOnlyForAChestplateWearerAndStepsWithTheMotion() {
        StandInLauncher.start();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        RenderType cape = RenderType.m_110458_(new ResourceLocation("goety_astrology", "textures/entity/taisui_cape.png"));
        // With nothing worn in the chest slot no cape vertex is drawn.
        assertTrue(draw(StandInLauncher.SKINS.get("default"), player, cape).isEmpty());
        // A Taisui helmet put in the chest slot must not count: the cape depends on the chestplate
        // item, not on the slot or the class alone.
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(new TaisuiArmorItem(ArmorItem.Type.HELMET, new Item.Properties())));
        assertTrue(draw(StandInLauncher.SKINS.get("slim"), player, cape).isEmpty(), "a Taisui piece but not the chestplate");
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.TAISUI_CHESTPLATE.get()));
        // 8 * 16 * 4 = 512 vertices, i.e. 128 quads.
        assertEquals(8 * 16 * 4, draw(StandInLauncher.SKINS.get("slim"), player, cape).size());
        StandInLauncher.tick(5);
        // Vertex 511 is the last of the 512, the hem's, taken after 5 still ticks as the resting
        // position.
        float[] rest = draw(StandInLauncher.SKINS.get("default"), player, cape).get(511);
        for (int i = 0; i < 5; i++) {
            // Five ticks of motion along z, after which the hem's height and depth together must
            // have shifted by more than 0.05.
            player.m_20334_(0.0, 0.0, 0.3);
            StandInLauncher.tick(1);
        }
        float[] run = draw(StandInLauncher.SKINS.get("default"), player, cape).get(511);
        assertTrue(Math.abs(rest[1] - run[1]) + Math.abs(rest[2] - run[2]) > 0.05, "the hem swings back");
    }

    private static Set<ResourceLocation> nameFonts(ItemStack stack) {
        Set<ResourceLocation> out = new HashSet<>();
        stack.m_41651_(null, TooltipFlag.f_256752_).get(0).m_7532_().m_13731_((pos, style, cp) -> out.add(style.m_131192_()));
        return out;
    }

    @Test
    void styledNamesTakeTheirTiersFontAndTheIntroRisesPerTooltip() throws InterruptedException {
        StandInLauncher.start();
        // The staff's name uses the celestial font and no other.
        assertEquals(Set.of(AstrologyFont.CELESTIAL), nameFonts(new ItemStack(ModItems.STARCALLER_STAFF.get())));
        ItemStack plain = new ItemStack(ModItems.TAISUI_CHESTPLATE.get());
        assertFalse(nameFonts(plain).stream().anyMatch(AstrologyFont::isAstrologyFont));
        // The chestplate differs from the staff shown before, so its build restarted the intro and
        // it has barely begun.
        assertTrue(StarTooltipHandler.introProgress() < 0.3F, "another item's tooltip starts over");
        Thread.sleep(150);
        nameFonts(plain);
        // 150 ms later the same item, rebuilt within the 250 ms gap, keeps its start, so progress
        // is about 150/300 = 0.5.
        assertTrue(StarTooltipHandler.introProgress() > 0.4F, "rebuilt every frame, it keeps fading in");
        Thread.sleep(350);
        // After another 350 ms, about 500 ms since the start, progress is capped at exactly 1.
        assertEquals(1.0F, StarTooltipHandler.introProgress());
    }

    private static void set(Object on, String field, Object value) throws Exception {
        // Writes the named field as declared on the object's own class.
        open(on.getClass(), field).set(on, value);
    }

    /** Calls a mixin handler directly (the stand-in applies no mixins). */
    private static void call(Object on, String handler, Object... args) throws Exception {
        // Takes the first declared method with that name, ignoring parameter types, so the handler
        // names must be unique on the mixin.
        Method m = Arrays.stream(on.getClass().getDeclaredMethods()).filter(x -> x.getName().equals(handler)).findFirst().orElseThrow();
        m.setAccessible(true);
        m.invoke(on, args);
    }

    /** The game member a mixin's written target name stands for: through the refmap its config names, on the target class. */
    private static String target(Class<?> mixin, String written) throws Exception {
        // The mixin config names its refmap, and in it the mixin class's slashed name keys a map
        // from written names to references.
        String refmap = json("goety_astrology.mixins.json").get("refmap").getAsString();
        String ref = json(refmap).getAsJsonObject("mappings").getAsJsonObject(mixin.getName().replace('.', '/')).get(written).getAsString();
        // A reference reads as L, the owner's slashed name, a semicolon, then the member:
        // "Lpkg/Owner;name(I)V" gives owner pkg.Owner and member "name(I)V".
        Class<?> owner = Class.forName(ref.substring(1, ref.indexOf(';')).replace('/', '.'));
        String member = ref.substring(ref.indexOf(';') + 1);
        // Fields are matched as name:descriptor and methods as name plus descriptor; the matching
        // member's real name is returned.
        for (Field f : owner.getDeclaredFields()) if (member.equals(f.getName() + ":" + Type.getDescriptor(f.getType()))) return f.getName();
        for (Method m : owner.getDeclaredMethods()) if (member.equals(m.getName() + Type.getMethodDescriptor(m))) return m.getName();
        // A reference matching neither a field nor a method fails the lookup.
        throw new NoSuchMethodException(ref);
    }

    private static JsonObject json(String resource) throws Exception {
        // Resources are read from the classpath root as UTF-8 and must hold a JSON object.
        try (InputStream in = MobsCapeAndScreensTest.class.getResourceAsStream("/" + resource)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void tooltipMixinOutlinesAstrologyFontLinesAndLeavesPlainOnesToVanilla() throws Exception {
        StandInLauncher.start();
        // A bare mixin instance is enough, since the handler reads only the line field set below.
        ClientTextTooltipOutlineMixin mixin = new ClientTextTooltipOutlineMixin();
        String renderText = target(ClientTextTooltipOutlineMixin.class, "renderText");
        // Only resolved, so a broken refmap entry for the accessor fails the test.
        target(GameRendererAccessor.class, "rendertypeTextShader");
        for (Component line : List.of(AstrologyFont.celestial("Star"), Component.m_237113_("Plain"))) {
            set(mixin, "f_169936_", line.m_7532_());
            // A cancellable callback, so whether the handler cancelled vanilla's draw can be read
            // back.
            CallbackInfo ci = new CallbackInfo(renderText, true);
            int drawn = FONT.drawn().size();
            call(mixin, "astrology$outline", FONT, 4, 8, new Matrix4f(), MultiBufferSource.m_109898_(new BufferBuilder(64)), ci);
            boolean astral = line.getString().equals("Star");
            assertEquals(astral, ci.isCancelled());
            // The astrology line is drawn once, as its text with the outline value; the plain line
            // draws nothing and is left to vanilla.
            assertEquals(astral ? "Star/-16777216" : "", String.join("", FONT.drawn().subList(drawn, FONT.drawn().size()).stream().map(d -> d.text() + "/" + d.outline()).toList()));
        }
    }

    /** What Mixin's merge gives the handlers' cast of this: the mixin's bytes as a subclass of the screen. */
    private static Object onto(Class<?> mixin, Class<?> target) throws Exception {
        // Copies the mixin's class bytes, clearing abstract and making the target its superclass.
        ClassWriter out = new ClassWriter(0);
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, out) {
                @Override public void visit(int v, int a, String n, String s, String sup, String[] i) {
                    super.visit(v, a & ~Opcodes.ACC_ABSTRACT, n, s, target.getName().replace('.', '/'), i);
                }
                @Override public MethodVisitor visitMethod(int a, String n, String d, String s, String[] e) {
                    // Constructors are dropped, so none can call the mixin's old superclass
                    // constructor; the instance is made without one below.
                    return n.equals("<init>") ? null : super.visitMethod(a, n, d, s, e);
                }
            }, 0);
        }
        byte[] b = out.toByteArray();
        // Defined in a child loader of the mixin's, so the mixin's references resolve as before.
        Class<?> woven = new ClassLoader(mixin.getClassLoader()) { Class<?> def() { return defineClass(null, b, 0, b.length); } }.def();
        Field f = open(Class.forName("sun.misc.Unsafe"), "theUnsafe");
        // Unsafe's allocateInstance creates the object without running any constructor, leaving
        // its fields at defaults until they are set.
        return f.getType().getMethod("allocateInstance", Class.class).invoke(f.get(null), woven);
    }

    @Test
    void lunaticHaloTabListsTheModsItemsAndOnlyItGetsTheNebulaFrameAndTitle() throws Exception {
        StandInLauncher.start();
        CreativeModeTab halo = ModCreativeTabs.LUNATIC_HALO_TAB.get();
        // The tab lists every registered mod item, in registration order.
        assertEquals(ModItems.ITEMS.getEntries().stream().map(e -> e.get()).toList(), halo.m_260957_().stream().map(ItemStack::m_41720_).toList());
        Object screen = onto(CreativeScreenNebulaMixin.class, CreativeModeInventoryScreen.class);
        String renderBg = target(CreativeScreenNebulaMixin.class, "renderBg"), renderLabels = target(CreativeScreenNebulaMixin.class, "renderLabels");
        // A vanilla tab first, then the halo tab: only the halo tab must draw, cancel vanilla's
        // labels and write a title.
        for (CreativeModeTab tab : List.of(CreativeModeTab.m_257815_().m_257652_(), halo)) {
            set(screen, "f_98507_", tab);
            // A fresh GuiGraphics each round, so its scissor depth must be back at 0 after the
            // handlers.
            GuiGraphics gui = new GuiGraphics(Minecraft.m_91087_(), MultiBufferSource.m_109898_(new BufferBuilder(64)));
            // Baselines for draw calls and drawn text, compared after the three handlers.
            int draws = RenderSystem.drawCalls(), text = FONT.drawn().size();
            CallbackInfo labels = new CallbackInfo(renderLabels, true);
            call(screen, "astrology$nebula", gui, 0.0F, 0, 0, new CallbackInfo(renderBg, false));
            call(screen, "astrology$frame", gui, 0.0F, 0, 0, new CallbackInfo(renderBg, false));
            call(screen, "astrology$title", gui, 0, 0, labels);
            // The plane, two strips, then the frame with its own shader; the title is text.
            assertEquals(List.of(tab == halo ? 4 : 0, tab == halo, tab == halo ? 1 : 0, 0),
                    List.of(RenderSystem.drawCalls() - draws, labels.isCancelled(), FONT.drawn().size() - text, gui.scissorDepth()));
        }
        // The last draw, from the halo round's frame, used the tooltip frame shader.
        assertSame(ModShaders.tooltipFrame(), RenderSystem.lastDraw().shader());
    }
}
