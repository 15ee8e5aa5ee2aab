/*
 * Drives the mod end to end: it is loaded once through the example server, players are joined,
 * commands are run as them and Forge events are posted on the shared event bus. The tests then
 * check chat lines, inventories, DataManager's maps and the JSON files the mod writes. SERVER, its
 * player list and DataManager's static maps last for the whole class, so each test clears or
 * deletes the state it depends on first. Files are read only through written(), which first waits
 * for the common ForkJoinPool so that writes queued there have finished.
 */
package com.example.forgeprotect;

import static host.ExampleServer.run;
import static host.ExampleServer.said;
import static org.junit.jupiter.api.Assertions.*;

import com.example.forgeprotect.data.DataManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.ExampleServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** The mod, loaded once as the example server loads it. */
class ForgeProtectTest {
    /**
     * Built once when the class loads and shared by every test. If loading throws,
     * assertDoesNotThrow fails, the class cannot initialise and every test fails.
     */
    static final MinecraftServer SERVER = assertDoesNotThrow(ExampleServer::load);

    static ServerPlayer join(String name, int permissionLevel) { return ExampleServer.join(SERVER, name, permissionLevel); }

    static ItemStack stack(String item, int count) { return new ItemStack(new Item("item.minecraft." + item), count); }

    static void post(Object event) { MinecraftForge.EVENT_BUS.post(event); }

    /**
     * Every placement is at y 64 and z -8, so only x tells them apart: place(op, 5, "stone") posts
     * stone at (5, 64, -8), which DataManager logs under "5, 64, -8".
     */
    static void place(ServerPlayer player, int x, String block) {
        post(new BlockEvent.EntityPlaceEvent(player, new BlockPos(x, 64, -8), new Block("block.minecraft." + block).m_49966_()));
    }

    /**
     * Waits up to 10 seconds for the common pool to go quiet before the path is used.
     */
    static Path written(String file) {
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        return Path.of(file);
    }

    static JsonArray entries(String json) {
        JsonArray entries = JsonParser.parseString(json).getAsJsonArray();
        // Each entry must carry a timestamp; it is removed because it varies, so the remaining
        // fields compare exactly.
        entries.forEach(entry -> assertNotNull(entry.getAsJsonObject().remove("timestamp")));
        return entries;
    }

    @Test
    void waypointsAreAddedReplacedListedAndKept() throws Exception {
        DataManager.waypoints.clear();
        ServerPlayer op = join("Surveyor", 2);
        run(op, "waypoint list");
        assertEquals(List.of("6--- Waypoints ---", "7No waypoints set."), said(op));

        // home is saved at the join position and then again at (1.5, 70, 2). The listing shows one
        // home with the later coordinates, so a repeated name replaces the old entry.
        run(op, "waypoint add home");
        op.m_8999_(new Level(SERVER, "minecraft:the_nether"), 10.5, 64, -3.5, 0, 0);
        run(op, "waypoint add nether");
        op.m_8999_(new Level(SERVER, "minecraft:overworld"), 1.5, 70, 2, 0, 0);
        run(op, "waypoint add home");
        assertEquals(List.of("aWaypoint home saved in minecraft:overworld!", "aWaypoint nether saved in minecraft:the_nether!",
                "aWaypoint home saved in minecraft:overworld!"), said(op));

        List<String> list = List.of("6--- Waypoints ---",
                "b[home] 7(1.5, 70.0, 2.0) e[Click to TP] -> /execute in minecraft:overworld run tp @s 1.50 70.00 2.00",
                "b[nether] 7(10.5, 64.0, -3.5) e[Click to TP] -> /execute in minecraft:the_nether run tp @s 10.50 64.00 -3.50");
        // init() empties both maps and rereads the data file, so this listing matches only if the
        // add commands saved to disk.
        DataManager.init();
        run(op, "waypoints");
        assertEquals(list, said(op));
    }

