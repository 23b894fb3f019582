// Stand-in for NeoForge's loader: boots Mixin, loads the game through it, constructs the mod, starts the server.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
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
 * Unlike NeoForge's ModLoader, this stub is also the Mixin service, property store and class
 * provider. Its main boots Mixin once and defines game classes through the Mixin transformer. It
 * then constructs the mod with a fresh event bus and the shared container, and runs the server
 * Main.
 */
public class ModLoader extends MixinServiceAbstract implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader LIBRARIES = ModLoader.class.getClassLoader();
    private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "com.simibubi.", "dev.ryanhcode.", "com.draviza.");
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static final ModContainer CONTAINER = new ModContainer();
    private static ClassLoader game;
    private IConsumer<Phase> phaseConsumer;

    record Key(String name) implements IPropertyKey {
    }

    // ── Start ──

    public static void main(String[] args) throws Exception {
        if (game == null) {
            launch();
        }
        // NeoForge reads config files itself. Here only a leading .toml argument is parsed into
        // the server spec; otherwise the spec gets null.
        boolean withConfig = args.length > 0 && args[0].endsWith(".toml");
        CONTAINER.configs.get(ModConfig.Type.SERVER)
                .acceptConfig(withConfig ? new TomlParser().parse(Path.of(args[0]), FileNotFoundAction.THROW_ERROR) : null);
        game.loadClass("net.minecraft.server.Main").getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, withConfig ? 1 : 0, args.length));
    }

    private static void launch() throws Exception {
        MixinBootstrap.init();
        for (Config mixin : new TomlParser().parse(LIBRARIES.getResource("META-INF/neoforge.mods.toml")).<List<Config>>get("mixins")) {
            Mixins.addConfiguration(mixin.get("config"));
        }
        var service = (ModLoader) MixinService.getService();
        service.phaseConsumer.accept(Phase.DEFAULT);
        var transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        // Classes in the listed packages are read from the parent's resources, run through the
        // Mixin transformer and defined here once each. All other classes are delegated to the
        // parent untransformed.
        game = new ClassLoader("game", LIBRARIES) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (GAME_PACKAGES.stream().noneMatch(name::startsWith)) {
                    return super.loadClass(name, resolve);
                }
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) {
                            throw new ClassNotFoundException(name);
                        }
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        };
        game.loadClass("com.draviza.DraviZaMod").getConstructor(IEventBus.class, ModContainer.class)
                .newInstance(BusBuilder.builder().build(), CONTAINER);
    }

    // ── IMixinService ──

    public String getName() {
        return "ModLoader";
    }

    public boolean isValid() {
        return true;
    }

    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        this.phaseConsumer = phaseConsumer;
    }

    public IClassProvider getClassProvider() {
        return this;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public List<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return LIBRARIES.getResourceAsStream(name);
    }

    // ── IGlobalPropertyService ──

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return (T) PROPERTIES.get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return String.valueOf(PROPERTIES.getOrDefault(key, defaultValue));
    }

    // ── IClassProvider ──

    public URL[] getClassPath() {
        return new URL[0];
    }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, game);
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LIBRARIES);
    }

    // ── IClassBytecodeProvider ──

    public ClassNode getClassNode(String name) throws IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }
}
