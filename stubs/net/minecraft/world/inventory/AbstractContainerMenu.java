// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public abstract class AbstractContainerMenu {
    private final SimpleContainer container;

    protected AbstractContainerMenu(SimpleContainer container) { this.container = container; }

    /**
     * Makes a fresh Slot each call; Minecraft returns a stored one.
     */
    public Slot m_38853_(int index) { return new Slot(container, index); }
}
