// Stand-in for the Minecraft server.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.players.PlayerList;

/**
 * Unlike Minecraft's abstract server class, this one is built with no arguments.
 */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
}
