/*
 * Adds three commands behind the same requires check. /inspect reports the DataManager.blockLogs
 * record stored under the caller's position key. /waypoint add and /waypoint list manage
 * DataManager.waypoints, and /waypoints reruns /waypoint list. Waypoint adds change shared static
 * state in DataManager and call saveAll each time, while the other commands only read it.
 */
package com.example.forgeprotect.commands;

import com.example.forgeprotect.data.DataManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.Vec3;

public class ModCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // --- INSPECT BLOCK ---
        dispatcher.register(Commands.m_82127_("inspect")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    // The key comes from the executing player's position via m_20183_ and
                    // m_123344_. A record is found only if blockLogs was filled with keys in this
                    // same string form.
                    String posKey = ctx.getSource().m_81375_().m_20183_().m_123344_();
                    DataManager.CompactBlockLog log = DataManager.blockLogs.get(posKey);
                    if (log != null) {
                        // Only a mode of "C" reads as Creative; any other non-null value shows as
                        // Survival.
                        String modeFull = log.m.equals("C") ? "Creative" : "Survival";
                        ctx.getSource().m_288197_(() -> Component.m_237113_("6[Inspect] eBlock: b" + log.b + "\nePlayer: f" + log.p + "\neDate: 7" + log.d + "\neMode: a" + modeFull), false);
                    } else {
                        ctx.getSource().m_81352_(Component.m_237113_("c[Inspect] Origin: Original (World Gen) or Not Recorded."));
                    }
                    // Returns 1 in both branches, so a position with no record still counts as a
                    // successful run.
                    return 1;
                }));

        // --- WAYPOINT SYSTEM ---
        dispatcher.register(Commands.m_82127_("waypoint")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> {
                                    String name = StringArgumentType.getString(ctx, "name");
                                    Vec3 pos = ctx.getSource().m_81371_();
                                    String dim = ctx.getSource().m_81372_().m_46472_().m_135782_().toString();

                                    // word() accepts only one unquoted word, and an existing
                                    // waypoint with the same name is replaced without warning.
                                    DataManager.waypoints.put(name, new DataManager.WaypointEntry(pos.f_82479_, pos.f_82480_, pos.f_82481_, dim));
                                    DataManager.saveAll();

                                    ctx.getSource().m_288197_(() -> Component.m_237113_("aWaypoint " + name + " saved in " + dim + "!"), true);
                                    return 1;
                                })))
                .then(Commands.m_82127_("list").executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("6--- Waypoints ---"), false);
                    if (DataManager.waypoints.isEmpty()) ctx.getSource().m_288197_(() -> Component.m_237113_("7No waypoints set."), false);
                    DataManager.waypoints.forEach((name, wp) -> {
                        // Locale.ROOT keeps a dot as the decimal separator, so the click command
                        // parses. For example, 100.5 becomes 100.50 in this command and 100.5 in
                        // the visible text, which uses the default locale.
                        String tpCmd = String.format(Locale.ROOT, "/execute in %s run tp @s %.2f %.2f %.2f", wp.dim, wp.x, wp.y, wp.z);
                        Component wpMsg = Component.m_237113_("b[" + name + "] 7(" + String.format("%.1f", wp.x) + ", " + String.format("%.1f", wp.y) + ", " + String.format("%.1f", wp.z) + ") e[Click to TP]")
                                .m_130948_(Style.f_131099_.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, tpCmd)));
                        ctx.getSource().m_288197_(() -> wpMsg, false);
                    });
                    return 1;
                })));

        dispatcher.register(Commands.m_82127_("waypoints").requires(s -> s.m_6761_(2))
                .executes(ctx -> ctx.getSource().m_81377_().m_129892_().m_82094_().execute("waypoint list", ctx.getSource())));
    }
}
