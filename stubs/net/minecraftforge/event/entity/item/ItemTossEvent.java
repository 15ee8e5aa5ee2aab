// Stand-in for Forge's ItemTossEvent.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Cannot be cancelled, unlike Forge's.
 */
public record ItemTossEvent(ItemEntity getEntity, Player getPlayer) {
}
