// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.world.level.block;

public final class Blocks {

    /** STONE_BRICKS */
    public static final Block f_50222_ = new Block();
    /** OAK_PLANKS */
    public static final Block f_50705_ = new Block();
    /** RED_WOOL */
    public static final Block f_50108_ = new Block();
    /** SANDSTONE */
    public static final Block f_50062_ = new Block();

    private Blocks() {
    }
}
