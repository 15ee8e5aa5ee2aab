/*
 * Lets a command source open a 54-slot chest mirror of an online player's inventory and prints
 * that player's health and hunger as icon bars. Two static maps keyed by the admin's UUID hold the
 * session: the target's UUID and a snapshot of what the mirror showed. InventorySyncHandler reads
 * both through getTarget and getShown when the admin closes the menu, then calls stopInspecting.
 * An entry therefore lives from a /pinspect until that close, and running /pinspect again replaces
 * both entries for that admin.
 */
package com.example.forgeprotect.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public class InspectCommand {
    /**
     * Maps admin UUID to target UUID, so each admin has at most one target; a later /pinspect
     * overwrites the earlier entry.
     */
    private static final Map<UUID, UUID> inspectingMap = new HashMap<>();
    /** What each admin's mirror showed, so that only the slots the admin changes are written back. */
    private static final Map<UUID, SimpleContainer> shownMap = new HashMap<>();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // StringArgumentType.string() takes either a single word or a double-quoted string as
        // targetName.
        dispatcher.register(Commands.m_82127_("pinspect")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targetName", StringArgumentType.string())
                        .executes(context -> {
                            String targetName = StringArgumentType.getString(context, "targetName");
                            return inspectPlayer(context.getSource(), targetName);
                        })
                )
        );
    }

    public static UUID getTarget(UUID adminUUID) { return inspectingMap.get(adminUUID); }
    /**
     * Clears both maps together, so the two stay in step: a target and its snapshot are removed at
     * the same time.
     */
    public static void stopInspecting(UUID adminUUID) { inspectingMap.remove(adminUUID); shownMap.remove(adminUUID); }
    public static SimpleContainer getShown(UUID adminUUID) { return shownMap.get(adminUUID); }

    private static int inspectPlayer(CommandSourceStack source, String targetName) {
        try {
            ServerPlayer admin = source.m_81375_();
            ServerPlayer target = source.m_81377_().m_6846_().m_11255_(targetName);

            // An unknown or offline name returns 0 before any map entry is written, so no session
            // starts.
            if (target == null) {
                source.m_81352_(Component.m_237113_("Player not found or offline: " + targetName).m_130940_(ChatFormatting.RED));
                return 0;
            }

            inspectingMap.put(admin.m_20148_(), target.m_20148_());

            // Header and stats with icons
            MutableComponent header = Component.m_237113_("--- Inspecting: ").m_130940_(ChatFormatting.GOLD)
                    .m_7220_(Component.m_237113_(target.m_7755_().getString()).m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                    .m_7220_(Component.m_237113_(" ---").m_130940_(ChatFormatting.GOLD));
            admin.m_213846_(header);

            // Health bar
            float currentHealth = target.m_21223_();
            float maxHealth = target.m_21233_();
            // Scale health to 10 icons, rounding up
            int heartsCount = Math.max(0, Math.min(10, (int) Math.ceil((currentHealth / maxHealth) * 10.0f)));

            MutableComponent healthMsg = Component.m_237113_("Health: ").m_130940_(ChatFormatting.GRAY);
            // A char array of length n holds n NUL characters, so replacing each NUL yields the
            // icon repeated n times.
            String filledHearts = new String(new char[heartsCount]).replace("\0", "❤");
            healthMsg.m_7220_(Component.m_237113_(filledHearts).m_130940_(ChatFormatting.RED));
            String emptyHearts = new String(new char[10 - heartsCount]).replace("\0", "❤");
            healthMsg.m_7220_(Component.m_237113_(emptyHearts).m_130940_(ChatFormatting.DARK_GRAY));
            // The int casts truncate, so 6.5 health prints as 6.
            healthMsg.m_7220_(Component.m_237113_(" (" + (int)currentHealth + "/" + (int)maxHealth + ")").m_130940_(ChatFormatting.WHITE));

            admin.m_213846_(healthMsg);

            // Hunger bar
            int foodLevel = target.m_36324_().m_38702_();
            // The display counts hunger out of 20 with two points per icon: food level 7 gives
            // 3.5, which rounds up to 4 filled and 6 empty icons.
            int foodIcons = Math.max(0, Math.min(10, (int) Math.ceil(foodLevel / 2.0)));

            MutableComponent foodMsg = Component.m_237113_("Hunger: ").m_130940_(ChatFormatting.GRAY);
            String filledFood = new String(new char[foodIcons]).replace("\0", "🍗");
            foodMsg.m_7220_(Component.m_237113_(filledFood).m_130940_(ChatFormatting.GOLD));
            String emptyFood = new String(new char[10 - foodIcons]).replace("\0", "🍗");
            foodMsg.m_7220_(Component.m_237113_(emptyFood).m_130940_(ChatFormatting.DARK_GRAY));
            foodMsg.m_7220_(Component.m_237113_(" (" + foodLevel + "/20)").m_130940_(ChatFormatting.WHITE));

            admin.m_213846_(foodMsg);

            // Build the mirror inventory GUI
            SimpleContainer inspectionContainer = new SimpleContainer(54);
            // Mirror layout: slots 0-35 take the inventory slots with the same index, 45-48 take
            // the armor list in reverse order, and 52 and 53 take the two hands. Slots 36-44 and
            // 49-51 stay empty. InventorySyncHandler relies on exactly these positions when it
            // writes back.
            Inventory targetInv = target.m_150109_();

            // Map Main Inventory (Slots 9-35), Hotbar (Slots 0-8)
            for (int i = 0; i < 36; i++) {
                inspectionContainer.m_6836_(i, targetInv.m_8020_(i).m_41777_());
            }

            // Map Live Armor Slots directly from the armor list
            // armor.get(3) is Head, armor.get(2) is Chest, armor.get(1) is Legs, armor.get(0) is Boots
            inspectionContainer.m_6836_(45, targetInv.f_35975_.get(3).m_41777_()); // Head
            inspectionContainer.m_6836_(46, targetInv.f_35975_.get(2).m_41777_()); // Chest
            inspectionContainer.m_6836_(47, targetInv.f_35975_.get(1).m_41777_()); // Legs
            inspectionContainer.m_6836_(48, targetInv.f_35975_.get(0).m_41777_()); // Boots

            // Main hand (Slot 53)
            inspectionContainer.m_6836_(53, target.m_21205_().m_41777_());
            // Offhand (Slot 52)
            inspectionContainer.m_6836_(52, target.m_21206_().m_41777_());
            // The baseline is built before the menu opens, so it holds what the admin first saw.
            // The close handler compares each mirror slot against it with ItemStack.m_41728_.
            SimpleContainer shown = new SimpleContainer(54);
            for (int i = 0; i < 54; i++) shown.m_6836_(i, inspectionContainer.m_8020_(i).m_41777_());
            shownMap.put(admin.m_20148_(), shown);

            // Open Menu
            admin.m_5893_(new SimpleMenuProvider((id, playerInventory, player) ->
                    ChestMenu.m_39246_(id, playerInventory, inspectionContainer),
                    Component.m_237113_("Inv: " + target.m_7755_().getString())
            ));

            // 1 signals success to the dispatcher; every failure path returns 0.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure ends the command with result 0, tells the source and prints the stack
            // trace to standard error.
            source.m_81352_(Component.m_237113_("Inspect failed: " + e.getMessage()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }
}
