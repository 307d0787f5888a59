/*
 * Adds a /chunkpeek command that reports on the chunk the calling player stands in. On enable it
 * binds itself as the command's executor, starts bStats metrics and starts a Modrinth update
 * check. Each run checks permission, then requires a player sender. It then prints the chunk's
 * coordinates and block range, inhabited time, slime status, what keeps it loaded, and per-type
 * counts of entities and tile entities. printTop sorts each count list in descending order and
 * shows at most eight rows, and send turns every ampersand-coded string into a component before
 * sending it.
 */
package no.solsavia.chunkpeek;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bstats.bukkit.Metrics;
import no.solsavia.chunkpeek.libs.common.update.ModrinthUpdateChecker;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Inspects the chunk the caller stands in: entity counts per type, tile entities
 * (with a hopper highlight), and {@link Chunk#getInhabitedTime()}.
 */
public final class ChunkPeek extends JavaPlugin implements CommandExecutor {

    private static final int BSTATS_PLUGIN_ID = 32365;
    // Modrinth project slug.
    private static final String MODRINTH_SLUG = "chunkpeek";
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();
    /**
     * Maximum number of rows printTop shows for each count list.
     */
    private static final int TOP_ENTRIES = 8;

    @Override
    public void onEnable() {
        PluginCommand cmd = getCommand("chunkpeek");
        // getCommand gives null when the command is not declared in plugin.yml, and then the
        // command is left without an executor.
        if (cmd != null) cmd.setExecutor(this);
        new Metrics(this, BSTATS_PLUGIN_ID); // anonymous usage stats
        ModrinthUpdateChecker.check(this, MODRINTH_SLUG);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("chunkpeek.use")) {
            send(sender, "&cYou don't have permission to use /chunkpeek.");
            return true;
        }
        if (!(sender instanceof Player p)) {
            send(sender, "&cOnly players can use /chunkpeek (it inspects the chunk you stand in).");
            return true;
        }

        Chunk chunk = p.getLocation().getChunk();
        send(sender, "&6&l===== ChunkPeek =====");
        // Shifting left by 4 multiplies by 16, the chunk width in blocks. For example, chunk X =
        // -3 covers blocks -48..-33.
        send(sender, "&eChunk: &f" + chunk.getX() + ", " + chunk.getZ()
                + " &7in &f" + chunk.getWorld().getName()
                + " &8(blocks " + (chunk.getX() << 4) + ".." + ((chunk.getX() << 4) + 15)
                + " / " + (chunk.getZ() << 4) + ".." + ((chunk.getZ() << 4) + 15) + ")");

        // Inhabited time is counted in ticks at 20 per second. For example, 25000 ticks gives 1250
        // s, printed as 20m 50s.
        long seconds = chunk.getInhabitedTime() / 20L;
        send(sender, "&eInhabited time: &f" + (seconds / 60) + "m " + (seconds % 60)
                + "s  &eSlime chunk: " + (chunk.isSlimeChunk() ? "&ayes" : "&7no"));

        // What keeps the chunk loaded besides players: force-loading and plugin tickets.
        StringJoiner keepers = new StringJoiner("&7, ");
        if (chunk.isForceLoaded()) keepers.add("&cforce-loaded (/forceload)");
        for (Plugin owner : chunk.getPluginChunkTickets())
            keepers.add("&eplugin ticket: &f" + owner.getName());
        // The joiner's length stays 0 when the chunk is neither force-loaded nor holding plugin
        // tickets, and then "players only" is shown.
        send(sender, "&eKept loaded by: " + (keepers.length() > 0 ? keepers.toString() : "&7players only"));

        // Entities, counted per type.
        Entity[] entities = chunk.getEntities();
        Map<EntityType, Integer> byType = new EnumMap<>(EntityType.class);
        // merge stores 1 for a type seen for the first time and adds 1 on each later sighting.
        for (Entity e : entities) byType.merge(e.getType(), 1, Integer::sum);
        send(sender, "&eEntities: &b" + entities.length);
        printTop(sender, byType.entrySet().stream()
                .map(en -> Map.entry(en.getKey().name(), en.getValue())).toList());

        // Tile entities, with hoppers called out.
        BlockState[] tiles = chunk.getTileEntities();
        Map<Material, Integer> tileTypes = new EnumMap<>(Material.class);
        for (BlockState t : tiles) tileTypes.merge(t.getType(), 1, Integer::sum);
        // The hopper count is read from the same per-material map and falls back to 0 when there
        // are no hoppers.
        int hoppers = tileTypes.getOrDefault(Material.HOPPER, 0);
        send(sender, "&eTile entities: &b" + tiles.length
                + (hoppers > 0 ? " &8(&e" + hoppers + " hoppers&8)" : ""));
        printTop(sender, tileTypes.entrySet().stream()
                .map(en -> Map.entry(en.getKey().name(), en.getValue())).toList());
        return true;
    }

    private void printTop(CommandSender sender, List<Map.Entry<String, Integer>> counts) {
        // The list is copied because the list built by Stream.toList is unmodifiable, so sorting
        // it in place would throw.
        counts = new ArrayList<>(counts);
        // List.sort is stable, so types with equal counts keep the EnumMap's declaration order.
        counts.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        for (int i = 0; i < Math.min(TOP_ENTRIES, counts.size()); i++) {
            Map.Entry<String, Integer> e = counts.get(i);
            send(sender, "&7  - &f" + e.getKey() + "&7: &b" + e.getValue());
        }
        // For example, 11 types produce 8 rows followed by "... and 3 more types".
        if (counts.size() > TOP_ENTRIES) {
            send(sender, "&8  ... and " + (counts.size() - TOP_ENTRIES) + " more types");
        }
    }

    private static void send(CommandSender to, String legacy) {
        // Codes such as &e and &l are turned into Adventure colour and style before the message
        // reaches the sender.
        to.sendMessage(LEGACY.deserialize(legacy));
    }
}
