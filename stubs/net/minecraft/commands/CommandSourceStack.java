// Stand-in for Minecraft's CommandSourceStack: here always a player.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public boolean m_6761_(int level) { return player.permissionLevel >= level; }
    public ServerPlayer m_81375_() { return player; }
    public MinecraftServer m_81377_() { return player.m_20194_(); }
    public void m_81352_(Component message) { player.m_213846_(message); }
    /**
     * broadcastToOps is ignored: Minecraft also informs other operators when it is true, while
     * here only the player receives it.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { player.m_213846_(message.get()); }
    public Vec3 m_81371_() { return new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()); }
    public Level m_81372_() { return player.m_9236_(); }
}
