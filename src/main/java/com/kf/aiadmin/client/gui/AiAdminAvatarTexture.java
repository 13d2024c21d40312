package com.kf.aiadmin.client.gui;

import com.kf.aiadmin.AiAdminMod;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Loads the AI avatar image from the mod's resources and registers it as a dynamic texture, so
 * {@link AiAdminScreen} can draw it.
 *
 * <p>A texture is only registered once the image resource is actually present.
 */
public final class AiAdminAvatarTexture {

    public static final ResourceLocation AVATAR =
            new ResourceLocation("ai_admin", "textures/gui/ai_admin_avatar.png");

    private static boolean loaded = false;

    private AiAdminAvatarTexture() {
    }

    /**
     * Idempotent: loads the image and registers it as a dynamic texture on first call. Safe to call
     * from {@code init()} every time the screen opens — it no-ops after a successful load.
     */
    public static void ensureLoaded() {
        // A failed or missing load leaves this false, so the next call tries again.
        if (loaded) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        try {
            Optional<Resource> resource = mc.m_91098_().m_213713_(AVATAR);
            // With no avatar resource present, nothing is registered and loaded stays false, so
            // every screen open looks it up again.
            if (resource.isPresent()) {
                try (InputStream in = resource.get().m_215507_()) {
                    NativeImage image = NativeImage.m_85058_(in);
                    DynamicTexture texture = new DynamicTexture(image);
                    mc.m_91097_().m_118495_(AVATAR, texture);
                    // Set only after the texture is registered, so isLoaded() never reports true
                    // for a half-finished load.
                    loaded = true;
                }
            }
        } catch (IOException e) {
            // A read or decode failure is logged without rethrowing, so the screen still opens.
            AiAdminMod.LOGGER.warn("Could not load AI Admin avatar from {}", AVATAR, e);
        }
    }

    /** True once the avatar texture has been registered and is ready to blit. */
    public static boolean isLoaded() {
        return loaded;
    }
}
