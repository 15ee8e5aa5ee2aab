// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;

public record Level(MinecraftServer m_7654_, ResourceKey<Level> m_46472_) {
    public Level(MinecraftServer server, String dimension) { this(server, new ResourceKey<>(dimension)); }
}
