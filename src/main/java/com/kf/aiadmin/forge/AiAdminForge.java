package com.kf.aiadmin.forge;

import com.kf.aiadmin.AiAdminMod;
import com.kf.aiadmin.client.AiAdminClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

/** Forge mod entry point. Common init always, client init only on the client. */
@Mod("ai_admin")
public final class AiAdminForge {

    /**
     * Common init runs first so networking and config exist before any client hooks use them.
     */
    public AiAdminForge() {
        AiAdminMod.init();

        // The double lambda defers loading AiAdminClient, so a dedicated server never touches
        // client-only classes.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> AiAdminClient::init);
    }
}
