// Stand-in for Minecraft's ChestMenu: the chest's slots only, without the viewer's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private ChestMenu(SimpleContainer container) { super(container); }

    public static ChestMenu m_39246_(int id, Inventory playerInventory, SimpleContainer container) { return new ChestMenu(container); }
}
