package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for the mod launcher's Mixin service (not the real one): the host's part of running
 * the real Mixin library (sponge-mixin). Mixin finds it through META-INF/services, as the Mixin
 * service, and as the global property service. It reads classes from the classpath for Mixin,
 * logs to the console, adds the mixin configs that the manifests on the classpath name
 * (MixinConfigs, as Forge reads them from a mod's jar), and hands TransformingClassLoader the
 * transformer that Mixin offers it.
 */
public class MixinServiceStandIn extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    /** Mixin's global properties (one map for every instance the service loader makes). */
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static ClassLoader woven;
    /** Moves Mixin's environment to another phase (Mixin hands it over when it starts). */
    private static IConsumer<MixinEnvironment.Phase> phases;

    private record Key(String name) implements IPropertyKey {}

    /**
     * Starts Mixin for the woven class loader: boots it, adds the configs the manifests name and
     * enters the DEFAULT phase (where those configs belong), then returns its transformer.
     */
    static IMixinTransformer start(ClassLoader loader) {
        woven = loader;
        MixinBootstrap.init();
        try {
            for (URL url : Collections.list(loader.getParent().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String c : configs.split(",")) Mixins.addConfiguration(c.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the classpath's manifests", e);
        }
        phases.accept(MixinEnvironment.Phase.DEFAULT);
        return ((MixinServiceStandIn) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    @Override public String getName() { return "Stand-in"; }

    @Override public boolean isValid() { return true; }

    @Override public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override public IClassProvider getClassProvider() { return this; }

    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }

    @Override public ITransformerProvider getTransformerProvider() { return null; }

    @Override public IClassTracker getClassTracker() { return null; }

    @Override public IMixinAuditTrail getAuditTrail() { return null; }

    @Override public Collection<String> getPlatformAgents() { return List.of(); }

    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    /* ===== classes ===== */

    @Override public URL[] getClassPath() { return new URL[0]; }

    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, woven);
    }

    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, getClass().getClassLoader());
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /** The class as its .class file on the classpath holds it. */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    /* ===== global properties ===== */

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }

    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

    @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object v = PROPERTIES.get(key);
        return v == null ? defaultValue : v.toString();
    }
}
