/*
 * Counts, per player, the items picked up, tossed and crafted and the blocks placed, and writes
 * these counts to disk. Event handlers get or create a PlayerSessionLog through getSession and add
 * to its maps. A tick counter calls flushAllLogs every 1200 end-phase server ticks. Each flush
 * appends a JSON entry for each non-empty session to that player's file in the Inventory folder
 * and then resets the session. On logout the player's session is flushed and removed, and their
 * rounded position and dimension are added to a JSON array in the lastpos folder. File input and
 * output run through CompletableFuture.runAsync, but each log entry is built on the calling
 * thread.
 */
package com.example.forgeprotect.logging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber
public class InventoryTracker {

    private static final String INV_LOG_FOLDER = "Inventory";
    private static final String LAST_POS_FOLDER = "lastpos";
    private static final int FLUSH_INTERVAL_TICKS = 1200; // 60 seconds
    /**
     * Keyed by player UUID and shared by the event handlers and the flush methods, so one map
     * holds every player's live counters.
     */
    private static final Map<UUID, PlayerSessionLog> sessionLogs = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Counts end-phase ticks since the last flush and goes back to 0 after each flush.
     */
    private static int tickCounter = 0;

    /**
     * Counters keyed by the shortened item id. TreeMap keeps the keys sorted, so the JSON output
     * lists them alphabetically.
     */
    private static class PlayerSessionLog {
        String playerName;
        long startTime;
        Map<String, Integer> pickedUp = new TreeMap<>();
        Map<String, Integer> dropped = new TreeMap<>();
        Map<String, Integer> crafted = new TreeMap<>();
        Map<String, Integer> placed = new TreeMap<>();

