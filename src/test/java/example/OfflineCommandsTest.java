/*
 * Each test opens the AI Admin screen with no API key saved and types admin requests, asserting
 * both the reply text on the screen and the world afterwards: inventories, game modes, positions,
 * blocks and entities. Several tests also check that rejected requests leave the world as it was.
 * One request is sent through the network class instead, to show it acts only once queued tasks
 * run.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kf.aiadmin.network.AiAdminNetwork;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The typed admin commands with no API key saved, through the AI Admin screen. */
class OfflineCommandsTest {

    @TempDir
    Path dir;
    /**
     * A new host per test, made by openScreen.
     */
    TestHost host;

    @BeforeEach
    void openScreen() throws Exception {
        host = new TestHost(dir);
        host.run("/aiadmin interact");
    }

    private void assertAnswers(String line, String... answers) throws Exception {
        // The log wraps long lines: join them again.
        String out = host.run(line).replace("\n| ", " ");
        // Every expected answer must appear somewhere in the joined output; their order is not
        // checked.
        for (String answer : answers) {
            assertTrue(out.contains(answer), line + " ->\n" + out);
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }

    private List<ItemStack> held(String player) {
        // Null entries are empty slots, so the list holds only real stacks.
        return Arrays.stream(host.player(player).m_150109_().items).filter(Objects::nonNull).toList();
    }

    @Test
    void giveWithCountAndEnchantments() throws Exception {
        // The enchantment list is comma-separated name:level pairs; "mending" with no level ends
        // up at level 1.
        assertAnswers("give Steve minecraft:diamond_sword 1 sharpness:5,mending", "Gave 1 x minecraft:diamond_sword to Steve.");
        ItemStack sword = held("Steve").get(0);
        assertEquals(BuiltInRegistries.f_257033_.m_6612_(id("diamond_sword")).get(), sword.item);
        assertEquals(5, sword.enchantments.get(BuiltInRegistries.f_256876_.m_6612_(id("sharpness")).get()));
        assertEquals(1, sword.enchantments.get(BuiltInRegistries.f_256876_.m_6612_(id("mending")).get()));

        assertAnswers("give Bob diamond", "Player 'Bob' is not online.");
        assertAnswers("give Steve Diamond", "Invalid item id: Diamond");
        assertAnswers("give Steve emerald", "Unknown item: emerald");
        assertAnswers("give Steve diamond many", "Invalid count: many");
        // 6401 is one above the maximum of 6400.
        assertAnswers("give Steve diamond 6401", "Count must be between 1 and 6400.");
        assertAnswers("give Steve diamond 1 sharpness:5,flying:2", "Invalid enchantment list. Expected format: sharpness:5,mending:1");
        // None of the rejected requests added an item: Steve still holds only the sword.
        assertEquals(1, held("Steve").size());
    }

    @Test
    void giveReportsTheStackItBuiltAndDropsWhatDoesNotFit() throws Exception {
        // The reply reports 64 swords, not the requested 100; 36 land in slots and 28 are dropped,
        // and 36 + 28 = 64.
        assertAnswers("give Steve minecraft:diamond_sword 100", "Gave 64 x minecraft:diamond_sword to Steve.");
        int dropped = host.host.overworld.entities.stream()
                .mapToInt(e -> e instanceof ItemEntity item ? item.stack.count : 0).sum();
        assertEquals(36, held("Steve").size());
        assertEquals(28, dropped);
        assertAnswers("give Alex minecraft:diamond 5", "Gave 5 x minecraft:diamond to Alex.");
        // Diamonds stack, so all 5 sit in the first slot.
        assertEquals(5, held("Alex").get(0).count);
    }

    @Test
    void gamemodeAndTeleport() throws Exception {
        ServerPlayer alex = host.player("Alex");
        assertAnswers("gamemode Alex Creative", "Alex's game mode set to creative.");
        assertEquals(GameType.CREATIVE, alex.f_8941_.gameType);
        assertAnswers("gamemode Alex flying", "Unknown game mode 'flying'. Use survival, creative, adventure or spectator.");

        // The reply shows whole numbers while the position keeps 5.5.
        assertAnswers("tp Alex 5.5 70 -5", "Teleported Alex to X=5, Y=70, Z=-5.");
        assertEquals(List.of(5.5, 70.0, -5.0), List.of(alex.m_20185_(), alex.m_20186_(), alex.m_20189_()));
        // Steve moves to Alex's position, which is now x = 5.5.
        assertAnswers("teleport Steve Alex", "Teleported Steve to Alex.");
        assertEquals(5.5, host.player("Steve").m_20185_());
        // Two coordinates match neither usage form.
        assertAnswers("teleport Steve 1 2", "Usage: teleport <player> <x> <y> <z>  OR  teleport <player> <target_player>");
        assertAnswers("teleport Steve a b c", "Invalid coordinates: a b c");
    }

    @Test
    void setblockAndFill() throws Exception {
        Block glass = BuiltInRegistries.f_256975_.m_6612_(id("glass")).get();
        assertAnswers("setblock 1 2 3 glass", "Placed glass at X=1, Y=2, Z=3.");
        assertEquals(glass, host.host.overworld.blocks.get(new BlockPos(1, 2, 3)).block());
        assertAnswers("setblock 1 2 3 lava", "Unknown block: lava");
        // Sent this way, the request is queued instead of running at once; "wait 0" below runs the
        // queued task.
        AiAdminNetwork.sendCommandRequest("setblock 7 7 7 glass");
        assertNull(host.host.overworld.blocks.get(new BlockPos(7, 7, 7)), "not placed on the network thread");
        host.run("wait 0");
        assertEquals(glass, host.host.overworld.blocks.get(new BlockPos(7, 7, 7)).block());

        // Corners may come in any order: from 2,0,0 to 0,1,1 the region is 3 x 2 x 2 = 12 blocks,
        // reported from the low corner to the high one.
        assertAnswers("fill 2 0 0 0 1 1 minecraft:stone", "Filled 12 blocks with minecraft:stone from X=0, Y=0, Z=0 to X=2, Y=1, Z=1.");
        // The 12 stone blocks plus the two glass blocks.
        assertEquals(14, host.host.overworld.blocks.size());
        // 65 x 64 x 16 = 66560 blocks, over the 65536 cap.
        assertAnswers("fill 0 0 0 64 63 15 stone", "Region too large (66560 blocks, max 65536).");
        // The width of 4000000001 blocks exceeds the int range, so the reply needs the count
        // without int overflow; the timeout fails the test if the request takes over 10 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertAnswers("fill -2000000000 0 0 2000000000 0 0 stone",
                "Region too large (4000000001 blocks, max 65536)."));
        // Six arguments instead of seven.
        assertAnswers("fill 0 0 0 1 1 stone", "Usage: fill <x1> <y1> <z1> <x2> <y2> <z2> <block_id>");
        // Neither rejected fill placed a block.
        assertEquals(14, host.host.overworld.blocks.size());
    }

    @Test
    void buildEachShape() throws Exception {
        // The shapes are spaced along x so none overlap. The wall, floor and cube counts are 3 x
        // 3, 2 x 2 and 2 x 2 x 2; the pyramid's 35 fits layers of 25, 9 and 1.
        assertAnswers("build wall 0 100 0 3", "Built a wall (size 3) at X=0, Y=100, Z=0 - placed 9 blocks.");
        assertAnswers("build floor 10 100 0 2", "Built a floor (size 2) at X=10, Y=100, Z=0 - placed 4 blocks.");
        assertAnswers("build cube 20 100 0 2", "Built a cube (size 2) at X=20, Y=100, Z=0 - placed 8 blocks.");
        assertAnswers("build tower 30 100 0 2", "Built a tower (size 2) at X=30, Y=100, Z=0 - placed 33 blocks.");
        assertAnswers("build house 40 100 0 5", "Built a house (size 5) at X=40, Y=100, Z=0 - placed 80 blocks.");
        assertAnswers("build pyramid 60 100 0 3", "Built a pyramid (size 3) at X=60, Y=100, Z=0 - placed 35 blocks.");
        // 169 blocks in all, so no shape replaced another's blocks.
        assertEquals(9 + 4 + 8 + 33 + 80 + 35, host.host.overworld.blocks.size());
        // The house at x 40 leaves a door gap at x 42, two blocks high.
        assertNull(host.host.overworld.blocks.get(new BlockPos(42, 101, 0)), "the house's door");
        assertNull(host.host.overworld.blocks.get(new BlockPos(42, 102, 0)), "a door two blocks high");

        // A lone number is the size, and the wall goes at Steve's position 5,64,5; size 40 comes
        // out as 32, and 32 x 32 = 1024.
        assertAnswers("build wall 40", "Built a wall (size 32) at X=5, Y=64, Z=5 - placed 1024 blocks.");
        assertAnswers("build castle 2", "Unknown structure type 'castle'. Types: wall, floor, cube, tower, house, pyramid");
    }

    @Test
    void spawnEntitiesAndPlayers() throws Exception {
        List<Entity> entities = host.host.overworld.entities;
        // A count with no coordinates spawns at z 7, two more than Steve's z of 5.
        assertAnswers("spawn zombie 2", "Spawned 2 x minecraft:zombie at X=5, Y=64, Z=7.");
        assertEquals(2, entities.size());

        // Three numbers after the id are coordinates, with a count of 1.
        assertAnswers("spawn zombie 10 64 -5", "Spawned 1 x minecraft:zombie at X=10, Y=64, Z=-5.");
        assertEquals(List.of(10.0, 64.0, -5.0), List.of(entities.get(2).m_20185_(), entities.get(2).m_20186_(), entities.get(2).m_20189_()));
        assertAnswers("summon creeper 10 64 -5 3", "Spawned 3 x minecraft:creeper at X=10, Y=64, Z=-5.");
        assertEquals(6, entities.size());
        // The last of the three creepers is at x 11, not the requested 10.
        assertEquals(11.0, entities.get(5).m_20185_());
        assertAnswers("spawn pig ten", "Cannot parse arguments. Usage: spawn <entity_id> [count]  OR  spawn <entity_id> <x> <y> <z> [count]");
        assertAnswers("spawn dragon", "Unknown entity type 'dragon'. Try a vanilla id like 'zombie', or a modded/custom id from another mod.");
        // A known type that cannot be spawned reports the failure instead of an unknown type.
        assertAnswers("spawn minecraft:player", "Could not spawn entity: minecraft:player");

        // A player name instead of an entity id teleports that player to the world spawn.
        assertAnswers("spawn Alex", "Teleported Alex to spawn.");
        assertEquals(0.5, host.player("Alex").m_20185_());
        // With no argument the requesting player, Steve, is moved.
        assertAnswers("spawn", "Teleported Steve to spawn.");
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(host.player("Steve").m_20185_(), host.player("Steve").m_20186_(), host.player("Steve").m_20189_()));
        ServerLevel nether = new ServerLevel(new ResourceKey<>(id("the_nether")), new ResourceKey<>(id("nether_wastes")), new BlockPos(0, 64, 0));
        host.host.server.m_6846_().m_11314_().add(new ServerPlayer(host.host.server, nether, new GameProfile("Nick"), 0));
        // Nick starts in another level and is moved into the overworld.
        assertAnswers("spawn Nick", "Teleported Nick to spawn.");
        assertSame(host.host.overworld, host.player("Nick").m_9236_());
        // Teleports added no entities.
        assertEquals(6, entities.size());
    }

    @Test
    void whereBiomeKickHelpAndUnknown() throws Exception {
        assertAnswers("where", "Position: X=5, Y=64, Z=5 (Dimension: minecraft:overworld)", "Biome: minecraft:plains | Facing: south");
        assertAnswers("biome", "You are standing in biome: minecraft:plains");
        ServerPlayer alex = host.player("Alex");
        assertAnswers("kick Alex no griefing", "Kicked Alex (reason: no griefing).");
        // The kicked player is gone from the list and got the disconnect text in its chat.
        assertNull(host.player("Alex"));
        assertEquals(List.of("Disconnected: Kicked by AI Admin Companion: no griefing"), alex.chat);
        assertAnswers("kick Alex", "Player 'Alex' is not online.");
        // Help lists commands and the operator rule.
        assertAnswers("help", "spawn [player]", "You must be an operator (level 2) to use these.");
        assertAnswers("dance", "Unknown request. Type 'help' for a list of commands the AI understands.");
    }
}
