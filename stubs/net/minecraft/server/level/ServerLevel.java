// Stand-in for the host (Minecraft), not the real class: a level that also keeps its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {

    public final List<Entity> entities = new ArrayList<>();
    private final BlockPos spawn;

    public ServerLevel(ResourceKey<Level> dimension, ResourceKey<Biome> biome, BlockPos spawn) {
        super(dimension, biome);
        this.spawn = spawn;
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() {
        return spawn;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always true here; Minecraft can refuse an entity, such as one with a duplicate UUID.
        return entities.add(entity);
    }
}
