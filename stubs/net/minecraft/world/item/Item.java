// Stand-in for Minecraft's Item, known by its description id, such as "item.minecraft.apple".
package net.minecraft.world.item;

public record Item(String m_5524_) {
}
