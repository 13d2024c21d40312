// Stand-in for the host (Minecraft), not the real class: a type only.
package net.minecraft.world.level.biome;

public class Biome {
}