    @Test
    void inspectShowsTheRecordedPlacementUnderThePlayer() throws Exception {
        ServerPlayer op = join("Mason", 2);
        op.creative = true;
        place(op, 5, "stone");
        op.creative = false;
        place(op, 6, "dirt");
        DataManager.init();
        for (double x : new double[] {5.5, 6.5, 7.5}) {
            // At z -7.2 the lookup must floor to block z -8, since truncating would give -7. x 5.5
            // then finds the stone, 6.5 the dirt, and 7.5 a position with no log.
            op.m_8999_(op.m_9236_(), x, 64, -7.2, 0, 0);
            run(op, "inspect");
        }
        List<String> said = said(op);
        String date = "\neDate: 7\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n";
        assertTrue(said.get(0).matches("6\\[Inspect\\] eBlock: bblock.minecraft.stone\nePlayer: fMason" + date + "eMode: aCreative"));
        assertTrue(said.get(1).matches("6\\[Inspect\\] eBlock: bblock.minecraft.dirt\nePlayer: fMason" + date + "eMode: aSurvival"));
        assertEquals("c[Inspect] Origin: Original (World Gen) or Not Recorded.", said.get(2));
    }

    @Test
    void pinspectShowsStatsAndMirrorsTheInventory() throws Exception {
        ServerPlayer op = join("Warden", 2);
        ServerPlayer target = join("Miner", 0);
        target.m_21153_(7);
        target.m_36324_().m_38705_(7);
        Inventory inv = target.m_150109_();
        for (int i = 0; i < 36; i++) inv.f_35974_.set(i, stack("i" + i, i + 1));
        for (int i = 0; i < 4; i++) inv.f_35975_.set(i, stack("armor" + i, 1));
        inv.f_35976_.set(0, stack("shield", 1));
        inv.f_35977_ = 4;

        assertEquals(1, run(op, "pinspect Miner"));
        assertEquals("❤❤❤❤", op.sent.get(1).m_7360_().get(0).getString());
        assertEquals("🍗🍗🍗🍗", op.sent.get(2).m_7360_().get(0).getString());
        assertEquals(List.of("--- Inspecting: Miner ---", "Health: " + "❤".repeat(10) + " (7/20)", "Hunger: " + "🍗".repeat(10) + " (7/20)"), said(op));
        assertEquals("Inv: Miner", op.menuTitle.getString());
        // Mirror layout: slots 0 to 35 match the main inventory, 45 to 48 hold armor in reverse
        // (45 is armor 3), 52 the offhand, and 53 the selected hotbar stack.
        AbstractContainerMenu mirror = op.f_36096_;
        for (int i = 0; i < 36; i++) assertEquals(inv.f_35974_.get(i), mirror.m_38853_(i).m_7993_());
        for (int i = 0; i < 4; i++) assertEquals(inv.f_35975_.get(3 - i), mirror.m_38853_(45 + i).m_7993_());
        assertEquals(inv.f_35976_.get(0), mirror.m_38853_(52).m_7993_());
        assertEquals(inv.f_35974_.get(4), mirror.m_38853_(53).m_7993_());

        assertEquals(0, run(op, "pinspect Nobody"));
        assertEquals(List.of("Player not found or offline: Nobody"), said(op));
        // At permission level 0 the target cannot reach pinspect, so the dispatcher throws.
        assertThrows(CommandSyntaxException.class, () -> run(target, "pinspect Warden"));
    }

    @Test
    void closingTheMirrorWritesBackOnce() throws Exception {
        ServerPlayer op = join("Keeper", 2);
        ServerPlayer target = join("Holder", 0);
        Inventory inv = target.m_150109_();
        inv.f_35977_ = 2;
        run(op, "pinspect Holder");
        ItemStack gems = stack("emerald", 5);
        // Covers each kind of slot: main 7, armor 3 via 45, armor 0 via 48, the offhand via 52,
        // and main 2 via 53, since selected slot 2.
        for (int slot : new int[] {7, 45, 48, 52, 53}) op.f_36096_.m_38853_(slot).m_5852_(gems);
        op.sent.clear();
        op.m_6915_();
        assertEquals(List.of(gems, gems, gems, gems, gems), List.of(inv.f_35974_.get(7), inv.f_35975_.get(3), inv.f_35975_.get(0), inv.f_35976_.get(0), inv.f_35974_.get(2)));
        assertEquals(List.of("a[Inspect] Inventory changes saved to Holder"), said(op));

        // The menu is null after the first close, so a second close neither writes back nor sends
        // anything, and slot 7, emptied by hand, stays empty.
        inv.f_35974_.set(7, ItemStack.f_41583_);
        op.m_6915_();
        assertEquals(ItemStack.f_41583_, inv.f_35974_.get(7));
        assertEquals(List.of(), said(op));

        // Only the slots the operator changed are written back.
        run(op, "pinspect Holder");
        // Slot 9 changes on the target while the mirror is open. After closing, slot 9 keeps the
        // gems and main 2 stays empty, even though mirror slot 53 still showed gems for it.
        inv.f_35974_.set(9, gems);
        op.f_36096_.m_38853_(2).m_5852_(ItemStack.f_41583_);
        op.m_6915_();
        assertEquals(List.of(ItemStack.f_41583_, gems), List.of(inv.f_35974_.get(2), inv.f_35974_.get(9)));

        run(op, "pinspect Holder");
        SERVER.m_6846_().m_11286_(target);
        op.sent.clear();
        op.m_6915_();
        assertEquals(List.of("c[Inspect] Target went offline. Changes NOT saved."), said(op));
    }

