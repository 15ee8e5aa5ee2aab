// Stand-in for Forge's EntityItemPickupEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Cannot be cancelled, unlike Forge's.
 */
public record EntityItemPickupEvent(Player getEntity, ItemEntity getItem) {
}
