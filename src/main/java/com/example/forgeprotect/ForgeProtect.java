/*
 * Entry point of the forgeprotect mod. Its constructor hooks a setup listener onto the mod event
 * bus, puts itself, InventoryTracker and InventorySyncHandler on the Forge event bus, and runs
 * DataManager.init before any of those events fire. Commands are added later, whenever the server
 * raises RegisterCommandsEvent.
 */
package com.example.forgeprotect;

import com.example.forgeprotect.commands.InspectCommand;
import com.example.forgeprotect.commands.ModCommands;
import com.example.forgeprotect.data.DataManager;
import com.example.forgeprotect.events.InventorySyncHandler;
import com.example.forgeprotect.logging.InventoryTracker;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ForgeProtect.MODID)
public class ForgeProtect {
    public static final String MODID = "forgeprotect";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ForgeProtect() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);

        // Registering the instance is what lets the @SubscribeEvent method onRegisterCommands
        // receive events; without it no commands would be added.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new InventoryTracker());
        MinecraftForge.EVENT_BUS.register(new InventorySyncHandler());

        DataManager.init();
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("ForgeProtect Setup Complete.");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Both command sets go into the event's one dispatcher: InspectCommand adds /pinspect, and
        // ModCommands adds /inspect, /waypoint and /waypoints.
        InspectCommand.register(event.getDispatcher());
        ModCommands.register(event.getDispatcher());
    }
}
