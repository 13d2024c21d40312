// Stand-in for the host (Minecraft), not the real class: a position, a facing and a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class Entity {

    private static final Direction[] HORIZONTAL = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    protected Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;

    public Entity(Level level) {
        this.level = level;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getDirection */
    public Direction m_6350_() {
        return HORIZONTAL[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        // xRot is dropped here; Minecraft stores the pitch too.
        this.yRot = yRot;
    }

    /** randomTeleport: the stand-in always finds room there. */
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        m_7678_(x, y, z, yRot, 0.0F);
        return true;
    }

    /** hasPermissions */
    public boolean m_20310_(int level) {
        return m_8088_() >= level;
    }

    /** getPermissionLevel */
    protected int m_8088_() {
        return 0;
    }
}
