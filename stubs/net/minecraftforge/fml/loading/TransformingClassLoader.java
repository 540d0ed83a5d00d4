package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for the mod launcher's class loader (not the real one): it defines each class of the
 * classpath itself, after passing it through Mixin's transformer, as the real host weaves mixins
 * at class load. Mixin, ASM and this package come from the parent, so that Mixin and the woven
 * classes share them; so do the Java platform's classes. The tests run with it as the system
 * class loader (-Djava.system.class.loader), and the start loads its game through one.
 */
public class TransformingClassLoader extends ClassLoader {
    private static final List<String> SHARED = List.of("org.spongepowered.", "org.objectweb.asm.", "net.minecraftforge.fml.loading.");
    private final Map<String, ProtectionDomain> domains = new HashMap<>();
    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        URL file = SHARED.stream().anyMatch(name::startsWith) ? null : getParent().getResource(name.replace('.', '/') + ".class");
        // the platform's classes (jrt:) and the shared ones are the parent's
        if (file == null || !(file.getProtocol().equals("file") || file.getProtocol().equals("jar"))) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try (InputStream in = file.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                // Mixin starts with the first class, once this loader is the one the game runs in
                if (transformer == null) transformer = MixinServiceStandIn.start(this);
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length, domain(file, name));
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** One domain per classpath entry (a class folder or a jar), with that entry as its code source. */
    private ProtectionDomain domain(URL file, String name) {
        String s = file.toString();
        String root = s.startsWith("jar:") ? s.substring(4, s.indexOf("!/")) : s.substring(0, s.length() - name.length() - 6);
        return domains.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null, this, null);
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
