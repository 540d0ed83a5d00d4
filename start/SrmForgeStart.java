import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.elvivan.forge.SrmForge;
import com.elvivan.forge.testing.TestingMode;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.TransformingClassLoader;

/**
 * The start example, outside the mod's jar: it does the host's part and no more. It loads
 * srmforge as Forge does (with the in-process client), starts a server with an overworld and one
 * player (an operator), and runs
 * each line typed on standard input as that player's command, printing what the player is told.
 * With --testing the new world is made in testing mode, as the create-world button marks one.
 * With --with=<modid> another mod's stand-in (tacz, spoilage, ...) is put on.
 */
public final class SrmForgeStart {
    private SrmForgeStart() {}

    public static void main(String[] args) throws Exception {
        // The game runs in a class loader that weaves the mods' mixins, as the host's does.
        if (!(SrmForgeStart.class.getClassLoader() instanceof TransformingClassLoader)) {
            Class.forName("SrmForgeStart", true, new TransformingClassLoader(SrmForgeStart.class.getClassLoader()))
                    .getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        boolean testing = java.util.List.of(args).contains("--testing");
        // --with=<modid> puts another mod's stand-in on, as if it were installed.
        for (String a : args) if (a.startsWith("--with=")) ModList.get().setLoaded(a.substring(7), true);
        ModLoader.loadMod(SrmForge.class, Dist.CLIENT, Path.of("config"));
        if (testing) TestingMode.pendingForNewWorld = true;
        MinecraftServer server = new MinecraftServer(new WorldData(System.nanoTime()));
        server.setConsoleSink(System.out::println);
        server.start();
        ServerPlayer player = server.login("Player", 2);
        player.setListener(c -> System.out.println(c.getString()));
        Minecraft.m_91087_().join(player);
        System.out.println("srmforge loaded; the server is running. Type commands (no slash), Ctrl-D to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            server.runCommand(player, line.trim());
            server.tickServer();
        }
        server.stop();
    }
}
