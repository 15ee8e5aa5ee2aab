// Stand-in for Minecraft's Block, known by its description id, such as "block.minecraft.stone".
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String m_7705_) {
    public BlockState m_49966_() { return new BlockState(this); }
}
