// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public record ItemStack(Item item, int m_41613_) {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    public ItemStack(Block block) { this(new Item(block.m_7705_()), 1); }

    /**
     * Compares counts too, unlike Minecraft, which ignores them.
     */
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.equals(b); }
    public ItemStack m_41777_() { return new ItemStack(item, m_41613_); }
    public boolean m_41619_() { return item == null || m_41613_ <= 0; }
    public String m_41778_() { return item.m_5524_(); }
}
