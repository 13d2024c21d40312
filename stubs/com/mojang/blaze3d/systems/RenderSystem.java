// Stand-in for the host (Minecraft's Blaze3D), not the real class: there is nothing to render to.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {

    /**
     * Binds nothing here, unlike Minecraft.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    private RenderSystem() {
    }
}
