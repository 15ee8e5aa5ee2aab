// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public int permissionLevel;
    public AbstractContainerMenu f_36096_;
    public Component menuTitle;

    public ServerPlayer(Level level, String name) { super(level, name); }

    public CommandSourceStack m_20203_() { return new CommandSourceStack(this); }

    /**
     * Rotation is ignored here, unlike in Minecraft.
     */
    public void m_8999_(Level level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_5893_(SimpleMenuProvider provider) {
        f_36096_ = provider.constructor().m_7208_(1, m_150109_(), this);
        menuTitle = provider.title();
    }

    /** Closes the open menu, posting the close first as Forge does. */
    public void m_6915_() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        // Minecraft resets the open menu to the player's own inventory menu rather than to null.
        f_36096_ = null;
    }
}
