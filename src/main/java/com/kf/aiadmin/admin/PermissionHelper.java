package com.kf.aiadmin.admin;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * Who may use the AI Admin Companion: operators of level 2 and above.
 */
public final class PermissionHelper {

    /**
     * Both overloads check this same level. The help text names level 2 too.
     */
    private static final int OPERATOR_LEVEL = 2;

    public static boolean hasPermission(CommandSourceStack source) {
        return source.m_6761_(OPERATOR_LEVEL);
    }

    public static boolean hasPermission(ServerPlayer player) {
        return player.m_20310_(OPERATOR_LEVEL);
    }

    private PermissionHelper() {
    }
}
