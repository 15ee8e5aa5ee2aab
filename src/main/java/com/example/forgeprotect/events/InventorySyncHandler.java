/*
 * Writes an admin's edits in the /pinspect mirror back into the target's inventory when the admin
 * closes a menu. On each close of a server player's menu, it looks up the session InspectCommand
 * recorded and compares the mirror slots against the stored snapshot. It copies only the differing
 * slots into the target, then ends the session whether or not the target is still online.
 */
package com.example.forgeprotect.events;

import com.example.forgeprotect.commands.InspectCommand;

import java.util.UUID;
import java.util.function.IntPredicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class InventorySyncHandler {
    @SubscribeEvent
    public void onContainerClose(PlayerContainerEvent.Close event) {
        Player admin = event.getEntity();
        if (!(admin instanceof ServerPlayer)) return;

        UUID targetUUID = InspectCommand.getTarget(admin.m_20148_());
        // A null target means the admin has no session, so closing any other menu does nothing
        // here.
        if (targetUUID != null) {
            ServerPlayer target = admin.m_20194_().m_6846_().m_11259_(targetUUID);
            if (target != null) {
                AbstractContainerMenu container = event.getContainer();
                SimpleContainer shown = InspectCommand.getShown(admin.m_20148_());
                // Only slots the admin changed are written, so the target's own changes stay.
                IntPredicate changed = i -> !ItemStack.m_41728_(container.m_38853_(i).m_7993_(), shown.m_8020_(i));

                // Loop 36 main slots (0-35)
                for (int i = 0; i < 36; i++) {
                    if (changed.test(i)) target.m_150109_().m_6836_(i, container.m_38853_(i).m_7993_().m_41777_());
                }

                // Sync Armor directly to the armor list (45-48)
                if (changed.test(45)) target.m_150109_().f_35975_.set(3, container.m_38853_(45).m_7993_().m_41777_()); // Head
                if (changed.test(46)) target.m_150109_().f_35975_.set(2, container.m_38853_(46).m_7993_().m_41777_()); // Chest
                if (changed.test(47)) target.m_150109_().f_35975_.set(1, container.m_38853_(47).m_7993_().m_41777_()); // Legs
                if (changed.test(48)) target.m_150109_().f_35975_.set(0, container.m_38853_(48).m_7993_().m_41777_()); // Boots

                // Sync main hand (selected hotbar slot) and offhand
                if (changed.test(53)) target.m_150109_().f_35974_.set(target.m_150109_().f_35977_, container.m_38853_(53).m_7993_().m_41777_());
                if (changed.test(52)) target.m_150109_().f_35976_.set(0, container.m_38853_(52).m_7993_().m_41777_());

                admin.m_213846_(Component.m_237113_("a[Inspect] Inventory changes saved to " + target.m_7755_().getString()));
            } else {
                admin.m_213846_(Component.m_237113_("c[Inspect] Target went offline. Changes NOT saved."));
            }
            // Runs for an online and an offline target alike, so the admin's next menu close is
            // not handled as a session.
            InspectCommand.stopInspecting(admin.m_20148_());
        }
    }
}
