// Stand-in for the host (Minecraft), not the real class: a type only.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
