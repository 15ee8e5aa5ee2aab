// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public record Slot(SimpleContainer container, int index) {
    public ItemStack m_7993_() { return container.m_8020_(index); }
    /**
     * Skips the setChanged call Minecraft's Slot makes.
     */
    public void m_5852_(ItemStack stack) { container.m_6836_(index, stack); }
}
