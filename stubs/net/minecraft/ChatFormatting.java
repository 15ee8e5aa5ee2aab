// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    RED, GOLD, YELLOW, BOLD, GRAY, DARK_GRAY, WHITE
}
