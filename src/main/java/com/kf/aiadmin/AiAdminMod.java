/*
 * Holds the mod's identity constants and shared logger, and runs one-time startup. init loads the
 * config before it sets up networking. It then registers a listener that forwards every command
 * registration event to AiAdminCommand.register, logging before and after.
 */
package com.kf.aiadmin;

import com.kf.aiadmin.admin.AiAdminConfig;
import com.kf.aiadmin.command.AiAdminCommand;
import com.kf.aiadmin.network.AiAdminNetwork;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared mod state. {@link #init()} loads the config, sets up networking and registers the
 * {@code /aiadmin} command via Architectury's registration event.
 */
public final class AiAdminMod {

    public static final String MOD_ID = "ai_admin";
    public static final String MOD_NAME = "AI Admin Companion";
    public static final String MOD_AUTHOR = "Example_Author";
    public static final String MOD_VERSION = "1.0.0";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("[{}] Initializing {} by {} v{}", MOD_ID, MOD_NAME, MOD_AUTHOR, MOD_VERSION);
        AiAdminConfig.init();
        AiAdminNetwork.init();

        // Registration is deferred: the lambda runs only when the event fires, not during init.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) ->
                AiAdminCommand.register(dispatcher, registryAccess, environment));

        LOGGER.info("[{}] Registration complete.", MOD_ID);
    }

    private AiAdminMod() {
    }
}
