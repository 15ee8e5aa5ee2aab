package com.example.forgeprotect.data;

import com.example.forgeprotect.logging.InventoryTracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds the waypoints and the block placement log, saved to one file in the game folder. Its static
 * handler on the Forge event bus records each placement by a player.
 */
@Mod.EventBusSubscriber
public class DataManager {
    private static final String DATA_FILE = "forgeprotect_data.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Keyed by BlockPos.m_123344_(), "x, y, z", as /inspect looks them up. */
    public static final Map<String, CompactBlockLog> blockLogs = new HashMap<>();
    /** Sorted, so the list shows them alphabetically. */
    public static final Map<String, WaypointEntry> waypoints = new TreeMap<>();

    public static class CompactBlockLog {
        // Block description id, player name, date, mode ("C" creative, "S" survival).
        public final String b, p, d, m;

        public CompactBlockLog(String b, String p, String d, String m) {
            this.b = b;
            this.p = p;
            this.d = d;
            this.m = m;
        }
    }

    public static class WaypointEntry {
        public final double x, y, z;
        public final String dim;

        public WaypointEntry(double x, double y, double z, String dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dim = dim;
        }
    }

    /** What saveAll() writes and init() reads back. */
    private static class SavedData {
        Map<String, WaypointEntry> waypoints = DataManager.waypoints;
        Map<String, CompactBlockLog> blockLogs = DataManager.blockLogs;
    }

    private static Path dataFile() {
        return FMLPaths.GAMEDIR.get().resolve(DATA_FILE);
    }

    public static void init() {
        waypoints.clear();
        blockLogs.clear();
        // No file yet means no data.
        if (!Files.exists(dataFile())) return;
        try (Reader reader = Files.newBufferedReader(dataFile())) {
            SavedData data = GSON.fromJson(reader, SavedData.class);
            waypoints.putAll(data.waypoints);
            blockLogs.putAll(data.blockLogs);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void saveAll() {
        try {
            Files.writeString(dataFile(), GSON.toJson(new SavedData()));
        } catch (IOException e) { e.printStackTrace(); }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            String mode = player.m_7500_() ? "C" : "S";
            blockLogs.put(event.getPos().m_123344_(), new CompactBlockLog(event.getPlacedBlock().m_60734_().m_7705_(),
                    player.m_7755_().getString(), InventoryTracker.DATE_FORMAT.format(new Date()), mode));
            saveAll();
        }
    }
}
