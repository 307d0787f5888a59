// Paper server stand-in: enables plugin jar args[0], has a player run /chunkpeek; Modrinth lists args[1].
package org.bukkit.plugin.java;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.*;
import java.util.*;
import java.util.stream.Stream;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.*;
import org.bukkit.block.BlockState;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.*;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            HttpServer modrinth = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Unlike Modrinth, answers every project path with a one-element list whose
            // version_number is args[1].
            modrinth.createContext("/v2/project/", exchange -> {
                byte[] body = ("[{\"version_number\":\"" + args[1] + "\"}]").getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            modrinth.start();
            System.setProperty("modrinth.api", "http://127.0.0.1:" + modrinth.getAddress().getPort() + "/v2");
        }
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                StandInServer.class.getClassLoader());
        Map<String, Map<String, ?>> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass("" + yml.get("main")).getConstructor().newInstance();
        plugin.name = "" + yml.get("name");
        plugin.version = "" + yml.get("version");
        for (String command : yml.get("commands").keySet()) plugin.commands.put(command, new PluginCommand());
        plugin.enabled = true;
        plugin.onEnable();
        Chunk chunk = new Chunk() {
            public int getX() { return -1; }
            public int getZ() { return 2; }
            public World getWorld() { return () -> "world"; }
            public long getInhabitedTime() { return 75_000; }
            public boolean isSlimeChunk() { return true; }
            public boolean isForceLoaded() { return true; }
            public Collection<Plugin> getPluginChunkTickets() { return List.of(plugin); }
            public Entity[] getEntities() {
                return Stream.of(EntityType.values()).map(type -> (Entity) () -> type).toArray(Entity[]::new);
            }
            public BlockState[] getTileEntities() {
                return Stream.of(Material.HOPPER, Material.HOPPER, Material.CHEST)
                        .map(type -> (BlockState) () -> type).toArray(BlockState[]::new);
            }
        };
        plugin.commands.get("chunkpeek").execute(new Player() {
            public Location getLocation() { return new Location(chunk); }
            public EntityType getType() { return EntityType.PLAYER; }
            // Grants every permission, unlike a Paper player.
            public boolean hasPermission(String name) { return true; }
            public void sendMessage(Component text) { System.out.println(LegacyComponentSerializer.legacyAmpersand().serialize(text)); }
        }, "chunkpeek", new String[0]);
        // Waits a fixed three seconds for the asynchronous update check to log, then exits without
        // disabling the plugin, unlike a Paper shutdown.
        Thread.sleep(3000);
        System.exit(0);
    }
}
