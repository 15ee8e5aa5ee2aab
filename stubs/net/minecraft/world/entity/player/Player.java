// Stand-in for Minecraft's Player, with what the mod reads of an entity, and the messages it is sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    protected Level level;
    protected double x, y, z;
    private float health = 20;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    public boolean creative;
    public final List<Component> sent = new ArrayList<>();

    public Player(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(name); }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public Level m_9236_() { return level; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_21223_() { return health; }
    /**
     * Stores any value, unlike Minecraft, which clamps health between zero and the maximum.
     */
    public void m_21153_(float health) { this.health = health; }
    /**
     * Always 20 here; Minecraft reads the max-health attribute.
     */
    public float m_21233_() { return 20; }
    public ItemStack m_21205_() { return inventory.f_35974_.get(inventory.f_35977_); }
    public ItemStack m_21206_() { return inventory.f_35976_.get(0); }
    public FoodData m_36324_() { return foodData; }
    public Inventory m_150109_() { return inventory; }
    public boolean m_7500_() { return creative; }
    /**
     * Only recorded in sent; nothing reaches a client.
     */
    public void m_213846_(Component message) { sent.add(message); }
}
