// Example host: does the Forge server's part for ForgeProtect on the stand-ins in stubs/. It loads
// the mod, puts the players named on its command line online (the first an operator), runs each
// line of standard input as the operator's command and prints what the players are sent.
package host;

import com.example.forgeprotect.ForgeProtect;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ExampleServer {
    /** Loads the mod as Forge does and returns a server with the mod's commands registered. */
    public static MinecraftServer load() throws Exception {
        new ForgeProtect();
        // Registers the static handlers of each class of the mod marked @Mod.EventBusSubscriber.
        Path root = Path.of(ForgeProtect.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (Path file : Files.walk(root.resolve("com/example/forgeprotect")).toList()) {
            String name = root.relativize(file).toString().replace('/', '.');
            if (!name.endsWith(".class")) continue;
            Class<?> type = Class.forName(name.substring(0, name.length() - 6));
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        return server;
    }

    public static ServerPlayer join(MinecraftServer server, String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(new Level(server, "minecraft:overworld"), name);
        player.permissionLevel = permissionLevel;
        server.m_6846_().players.add(player);
        return player;
    }

    public static int run(ServerPlayer player, String command) throws CommandSyntaxException {
        return player.m_20194_().m_129892_().m_82094_().execute(command, player.m_20203_());
    }

    /** The messages sent to the player since the last call, each with its click command. */
    public static List<String> said(ServerPlayer player) {
        List<String> text = player.sent.stream().map(message -> {
            ClickEvent click = message.m_7383_().m_131182_();
            return message.getString() + (click == null ? "" : " -> " + click.m_130623_());
        }).toList();
        player.sent.clear();
        return text;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = load();
        List<ServerPlayer> players = server.m_6846_().players;
        for (String name : args) join(server, name, players.isEmpty() ? 4 : 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            try {
                run(players.get(0), line.strip().replaceFirst("^/", ""));
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            for (ServerPlayer player : players) {
                String name = "[" + player.m_7755_().getString() + "] ";
                said(player).forEach(message -> System.out.println(name + message));
                if (player.menuTitle != null) System.out.println(name + "opens chest: " + player.menuTitle.getString());
                player.menuTitle = null;
            }
        }
        // The server stops: every player logs out, and the mod's file writes finish.
        for (ServerPlayer player : List.copyOf(players)) server.m_6846_().m_11286_(player);
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
    }
}
