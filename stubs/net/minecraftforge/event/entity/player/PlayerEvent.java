// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Nested events here do not extend PlayerEvent.
 */
public class PlayerEvent {
    public record ItemCraftedEvent(Player getEntity, ItemStack getCrafting) {
    }

    public record PlayerLoggedOutEvent(Player getEntity) {
    }
}
