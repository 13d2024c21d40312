/*
 * Registers the aiadmin command tree on a Brigadier dispatcher: the root node is hidden from
 * sources that fail PermissionHelper.hasPermission, and its two subcommands either ask the
 * player's client to open the companion GUI through AiAdminNetwork or print the quick command
 * list.
 */
package com.kf.aiadmin.command;

import com.kf.aiadmin.admin.PermissionHelper;
import com.kf.aiadmin.network.AiAdminNetwork;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * The {@code /aiadmin} slash command.
 * <ul>
 *   <li>{@code /aiadmin interact} - open the dialogue GUI.</li>
 *   <li>{@code /aiadmin help} - quick commands + hint.</li>
 * </ul>
 */
public final class AiAdminCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                CommandBuildContext registryAccess,
                                Commands.CommandSelection environment) {
        // The requires filter is applied to the command source, while each executes block checks
        // permission again against the resolved player, so both gates use the same
        // PermissionHelper rule.
        dispatcher.register(Commands.m_82127_("aiadmin")
                .requires(PermissionHelper::hasPermission)
                .then(Commands.m_82127_("interact").executes(ctx -> {
                    final var player = ctx.getSource().m_81375_();
                    if (!PermissionHelper.hasPermission(player)) {
                        ctx.getSource().m_81352_(Component.m_237115_("aiadmin.permission.denied"));
                        // Returning 0 reports the run as unsuccessful to Brigadier, and the 1
                        // below marks success.
                        return 0;
                    }
                    // Only the OPEN_GUI packet is sent here; the screen itself opens on the client
                    // when that packet arrives.
                    AiAdminNetwork.openGuiForPlayer(player);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Opening AI Admin Companion..."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("help").executes(ctx -> {
                    final var player = ctx.getSource().m_81375_();
                    if (!PermissionHelper.hasPermission(player)) {
                        ctx.getSource().m_81352_(Component.m_237115_("aiadmin.permission.denied"));
                        return 0;
                    }
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                        "Commands: give, gamemode, teleport, setblock, fill, build, spawn, where, kick, biome, modlist, help"), false);
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                        "Type /aiadmin interact for the AI dialogue GUI."), false);
                    return 1;
                })));
    }

    private AiAdminCommand() {}
}
