// Stand-in for Forge's mod loader start: finds the mod, fires Forge's loading events, builds a world, ticks and draws it.
package net.minecraftforge.fml;

import com.mojang.blaze3d.vertex.*;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.*;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class StandInLauncher {
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "com/mojang/", "net/minecraftforge/", "com/Polarice3/");
    // Stand-in inspection: what the client registered.
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    public static final Set<ResourceLocation> ADDITIONAL_MODELS = new LinkedHashSet<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    public static final Map<String, EntityRenderer<? extends Player>> SKINS = new LinkedHashMap<>();
    private static Object mod;
    private static String modId;
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static GuiGraphics lastGui;
    private static int renderTick;
    // The client's copy of each tracked server entity.
    private static final Map<Entity, Entity> TRACKED = new HashMap<>();
    private StandInLauncher() { }

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        start();
        tick(ticks);
        report(System.out);
    }

    // Loads the mod once per JVM, then makes a fresh overworld with one player (server and client side).
    public static synchronized MinecraftServer start() {
        if (mod == null) loadMod();
        newWorld();
        return server;
    }

    private static void loadMod() {
        List<Class<?>> classes = scan();
        List<Class<?>> mods = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).toList();
        if (mods.size() != 1) throw new IllegalStateException("Expected one @Mod class in the build output, found " + mods);
        Class<?> modClass = mods.get(0);
        modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().setActiveNamespace(modId);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        mod = construct(modClass, modBus);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Registries made while an earlier one fills (by DeferredRegister.create on a key) still get their event.
        for (int i = 0; i < ForgeRegistries.all().size(); i++) modBus.post(new RegisterEvent(ForgeRegistries.all().get(i)));
        createAttributes(modBus);
        // Every config type, server ones included, is loaded here once with all its defaults,
        // because the map is empty. Forge reads each file and loads server configs only when a
        // world's server starts.
        for (ModConfig config : ModLoadingContext.get().configs()) {
            config.getSpec().load(Map.of());
            modBus.post(new ModConfigEvent.Loading(config));
        }
        postWithWork(modBus, new FMLCommonSetupEvent());
        Minecraft mc = Minecraft.m_91087_();
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        postWithWork(modBus, new FMLClientSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent(mc.f_91061_));
        modBus.post(new RegisterShadersEvent(ResourceProvider.CLASSPATH));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.m_167973_()));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_167973_(), mc.m_91291_());
        providers.forEach((type, provider) -> RENDERERS.put(type, provider.m_174009_(context)));
        Map<String, EntityRenderer<? extends Player>> skins = SKINS;
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(RENDERERS, skins, context));
        modBus.post(new ModelEvent.RegisterAdditional(ADDITIONAL_MODELS));
    }

    private static Object construct(Class<?> modClass, IEventBus modBus) {
        try {
            for (Constructor<?> c : modClass.getDeclaredConstructors()) {
                c.setAccessible(true);
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 0) return c.newInstance();
                if (p.length == 1 && p[0] == IEventBus.class) return c.newInstance(modBus);
                if (p.length == 1 && p[0] == FMLJavaModLoadingContext.class) return c.newInstance(FMLJavaModLoadingContext.get());
            }
            throw new IllegalStateException(modClass + " has no constructor the loader can call");
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void createAttributes(IEventBus modBus) {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> created = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(created));
        created.forEach(DefaultAttributes::register);
        Set<EntityType<?>> types = new LinkedHashSet<>(ForgeRegistries.ENTITY_TYPES.getValues());
        types.add(EntityType.f_20532_);
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> current = new LinkedHashMap<>();
        for (EntityType<?> t : types) {
            if (DefaultAttributes.m_22301_(t)) current.put((EntityType<? extends LivingEntity>) t, DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) t));
        }
        EntityAttributeModificationEvent modification = new EntityAttributeModificationEvent(current);
        modBus.post(modification);
        modification.results().forEach(DefaultAttributes::register);
    }

    private static void postWithWork(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runQueuedWork();
    }

    // The classes of the build output (the directory holding this class, or -Dstandin.classes), host packages left out.
    private static List<Class<?>> scan() {
        Path root;
        try {
            String override = System.getProperty("standin.classes");
            root = override != null ? Path.of(override) : Path.of(StandInLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot locate the build output", e);
        }
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                if (rel.endsWith("module-info.class") || HOST_PACKAGES.stream().anyMatch(rel::startsWith)) continue;
                out.add(Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.'), false, StandInLauncher.class.getClassLoader()));
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        return out;
    }

    private static void newWorld() {
        TRACKED.clear();
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        ServerLevel overworld = new ServerLevel(server, Level.f_46428_, DimensionType.OVERWORLD_STANDIN, 0L);
        player = new ServerPlayer(overworld, "Player");
        player.m_6034_(0.5D, 64.0D, 0.5D);
        overworld.m_7967_(player);
        SimpleChannel.setClientPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91065_.m_93090_().m_93703_();
        mc.f_91073_ = new ClientLevel(Level.f_46428_, DimensionType.OVERWORLD_STANDIN, 0L);
        mc.f_91072_ = new MultiPlayerGameMode();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, "Player");
        mc.f_91074_.m_6034_(0.5D, 64.0D, 0.5D);
        mc.f_91073_.m_7967_(mc.f_91074_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void tick(int ticks) { for (int i = 0; i < ticks; i++) tickOnce(); }

    private static void tickOnce() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        List<ServerLevel> levels = new ArrayList<>();
        server.m_129785_().forEach(levels::add);
        // The time check handed to every tick event always reports spare time, where the real
        // server answers from its tick schedule.
        bus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, server));
        levels.forEach(l -> bus.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, l, () -> true)));
        players.forEach(p -> bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p)));
        server.tick();
        players.forEach(p -> bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p)));
        levels.forEach(l -> bus.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, l, () -> true)));
        bus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, server));
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer local = mc.f_91074_;
        // Time and weather reach the client as the server's packets would carry them.
        ServerLevel same = server.m_129880_(Level.f_46428_);
        level.setGameTime(same.m_46467_());
        level.setDayTime(same.m_46468_());
        level.setRainLevel(same.m_46722_(1.0F));
        track(same, level);
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        bus.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.START, level, () -> true));
        bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, local));
        level.tickEntities();
        mc.f_91061_.m_107388_();
        bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, local));
        bus.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.END, level, () -> true));
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame(mc.m_91296_());
    }

    // Entities reach the client as the tracker's packets would carry them: added by type, moved, data synced, removed.
    private static void track(ServerLevel from, ClientLevel to) {
        for (Entity e : from.allEntities()) {
            Entity copy = TRACKED.get(e);
            if (copy == null) {
                // Players are never copied to the client level, so there only the client's own
                // LocalPlayer stands for the player; other entities are created on the client
                // through their type.
                if (e instanceof Player || (copy = e.m_6095_().m_20615_(to)) == null) continue;
                TRACKED.put(e, copy);
                e.m_6457_(player);
                to.m_7967_(copy);
            }
            copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            copy.m_146922_(e.m_146908_());
            copy.m_146926_(e.m_146909_());
            copy.m_20256_(e.m_20184_());
            e.m_20088_().copyTo(copy.m_20088_());
        }
        TRACKED.entrySet().removeIf(t -> {
            if (t.getKey().m_213877_()) {
                t.getValue().m_146870_();
                t.getKey().m_6452_(player);
            }
            return t.getKey().m_213877_();
        });
    }

    // One render frame: camera, every level stage with the camera-rotated pose, then the HUD.
    public static void frame(float partialTick) {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        Minecraft mc = Minecraft.m_91087_();
        bus.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        Camera camera = mc.f_91063_.m_109153_();
        camera.setup(mc.f_91074_, partialTick);
        // As Forge's GameRenderer: mods may turn the camera; roll goes onto the pose first.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(mc.f_91063_, camera, partialTick,
                camera.m_90590_(), camera.m_90589_(), 0.0F);
        bus.post(angles);
        camera.setRotation(angles.getYaw(), angles.getPitch());
        PoseStack pose = new PoseStack();
        pose.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(angles.getRoll())));
        pose.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(camera.m_90589_())));
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(camera.m_90590_() + 180.0F)));
        float aspect = (float) mc.m_91268_().m_85445_() / Math.max(1, mc.m_91268_().m_85446_());
        // The field of view and the far plane are fixed here, where the game takes the field of
        // view from the options and lets mods change it through ViewportEvent.ComputeFov.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0D), aspect, 0.05F, 1024.0F);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.IN_ORDER) {
            bus.post(new RenderLevelStageEvent(stage, pose, projection, renderTick, partialTick, camera));
        }
        lastGui = new GuiGraphics(mc, MultiBufferSource.m_109898_(new BufferBuilder(256)));
        if (!bus.post(new RenderGuiEvent.Pre(mc.m_91268_(), lastGui, partialTick))) {
            mc.f_91065_.m_93090_().m_280652_(lastGui);
            bus.post(new RenderGuiEvent.Post(mc.m_91268_(), lastGui, partialTick));
        }
        bus.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
        renderTick++;
    }

    // Stand-in for editing the config file: loads the values (dotted paths) into every config and posts Reloading.
    public static void reloadConfig(Map<String, ?> values) {
        // Any entry missing from the map is reset to its default rather than kept, so the map must
        // hold every value that should differ from its default.
        for (ModConfig config : ModLoadingContext.get().configs()) {
            config.getSpec().load(values);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    public static void report(PrintStream out) {
        out.println("Mod " + modId + " (" + mod.getClass().getName() + ") registered:");
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            List<String> keys = registry.getKeys().stream().filter(k -> k.m_135827_().equals(modId)).map(ResourceLocation::m_135815_).toList();
            if (!keys.isEmpty()) out.println("  " + registry.getRegistryName() + " (" + keys.size() + "): " + String.join(", ", keys));
        }
        out.println("  configs: " + ModLoadingContext.get().configs().stream().map(ModConfig::getFileName).toList());
        out.println("  entity renderers: " + RENDERERS.size() + ", key mappings: " + KEY_MAPPINGS.size() + ", extra models: " + ADDITIONAL_MODELS.size());
        out.println("Ran " + server.m_129921_() + " ticks; the player was told:");
        for (Component message : player.messages()) out.println("  " + message.getString());
        if (player.messages().isEmpty()) out.println("  (nothing)");
    }

    public static MinecraftServer server() { return server; }
    public static ServerPlayer player() { return player; }
    public static GuiGraphics lastGui() { return lastGui; }
}
