// Stand-in for Forge's PlayerContainerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class PlayerContainerEvent {
    /**
     * Does not extend PlayerContainerEvent here.
     */
    public record Close(Player getEntity, AbstractContainerMenu getContainer) {
    }
}