        public PlayerSessionLog(String name) {
            this.playerName = name;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Builds the key from the text after the last '.' of m_41778_, so "a.b.c" becomes "c".
         * With no dot, lastIndexOf gives -1 and the whole string is kept. Repeated keys add up,
         * and stacks where m_41619_ is true are skipped.
         */
        void add(Map<String, Integer> map, ItemStack stack, int count) {
            if (stack.m_41619_()) return;
            String rawId = stack.m_41778_();
            String key = rawId.substring(rawId.lastIndexOf('.') + 1);
            map.put(key, map.getOrDefault(key, 0) + count);
        }
        boolean isEmpty() { return pickedUp.isEmpty() && dropped.isEmpty() && crafted.isEmpty() && placed.isEmpty(); }
        /**
         * Restarts startTime along with clearing the maps, so the next entry's duration covers
         * only the time since this flush.
         */
        void reset() {
            pickedUp.clear();
            dropped.clear();
            crafted.clear();
            placed.clear();
            this.startTime = System.currentTimeMillis();
        }
    }

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Adds the count from m_41613_ of the picked-up entity's stack, not a fixed 1.
            getSession(player).add(getSession(player).pickedUp, event.getItem().m_32055_(), event.getItem().m_32055_().m_41613_());
        }
    }

    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            getSession(player).add(getSession(player).dropped, event.getEntity().m_32055_(), event.getEntity().m_32055_().m_41613_());
        }
    }

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            getSession(player).add(getSession(player).crafted, event.getCrafting(), event.getCrafting().m_41613_());
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Wraps the placed block in a new ItemStack so it takes the same key path as items,
            // and counts 1 for each event.
            ItemStack stack = new ItemStack(event.getPlacedBlock().m_60734_());
            getSession(player).add(getSession(player).placed, stack, 1);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in more than one phase, so counting only END adds one per tick.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (tickCounter >= FLUSH_INTERVAL_TICKS) {
            flushAllLogs();
            tickCounter = 0;
        }
    }

    /**
     * Saves the player's log and last position on logout.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            flushPlayerLog(player.m_20148_(), true);
            saveLastPosition(player);
        }
    }

    /**
     * Creates a session on the player's first tracked event. The name is stored once, when the
     * session is created.
     */
    private static PlayerSessionLog getSession(ServerPlayer player) {
        return sessionLogs.computeIfAbsent(player.m_20148_(), k -> new PlayerSessionLog(player.m_7755_().getString()));
    }

    private static void flushAllLogs() {
        // Loops over a copy of the UUIDs taken when the call starts, rather than the live key set.
        for (UUID uuid : new ArrayList<>(sessionLogs.keySet())) {
            flushPlayerLog(uuid, false);
        }
    }

    private static void flushPlayerLog(UUID uuid, boolean removeSession) {
        PlayerSessionLog log = sessionLogs.get(uuid);
        // An empty or absent session writes nothing, but on logout it is still removed so the map
        // does not keep it.
        if (log == null || log.isEmpty()) {
            if (removeSession) sessionLogs.remove(uuid);
            return;
        }

        JsonObject entry = new JsonObject();
        entry.addProperty("timestamp", DATE_FORMAT.format(new Date()));
        // Uses integer division, so the seconds are truncated: 59,999 ms gives 59.
        entry.addProperty("duration_seconds", (System.currentTimeMillis() - log.startTime) / 1000);

        // Only non-empty categories go into the entry, so a session that only crafted has just
        // ITEMS_CRAFTED.
        if (!log.pickedUp.isEmpty()) entry.add("ITEMS_PICKED_UP", GSON.toJsonTree(log.pickedUp));
        if (!log.dropped.isEmpty())  entry.add("ITEMS_DROPPED", GSON.toJsonTree(log.dropped));
        if (!log.crafted.isEmpty())  entry.add("ITEMS_CRAFTED", GSON.toJsonTree(log.crafted));
        if (!log.placed.isEmpty())   entry.add("BLOCKS_PLACED", GSON.toJsonTree(log.placed));

        writeInvLogAsync(entry, log.playerName);

        // Logout drops the session entirely, while a periodic flush keeps it and starts the counts
        // again from zero.
        if (removeSession) sessionLogs.remove(uuid);
        else log.reset();
    }

    private static void writeInvLogAsync(JsonObject logEntry, String playerName) {
        // Replaces each character outside letters, digits, '.', '_' and '-' with '_', so "a b!"
        // gives "a_b_.json". The name is built before the task is handed off.
        String safeFileName = playerName.replaceAll("[^a-zA-Z0-9._-]", "_") + ".json";
        CompletableFuture.runAsync(() -> {
            try {
                Path dirPath = FMLPaths.GAMEDIR.get().resolve(INV_LOG_FOLDER);
                Files.createDirectories(dirPath);
                File file = dirPath.resolve(safeFileName).toFile();
                // Opens in append mode, so each flush adds the pretty-printed entry and then a
                // line holding a comma.
                try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                    out.println(GSON.toJson(logEntry));
                    out.println(",");
                }
            } catch (IOException e) { e.printStackTrace(); }
        });
    }

    private static void saveLastPosition(ServerPlayer player) {
        // Formatted here on the server thread, as the shared formatter is not thread-safe.
        String timestamp = DATE_FORMAT.format(new Date());
        CompletableFuture.runAsync(() -> {
            try {
                Path posDir = FMLPaths.GAMEDIR.get().resolve(LAST_POS_FOLDER);
                Files.createDirectories(posDir);

                String safeFileName = player.m_7755_().getString().replaceAll("[^a-zA-Z0-9._-]", "_") + ".json";
                File playerFile = posDir.resolve(safeFileName).toFile();

                JsonArray positionsArray;

                // An existing file is read back as an array. If reading fails or the content is
                // not an array, a new empty array is used, and the rewrite below then replaces the
                // old content.
                if (playerFile.exists()) {
                    try (FileReader reader = new FileReader(playerFile)) {
                        positionsArray = JsonParser.parseReader(reader).getAsJsonArray();
                    } catch (Exception e) {
                        positionsArray = new JsonArray();
                    }
                } else {
                    positionsArray = new JsonArray();
                }

                JsonObject newEntry = new JsonObject();
                newEntry.addProperty("timestamp", timestamp);
                // Math.round on a double returns a long rounded to the nearest whole number, so
                // 10.5 becomes 11 and -10.5 becomes -10.
                newEntry.addProperty("x", Math.round(player.m_20185_()));
                newEntry.addProperty("y", Math.round(player.m_20186_()));
                newEntry.addProperty("z", Math.round(player.m_20189_()));
                newEntry.addProperty("dimension", player.m_9236_().m_46472_().m_135782_().toString());

                positionsArray.add(newEntry);

                // Opens without append and writes the whole array, so the file always holds one
                // JSON array with the new entry last.
                try (FileWriter writer = new FileWriter(playerFile)) {
                    GSON.toJson(positionsArray, writer);
                }
            } catch (IOException e) { e.printStackTrace(); }
        });
    }
}