    @Test
    void activityIsWrittenEvery1200EndTicksAndAtLogout() throws Exception {
        Files.deleteIfExists(Path.of("Inventory/Gatherer.json"));
        ServerPlayer player = join("Gatherer", 0);
        ItemEntity apples = new ItemEntity(stack("apple", 3));
        post(new EntityItemPickupEvent(player, apples));
        post(new EntityItemPickupEvent(player, apples));
        post(new ItemTossEvent(new ItemEntity(stack("dirt", 2)), player));
        post(new PlayerEvent.ItemCraftedEvent(player, stack("stick", 4)));
        for (String block : new String[] {"stone", "stone", "oak_planks"}) place(player, 0, block);
        // 1199 start and end pairs leave no file, and one more end tick writes it. Had start ticks
        // counted too, the file would already exist at the check.
        for (int tick = 1; tick < 1200; tick++) {
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
        assertFalse(Files.exists(written("Inventory/Gatherer.json")));
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        assertTrue(Files.exists(written("Inventory/Gatherer.json")));
        // A pickup after the periodic write, followed by logout, appends a second entry with only
        // the 3 apples, so the first write reset the counts.
        post(new EntityItemPickupEvent(player, apples));
        SERVER.m_6846_().m_11286_(player);
        Files.deleteIfExists(Path.of("Inventory/Idle.json"));
        SERVER.m_6846_().m_11286_(join("Idle", 0));

        String log = Files.readString(written("Inventory/Gatherer.json")).strip();
        // Each entry is followed by a comma, so the last one is cut and brackets are added to read
        // the log as one JSON array.
        assertTrue(log.endsWith("}\n,"));
        JsonArray entries = entries("[" + log.substring(0, log.length() - 1) + "]");
        entries.forEach(entry -> assertTrue(entry.getAsJsonObject().remove("duration_seconds").getAsLong() >= 0));
        assertEquals(JsonParser.parseString("[{ITEMS_PICKED_UP: {apple: 6}, ITEMS_DROPPED: {dirt: 2}, ITEMS_CRAFTED: {stick: 4},"
                + " BLOCKS_PLACED: {oak_planks: 1, stone: 2}}, {ITEMS_PICKED_UP: {apple: 3}}]"), entries);
        assertFalse(Files.exists(Path.of("Inventory/Idle.json")));
    }

    @Test
    void eachLogoutAppendsTheLastPosition() throws Exception {
        Files.deleteIfExists(Path.of("lastpos/Wanderer.json"));
        ServerPlayer player = join("Wanderer", 0);
        // Positions are stored rounded to whole numbers, halves upward: 1.5, 64.2, -2.5 become 2,
        // 64, -2, and 10.4, 70.6, 3.5 become 10, 71, 4.
        player.m_8999_(player.m_9236_(), 1.5, 64.2, -2.5, 0, 0);
        SERVER.m_6846_().m_11286_(player);
        written("lastpos/Wanderer.json");
        player = join("Wanderer", 0);
        player.m_8999_(new Level(SERVER, "minecraft:the_nether"), 10.4, 70.6, 3.5, 0, 0);
        SERVER.m_6846_().m_11286_(player);
        assertEquals(JsonParser.parseString("[{x: 2, y: 64, z: -2, dimension: 'minecraft:overworld'},"
                + " {x: 10, y: 71, z: 4, dimension: 'minecraft:the_nether'}]"), entries(Files.readString(written("lastpos/Wanderer.json"))));
    }
}
