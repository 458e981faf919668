// Stand-in host helper: loads the mod as Forge's loader does (class scan, construction, subscribers, loading events, configs).
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * {@link #boot(Path)} starts afresh (EVENT_BUS listeners and network channels dropped), finds the
 * {@code @Mod} class and the {@code @Mod.EventBusSubscriber} classes under {@value #MOD_PACKAGE} on the
 * class path, constructs the mod (FMLJavaModLoadingContext gives this loader's mod bus), registers the
 * subscribers (MOD → mod bus, FORGE → EVENT_BUS; this is a client JVM with an integrated server, so
 * Dist.CLIENT ones too), then posts on the mod bus: RegisterCapabilitiesEvent, RegisterEvent,
 * RegisterKeyMappingsEvent, loads the COMMON and CLIENT configs from {@code gameDir/config/<modid>-<type>.toml}
 * with ModConfigEvent.Loading each, FMLCommonSetupEvent and FMLClientSetupEvent (each followed by its
 * enqueued work), and locks the network registry.
 */
public final class Loader {
    public static final String MOD_PACKAGE = "com.pririnex";

    private static Loader current;

    private final Path gameDir;
    private final SimpleEventBus modBus = new SimpleEventBus();
    private final List<ModConfig> configs = new ArrayList<>();
    private String modId;
    private Object mod;

    private Loader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static synchronized Loader boot(Path gameDir) {
        ((SimpleEventBus) MinecraftForge.EVENT_BUS).clear();
        Network.reset();
        Loader loader = new Loader(gameDir);
        current = loader;
        // Forge finds the mod and subscriber classes by scanning the annotations of the whole mod
        // file. This stub looks only at classes under MOD_PACKAGE on the class path, so a @Mod or
        // @Mod.EventBusSubscriber class outside that package is never found.
        loader.load(scan(MOD_PACKAGE));
        return loader;
    }

    public static Loader current() {
        if (current == null) throw new IllegalStateException("No mod loaded: call standin.Loader.boot first");
        return current;
    }

    public IEventBus modBus() {
        return modBus;
    }

    public String modId() {
        return modId;
    }

    /** Called by ModLoadingContext.registerConfig. */
    public void addConfig(ModConfig config) {
        configs.add(config);
    }

    private void load(List<Class<?>> classes) {
        List<Class<?>> mods = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).toList();
        if (mods.size() != 1) throw new IllegalStateException("Expected one @Mod class under " + MOD_PACKAGE + ", found " + mods);
        Class<?> modClass = mods.get(0);
        modId = modClass.getAnnotation(Mod.class).value();
        mod = construct(modClass);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (!Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        for (ModConfig config : loadedConfigs()) {
            loadFile(config);
            modBus.post(new ModConfigEvent.Loading(config));
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // Forge hands FMLCommonSetupEvent and FMLClientSetupEvent to listeners on worker threads
        // and runs their enqueued work later on the main thread. Here the listeners and then the
        // enqueued work all run on the thread that called boot.
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();
        Network.lock();
    }

    /** COMMON and CLIENT configs load while loading; SERVER ones would load with a world (not done here). */
    private List<ModConfig> loadedConfigs() {
        return configs.stream().filter(c -> c.getType() != ModConfig.Type.SERVER).toList();
    }

    private void loadFile(ModConfig config) {
        if (config.getSpec() instanceof ForgeConfigSpec spec) spec.load(gameDir.resolve("config").resolve(config.getFileName()));
    }

    private static Object construct(Class<?> modClass) {
        try {
            for (Constructor<?> c : modClass.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 1 && p[0] == FMLJavaModLoadingContext.class) return c.newInstance(FMLJavaModLoadingContext.get());
            }
            return modClass.getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            // Forge gathers a failure in the mod constructor into its mod-loading error report.
            // Here a runtime exception or error thrown by the constructor goes unchanged to the
            // caller of boot.
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName() + ": it needs a public no-argument constructor", e);
        }
    }

    /** Every class under the package, from class-path directories and jars, sorted by name, not initialised. */
    private static List<Class<?>> scan(String pkg) {
        ClassLoader cl = Loader.class.getClassLoader();
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(cl.getResources(dir))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.map(f -> root.relativize(f).toString().replace(root.getFileSystem().getSeparator(), "/"))
                                .filter(n -> n.endsWith(".class"))
                                .forEach(n -> names.add(pkg + "." + n.substring(0, n.length() - 6).replace('/', '.')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(dir + "/") && n.endsWith(".class"))
                                .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("package-info") || name.endsWith("module-info")) continue;
            try {
                classes.add(Class.forName(name, false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load mod class " + name, e);
            }
        }
        return classes;
    }
}
