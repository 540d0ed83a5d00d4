package net.minecraftforge.fml;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import org.spongepowered.asm.mixin.transformer.throwables.IllegalClassLoadError;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in for Forge's loader (not the real API): the host's part of loading a mod. It makes the
 * host's own objects, constructs the @Mod class with a mod event bus, registers its
 * @Mod.EventBusSubscriber classes on the bus each names (client ones only where a client runs),
 * fires the registry events, loads the mod's config files and fires the setup event (on a client,
 * the client's setup and registration events too).
 */
public final class ModLoader {
    /** The host's own objects, made before any mod loads. */
    private static final String[] HOST_CLASSES = {
        "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.level.biome.Biomes", "net.minecraft.world.level.material.Fluids", "net.minecraft.world.effect.MobEffects",
        "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.crafting.RecipeType",
        "net.minecraft.world.item.crafting.RecipeSerializer", "net.minecraft.world.damagesource.DamageType",
        "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes"};

    /** Stand-ins of the other mods srmforge works with, by mod id; each is made first when a run puts it on. */
    private static final Map<String, String> OTHER_MODS = Map.of("tacz", "com.tacz.guns.TaczMod",
            "prospectingpicks", "eig.prospectingpicks.ProspectingPicksMod", "jade", "snownee.jade.Jade",
            "prototype_pain", "net.adinvas.prototype_pain.PrototypePainMod",
            "notreepunching", "notreepunching.NoTreePunchingMod", "srmcompat", "srmcompat.SrmCompatMod",
            "leafscopperbackport", "leafscopperbackport.LeafsCopperBackportMod", "kubejs", "kubejs.KubeJSMod");

    private static IEventBus modBus;
    private static List<Class<?>> modClasses = List.of();

    private ModLoader() {}

    /** The classes of the loaded mod, as the loader found them (for mods that look for annotated classes). */
    public static List<Class<?>> modClasses() { return modClasses; }

    /**
     * Loads the mod class as Forge does; its config files are read from configDir (missing files
     * and keys take their defaults). Loads once per process: a second call returns the same bus.
     */
    public static synchronized IEventBus loadMod(Class<?> modClass, Dist dist, Path configDir) {
        if (modBus != null) return modBus;
        for (String c : HOST_CLASSES) {
            try {
                Class.forName(c, true, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Host class missing: " + c, e);
            }
        }
        modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        String modid = modClass.getAnnotation(Mod.class).value();
        try {
            for (Map.Entry<String, String> m : OTHER_MODS.entrySet())
                if (ModList.get().isLoaded(m.getKey())) Class.forName(m.getValue()).getDeclaredConstructor().newInstance();
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("The mod " + modid + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        modClasses = classesOf(modClass);
        for (Class<?> c : modClasses) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modid))) continue;
            if (!List.of(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        for (ForgeRegistry<?> r : ForgeRegistry.all()) if (!order.contains(r)) order.add(r);
        for (ForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r.key()));
        loadConfigs(configDir);
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) net.minecraft.client.Minecraft.m_91087_().load(modBus);
        return modBus;
    }

    /** Reads each registered config file again (defaults where absent), as Forge does when a file changes. */
    public static void loadConfigs(Path configDir) {
        for (ModConfig cfg : ModLoadingContext.get().configs()) {
            Path file = configDir.resolve(cfg.getFileName());
            UnmodifiableConfig parsed = Config.inMemory();
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file)) {
                    parsed = new TomlParser().parse(r);
                } catch (IOException e) {
                    throw new IllegalStateException("Can't read " + file, e);
                }
            }
            cfg.getSpec().acceptConfig(parsed);
        }
    }

    /** The classes in the mod class's package and below, from its class folder or jar. */
    private static List<Class<?>> classesOf(Class<?> modClass) {
        String pkg = modClass.getPackageName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path where = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(where)) {
                try (Stream<Path> s = Files.walk(where.resolve(pkg))) {
                    s.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(where.relativize(p).toString().replace('\\', '/')));
                }
            } else {
                try (JarFile jar = new JarFile(where.toFile())) {
                    for (JarEntry e : java.util.Collections.list(jar.entries()))
                        if (e.getName().startsWith(pkg) && e.getName().endsWith(".class")) names.add(e.getName());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Can't list the mod's classes", e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            try {
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError | IllegalClassLoadError e) {
                // a class that can't load (a mixin is never loaded itself) is not a subscriber the host can use
            }
        }
        return out;
    }
}
