/*
 * Turns a request's type and argument list into server actions done for an operator player, and
 * returns the lines to report back. execute switches on the type and hands the arguments to one
 * handler. Each handler checks argument count and format and returns early with usage or error
 * lines, or else acts on players or the world and reports what it did. Player names are looked up
 * among online players, and ids without a namespace get "minecraft:" put in front before a
 * registry lookup. Structure builds share a one-element counter with place, which counts and caps
 * the blocks a build places; no state outlives a call.
 */
package com.kf.aiadmin.admin;

import dev.architectury.platform.Mod;
import dev.architectury.platform.Platform;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Executes a structured {@link AiAdminRequest} on behalf of an operator and
 * returns the lines to report back.
 */
public final class AiAdminExecutor {

    /**
     * Every member is static, so the class is never instantiated.
     */
    private AiAdminExecutor() {
    }

    /**
     * Collects the lines returned by the one handler chosen for request.type(). The match on the
     * type is exact and case-sensitive, so "Give" falls through to the unknown-request line. Each
     * handler builds and returns its own new list.
     */
    public static List<String> execute(ServerPlayer operator, AiAdminRequest request) {
        List<String> response = new ArrayList<>();
        switch (request.type()) {
            case "give" -> response.addAll(executeGive(operator, request.args()));
            case "gamemode" -> response.addAll(executeGameMode(operator, request.args()));
            case "teleport" -> response.addAll(executeTeleport(operator, request.args()));
            case "setblock" -> response.addAll(executeSetBlock(operator, request.args()));
            case "fill" -> response.addAll(executeFill(operator, request.args()));
            case "build" -> response.addAll(executeBuild(operator, request.args()));
            // The player lookup is tested first, so a lone argument that is both an online
            // player's name and a valid entity id is always handled as a move to spawn.
            case "spawn", "summon" -> {
                // With no arguments, "spawn" and "summon" move the requester to world spawn, and
                // with only the name of an online player they move that player there. Any other
                // arguments are an entity spawn.
                if (request.args().isEmpty() || (request.args().size() == 1
                        && resolvePlayer(operator.f_8924_, request.args().get(0)) != null)) {
                    response.addAll(executeSpawn(operator, request.args()));
                } else {
                    response.addAll(executeSpawnEntity(operator, request.args()));
                }
            }
            case "where" -> response.addAll(executeWhere(operator));
            case "kick" -> response.addAll(executeKick(operator, request.args()));
            case "biome" -> response.addAll(executeBiome(operator));
            case "modlist" -> response.addAll(executeModList());
            case "help" -> response.addAll(executeHelp());
            // An unrecognised type yields this single line, and nothing in the world changes.
            default -> response.add("Unknown request. Type 'help' for a list of commands the AI understands.");
        }
        return response;
    }

    /**
     * Looks the name up among the server's players. Every caller treats a null result as "not
     * online".
     */
    private static ServerPlayer resolvePlayer(MinecraftServer server, String name) {
        return server.m_6846_().m_11255_(name);
    }

    private static List<String> executeGive(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        MinecraftServer server = operator.f_8924_;
        // At least a player and an item id are needed. The example line is built from the
        // operator's own profile name.
        if (args.size() < 2) {
            out.add("Usage: give <player> <item_id> [count] [enchant:level,...]");
            out.add("Example: give " + operator.m_36316_().getName() + " minecraft:diamond 64 sharpness:5");
            return out;
        }

        ServerPlayer target = resolvePlayer(server, args.get(0));
        if (target == null) {
            out.add("Player '" + args.get(0) + "' is not online.");
            return out;
        }

        String itemId = args.get(1);
        // A bare id is put in the default namespace, so "diamond" becomes "minecraft:diamond"
        // before it is parsed and looked up.
        if (!itemId.contains(":")) {
            itemId = "minecraft:" + itemId;
        }
        ResourceLocation id = ResourceLocation.m_135820_(itemId);
        // A null result from the parse means the text is not a valid resource location, which is a
        // different case from a valid id that is not registered.
        if (id == null) {
            out.add("Invalid item id: " + args.get(1));
            return out;
        }
        Optional<Item> optionalItem = BuiltInRegistries.f_257033_.m_6612_(id);
        if (optionalItem.isEmpty()) {
            out.add("Unknown item: " + args.get(1));
            return out;
        }
        Item item = optionalItem.get();

        int count = 1;
        if (args.size() >= 3) {
            try {
                count = Integer.parseInt(args.get(2));
            } catch (NumberFormatException ex) {
                out.add("Invalid count: " + args.get(2));
                return out;
            }
        }
        // The requested count is checked before any capping, so 0, negative values and anything
        // above 6400 are refused outright.
        if (count <= 0 || count > 64 * 100) {
            out.add("Count must be between 1 and " + (64 * 100) + ".");
            return out;
        }

        // The count is then capped at 64 times the item's m_41459_ value. If that value were 16, a
        // request for 6400 would become 1024, while 100 would stay 100. The reply later reports
        // this capped figure.
        count = Math.min(count, item.m_41459_() * 64);
        ItemStack stack = new ItemStack(item, count);

        // The optional fourth argument is a comma-separated list of enchantments. Any further
        // arguments are ignored.
        if (args.size() >= 4) {
            Map<Enchantment, Integer> enchantments = new HashMap<>();
            boolean invalidEnchant = false;
            // Entries are trimmed and blank ones skipped, so "sharpness:5, mending" gives
            // sharpness at level 5 and mending at the default level 1.
            for (String pair : args.get(3).split(",")) {
                pair = pair.trim();
                if (pair.isEmpty()) {
                    continue;
                }
                String[] kv = pair.split(":");
                if (kv.length < 1 || kv.length > 2) {
                    invalidEnchant = true;
                    break;
                }
                String enchantId = kv[0];
                if (!enchantId.contains(":")) {
                    enchantId = "minecraft:" + enchantId;
                }
                ResourceLocation enchantLoc = ResourceLocation.m_135820_(enchantId);
                if (enchantLoc == null) {
                    invalidEnchant = true;
                    break;
                }
                Optional<Enchantment> optionalEnchant = BuiltInRegistries.f_256876_.m_6612_(enchantLoc);
                if (optionalEnchant.isEmpty()) {
                    invalidEnchant = true;
                    break;
                }
                int level = 1;
                if (kv.length == 2) {
                    try {
                        level = Integer.parseInt(kv[1]);
                    } catch (NumberFormatException ex) {
                        invalidEnchant = true;
                        break;
                    }
                }
                // Levels are clamped to 1..255, so "0" becomes 1 and "1000" becomes 255.
                level = Math.max(1, Math.min(level, 255));
                // If the same enchantment is listed twice, the later entry's level replaces the
                // earlier one.
                enchantments.put(optionalEnchant.get(), level);
            }
            // One bad entry rejects the whole give before anything reaches the target's inventory.
            if (invalidEnchant) {
                out.add("Invalid enchantment list. Expected format: sharpness:5,mending:1");
                return out;
            }
            if (!enchantments.isEmpty()) {
                EnchantmentHelper.m_44865_(enchantments, stack);
            }
        }

        boolean added = target.m_150109_().m_36054_(stack);
        if (!added && !stack.m_41619_()) {
            // Whatever didn't fit into the inventory is dropped at the target.
            target.m_36176_(stack, false);
        }
        // This message reports the size of the stack that was built.
        out.add("Gave " + count + " x " + itemId + " to " + target.m_36316_().getName() + ".");
        return out;
    }

    private static List<String> executeGameMode(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        MinecraftServer server = operator.f_8924_;
        if (args.size() < 2) {
            out.add("Usage: gamemode <player> <survival|creative|adventure|spectator>");
            return out;
        }

        ServerPlayer target = resolvePlayer(server, args.get(0));
        if (target == null) {
            out.add("Player '" + args.get(0) + "' is not online.");
            return out;
        }

        // The mode name is matched case-insensitively. Anything else, numbers included, returns
        // null.
        GameType type = parseGameType(args.get(1));
        if (type == null) {
            out.add("Unknown game mode '" + args.get(1) + "'. Use survival, creative, adventure or spectator.");
            return out;
        }

        // The mode is set through the target's f_8941_. The reply names the mode by
        // type.m_46405_().
        target.f_8941_.m_143473_(type);
        out.add(target.m_36316_().getName() + "'s game mode set to " + type.m_46405_() + ".");
        return out;
    }

    private static List<String> executeTeleport(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        MinecraftServer server = operator.f_8924_;
        if (args.size() < 2) {
            out.add("Usage: teleport <player> <x> <y> <z>  OR  teleport <player> <target_player>");
            return out;
        }

        ServerPlayer target = resolvePlayer(server, args.get(0));
        if (target == null) {
            out.add("Player '" + args.get(0) + "' is not online.");
            return out;
        }

        // Exactly two arguments means player-to-player. Three arguments, or five or more, fall
        // through to the usage line at the end.
        if (args.size() == 2) {
            ServerPlayer destination = resolvePlayer(server, args.get(1));
            if (destination == null) {
                out.add("Player '" + args.get(1) + "' is not online.");
                return out;
            }
            // Only the destination player's coordinates are passed on. A false result from the
            // call gives the failure line, and no success is reported.
            if (!target.m_20984_(destination.m_20185_(), destination.m_20186_(), destination.m_20189_(), true)) {
                out.add("Could not teleport " + target.m_36316_().getName() + ": no safe, loaded spot there.");
                return out;
            }
            out.add("Teleported " + target.m_36316_().getName() + " to " + destination.m_36316_().getName() + ".");
            return out;
        }

        if (args.size() == 4) {
            try {
                // Decimal coordinates are accepted. All three are parsed inside one try, so any
                // bad value reports the whole triple.
                double x = Double.parseDouble(args.get(1));
                double y = Double.parseDouble(args.get(2));
                double z = Double.parseDouble(args.get(3));
                if (!target.m_20984_(x, y, z, true)) {
                    out.add("Could not teleport " + target.m_36316_().getName() + ": no safe, loaded spot there.");
                    return out;
                }
                // The (int) cast truncates toward zero, so -3.7 is shown as -3. executeWhere uses
                // floor and would show -4.
                out.add("Teleported " + target.m_36316_().getName() + " to X=" + (int) x + ", Y=" + (int) y + ", Z=" + (int) z + ".");
            } catch (NumberFormatException ex) {
                out.add("Invalid coordinates: " + args.get(1) + " " + args.get(2) + " " + args.get(3));
            }
            return out;
        }

        out.add("Usage: teleport <player> <x> <y> <z>  OR  teleport <player> <target_player>");
        return out;
    }

    private static List<String> executeKick(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        MinecraftServer server = operator.f_8924_;
        if (args.isEmpty()) {
            out.add("Usage: kick <player> [reason]");
            return out;
        }

        ServerPlayer target = resolvePlayer(server, args.get(0));
        if (target == null) {
            out.add("Player '" + args.get(0) + "' is not online.");
            return out;
        }

        // Everything after the name is joined with single spaces, so "kick Steve spamming chat"
        // gives the reason "spamming chat".
        String reason = args.size() > 1
                ? String.join(" ", args.subList(1, args.size()))
                : "Kicked by AI Admin Companion";
        // The disconnect text sent through f_8906_ carries a fixed prefix. The reply to the
        // operator shows only the reason.
        target.f_8906_.m_9942_(Component.m_237113_("Kicked by AI Admin Companion: " + reason));
        out.add("Kicked " + target.m_36316_().getName() + " (reason: " + reason + ").");
        return out;
    }

    private static List<String> executeSetBlock(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        // Arguments after the block id are ignored.
        if (args.size() < 4) {
            out.add("Usage: setblock <x> <y> <z> <block_id>");
            return out;
        }
        int x;
        int y;
        int z;
        try {
            // Only whole numbers are accepted, so "10.5" gives the invalid-coordinates reply.
            x = Integer.parseInt(args.get(0));
            y = Integer.parseInt(args.get(1));
            z = Integer.parseInt(args.get(2));
        } catch (NumberFormatException ex) {
            out.add("Invalid coordinates: " + args.get(0) + " " + args.get(1) + " " + args.get(2));
            return out;
        }

        String blockId = args.get(3);
        Block block = parseBlock(blockId);
        if (block == null) {
            out.add("Unknown block: " + blockId);
            return out;
        }

        // The block's default state is placed in the operator's current level. No check is made
        // that the position is loaded or in range.
        operator.m_284548_().m_46597_(new BlockPos(x, y, z), block.m_49966_());
        out.add("Placed " + blockId + " at X=" + x + ", Y=" + y + ", Z=" + z + ".");
        return out;
    }

    private static List<String> executeFill(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        if (args.size() < 7) {
            out.add("Usage: fill <x1> <y1> <z1> <x2> <y2> <z2> <block_id>");
            return out;
        }
        int[] coords = new int[6];
        try {
            for (int i = 0; i < 6; i++) {
                coords[i] = Integer.parseInt(args.get(i));
            }
        } catch (NumberFormatException ex) {
            out.add("Invalid coordinates. Expected 6 integers.");
            return out;
        }
        String blockId = args.get(6);
        Block block = parseBlock(blockId);
        if (block == null) {
            out.add("Unknown block: " + blockId);
            return out;
        }

        // The two corners may be given in any order. Min and max per axis turn them into inclusive
        // bounds.
        int minX = Math.min(coords[0], coords[3]);
        int maxX = Math.max(coords[0], coords[3]);
        int minY = Math.min(coords[1], coords[4]);
        int maxY = Math.max(coords[1], coords[4]);
        int minZ = Math.min(coords[2], coords[5]);
        int maxZ = Math.max(coords[2], coords[5]);

        // The volume is computed in long so that extreme int corners cannot overflow. For example,
        // 0 0 0 to 15 255 15 is 16*256*16 = 65536 and is allowed, while one more layer is refused.
        long volume = ((long) maxX - minX + 1) * ((long) maxY - minY + 1) * ((long) maxZ - minZ + 1);
        if (volume > 65536) {
            out.add("Region too large (" + volume + " blocks, max 65536).");
            return out;
        }

        BlockState state = block.m_49966_();
        ServerLevel level = operator.m_284548_();
        // Each position is set one at a time, looping x, then y, then z.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    level.m_46597_(new BlockPos(x, y, z), state);
                }
            }
        }

        out.add("Filled " + volume + " blocks with " + blockId + " from X=" + minX + ", Y=" + minY + ", Z=" + minZ
                + " to X=" + maxX + ", Y=" + maxY + ", Z=" + maxZ + ".");
        return out;
    }

    private static List<String> executeBuild(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        if (args.isEmpty()) {
            out.add("Usage: build <type> [size]   OR   build <type> <x> <y> <z> [size]");
            out.add("Types: wall, floor, cube, tower, house, pyramid");
            return out;
        }

        // The type is lowercased with Locale.ROOT, so "House" and "HOUSE" both match.
        String type = args.get(0).toLowerCase(Locale.ROOT);
        // Defaults are size 5 at the operator's block position.
        int size = 5;
        BlockPos base = operator.m_20183_();

        // Four or more arguments are read as type x y z with an optional fifth size. Any further
        // arguments are ignored.
        if (args.size() >= 4) {
            // build <type> <x> <y> <z> [size]
            try {
                int x = Integer.parseInt(args.get(1));
                int y = Integer.parseInt(args.get(2));
                int z = Integer.parseInt(args.get(3));
                base = new BlockPos(x, y, z);
            } catch (NumberFormatException ex) {
                out.add("Invalid coordinates for build. Expected: build <type> <x> <y> <z> [size]");
                return out;
            }
            if (args.size() >= 5) {
                try {
                    size = Integer.parseInt(args.get(4));
                } catch (NumberFormatException ex) {
                    out.add("Invalid size.");
                    return out;
                }
            }
        } else if (args.size() >= 2) {
            // With two or three arguments, the second is the size, and a third is ignored.
            try {
                size = Integer.parseInt(args.get(1));
            } catch (NumberFormatException ex) {
                out.add("Invalid size.");
                return out;
            }
        }
        // The size is clamped to 1..32, so 0 builds at 1 and 100 builds at 32.
        size = Math.max(1, Math.min(size, 32));

        ServerLevel level = operator.m_284548_();
        // This one-element array lets every helper add to the same count through place. It is what
        // the reply reports.
        long[] counter = new long[]{0};
        switch (type) {
            case "wall" -> buildWall(level, base, size, counter);
            case "floor", "platform" -> buildFloor(level, base, size, counter);
            case "cube" -> buildCube(level, base, size, counter);
            case "tower" -> buildTower(level, base, size, counter);
            case "house" -> buildHouse(level, base, size, counter);
            case "pyramid" -> buildPyramid(level, base, size, counter);
            // An unknown type returns here before any block is placed. "platform" is also accepted
            // as a floor, though it is not listed.
            default -> {
                out.add("Unknown structure type '" + type + "'. Types: wall, floor, cube, tower, house, pyramid");
                return out;
            }
        }

        out.add("Built a " + type + " (size " + size + ") at X=" + base.m_123341_() + ", Y=" + base.m_123342_()
                + ", Z=" + base.m_123343_() + " - placed " + counter[0] + " blocks.");
        return out;
    }

    /**
     * A size-by-size square in the x-y plane at the base's z, growing toward +x and +y. Size 5
     * places 25 blocks.
     */
    private static void buildWall(ServerLevel level, BlockPos base, int size, long[] counter) {
        BlockState state = Blocks.f_50222_.m_49966_();
        for (int dx = 0; dx < size; dx++) {
            for (int dy = 0; dy < size; dy++) {
                place(level, base.m_7918_(dx, dy, 0), state, counter);
            }
        }
    }

    /**
     * A size-by-size square one block thick at the base's y, growing toward +x and +z.
     */
    private static void buildFloor(ServerLevel level, BlockPos base, int size, long[] counter) {
        BlockState state = Blocks.f_50705_.m_49966_();
        for (int dx = 0; dx < size; dx++) {
            for (int dz = 0; dz < size; dz++) {
                place(level, base.m_7918_(dx, 0, dz), state, counter);
            }
        }
    }

    /**
     * A solid size³ block with the base as its lowest corner. Size 32 places 32768 blocks.
     */
    private static void buildCube(ServerLevel level, BlockPos base, int size, long[] counter) {
        BlockState state = Blocks.f_50222_.m_49966_();
        for (int dx = 0; dx < size; dx++) {
            for (int dy = 0; dy < size; dy++) {
                for (int dz = 0; dz < size; dz++) {
                    place(level, base.m_7918_(dx, dy, dz), state, counter);
                }
            }
        }
    }

    /**
     * A 3x3 column whose bottom layer is solid. Each layer above leaves the centre out, giving 9 +
     * 8*(height-1) blocks, or 81 for size 5.
     */
    private static void buildTower(ServerLevel level, BlockPos base, int size, long[] counter) {
        BlockState stone = Blocks.f_50222_.m_49966_();
        // Since size is at most 32, 2*size never goes above 64, so this min leaves the height at
        // twice the size.
        int height = Math.min(size * 2, 64);
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < 3; dx++) {
                for (int dz = 0; dz < 3; dz++) {
                    // Hollow 3x3 tube for the tower shell.
                    if (dx == 1 && dz == 1 && dy > 0) {
                        continue;
                    }
                    place(level, base.m_7918_(dx, dy, dz), stone, counter);
                }
            }
        }
    }

    /**
     * For size 5: width 5, wall height 2 and door at x 2. That gives a 25-block floor, 2 wall
     * layers of 16 border cells minus the 2 door cells, and a 25-block roof, 80 blocks in all.
     */
    private static void buildHouse(ServerLevel level, BlockPos base, int size, long[] counter) {
        int width = Math.max(3, size);
        // Integer division: size 7 gives walls 3 high. Sizes below 4 still get 2.
        int wallHeight = Math.max(2, size / 2);
        BlockState floor = Blocks.f_50705_.m_49966_();
        BlockState wall = Blocks.f_50222_.m_49966_();
        BlockState roof = Blocks.f_50108_.m_49966_();

        // Sizes 1 to 3 all give width 3 and doorX 1, the middle of the front face.
        int doorX = width / 2;
        // Floor
        for (int dx = 0; dx < width; dx++) {
            for (int dz = 0; dz < width; dz++) {
                place(level, base.m_7918_(dx, 0, dz), floor, counter);
            }
        }
        // Walls (hollow shell, door at doorX on the z==0 face)
        for (int dy = 1; dy <= wallHeight; dy++) {
            for (int dx = 0; dx < width; dx++) {
                for (int dz = 0; dz < width; dz++) {
                    boolean border = dx == 0 || dz == 0 || dx == width - 1 || dz == width - 1;
                    if (!border) {
                        continue;
                    }
                    // Since dy starts at 1 and the wall height is at least 2, the door is always
                    // an opening exactly two blocks tall.
                    boolean door = dz == 0 && dx == doorX && dy >= 1 && dy <= 2;
                    if (door) {
                        continue;
                    }
                    place(level, base.m_7918_(dx, dy, dz), wall, counter);
                }
            }
        }
        // Roof
        for (int dx = 0; dx < width; dx++) {
            for (int dz = 0; dz < width; dz++) {
                // The roof is one solid layer directly above the top wall layer, covering the full
                // width including the border.
                place(level, base.m_7918_(dx, wallHeight + 1, dz), roof, counter);
            }
        }
    }

    /**
     * Layers are centred on the base and narrow by one block per side each step up, ending in a
     * single block at height size-1. Size 5 gives sides 9, 7, 5, 3 and 1, which is 165 blocks.
     */
    private static void buildPyramid(ServerLevel level, BlockPos base, int size, long[] counter) {
        BlockState state = Blocks.f_50062_.m_49966_();
        for (int dy = 0; dy < size; dy++) {
            int half = size - 1 - dy;
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    place(level, base.m_7918_(dx, dy, dz), state, counter);
                }
            }
        }
    }

    /**
     * Once the shared counter reaches 65536, later calls place nothing and leave the count
     * unchanged. With size capped at 32, the largest shape, a 43680-block pyramid, stays under
     * that limit.
     */
    private static void place(ServerLevel level, BlockPos pos, BlockState state, long[] counter) {
        // Safety cap on the number of blocks a single build may place.
        if (counter[0] >= 65536) {
            return;
        }
        level.m_46597_(pos, state);
        // The counter is raised only after a set call, so it equals the number of placements
        // attempted below the cap.
        counter[0]++;
    }

    /**
     * Returns null both for text that does not parse as an id and for a valid id with no
     * registered block. Callers report both as "Unknown block".
     */
    private static Block parseBlock(String id) {
        String full = id;
        if (!full.contains(":")) {
            full = "minecraft:" + full;
        }
        ResourceLocation loc = ResourceLocation.m_135820_(full);
        if (loc == null) {
            return null;
        }
        Optional<Block> optionalBlock = BuiltInRegistries.f_256975_.m_6612_(loc);
        return optionalBlock.orElse(null);
    }

    /**
     * Spawns any registered entity type, vanilla or modded, by its
     * ResourceLocation, e.g. {@code minecraft:zombie} or a custom mod entity
     * {@code somemod:some_boss}.
     */
    private static List<String> executeSpawnEntity(ServerPlayer operator, List<String> args) {
        // The switch in execute sends single-argument requests here only when the argument is not
        // an online player's name.
        List<String> out = new ArrayList<>();
        if (args.isEmpty()) {
            out.add("Usage: spawn <entity_id> [count]  OR  spawn <entity_id> <x> <y> <z> [count]");
            out.add("Example: spawn minecraft:zombie 3  OR  spawn creeper 100 64 200 2");
            return out;
        }

        // entityId keeps the namespaced form, and that form is what the success and failure
        // replies echo.
        String entityId = args.get(0);
        if (!entityId.contains(":")) {
            entityId = "minecraft:" + entityId;
        }
        ResourceLocation loc = ResourceLocation.m_135820_(entityId);
        if (loc == null) {
            out.add("Invalid entity id: " + args.get(0));
            return out;
        }
        // The registry covers every registered entity type, so ids from other mods resolve the
        // same way as vanilla ones.
        Optional<EntityType<?>> optionalType = BuiltInRegistries.f_256780_.m_6612_(loc);
        if (optionalType.isEmpty()) {
            out.add("Unknown entity type '" + args.get(0) + "'. Try a vanilla id like 'zombie', or a modded/custom id from another mod.");
            return out;
        }
        EntityType<?> type = optionalType.get();

        int count = 1;
        // By default the spawn point is the operator's position moved two blocks along the x and z
        // steps of m_6350_, the value executeWhere reports as facing. y stays at the operator's
        // feet.
        double x = operator.m_20185_() + operator.m_6350_().m_122429_() * 2.0;
        double y = operator.m_20186_();
        double z = operator.m_20189_() + operator.m_6350_().m_122431_() * 2.0;

        // Accepted forms are: entity; entity count; and entity x y z [count]. Any argument after
        // the ones used is ignored.
        if (args.size() >= 4) {
            // entity x y z [count]
            try {
                x = Double.parseDouble(args.get(1));
                y = Double.parseDouble(args.get(2));
                z = Double.parseDouble(args.get(3));
            } catch (NumberFormatException ex) {
                out.add("Invalid coordinates: " + args.get(1) + " " + args.get(2) + " " + args.get(3));
                return out;
            }
        }
        // With exactly four arguments the count stays 1. "spawn zombie 3" reads index 1, and
        // "spawn creeper 100 64 200 2" reads index 4. With three arguments, the third is ignored.
        if (args.size() >= 2 && args.size() != 4) {
            // A single argument after the id, or the one after the coordinates, is the count.
            String countArg = args.get(args.size() >= 5 ? 4 : 1);
            // The check runs before parseInt so that "3.5" or a value too big for an int gets the
            // usage reply instead of an exception.
            if (!isInteger(countArg)) {
                out.add("Cannot parse arguments. Usage: spawn <entity_id> [count]  OR  spawn <entity_id> <x> <y> <z> [count]");
                return out;
            }
            count = Integer.parseInt(countArg);
        }

        // The count is clamped to 1..100, so 0 spawns one entity. The lag note is added only for
        // 51 to 100.
        count = Math.max(1, Math.min(count, 100));
        if (count > 50) {
            out.add("Note: spawning " + count + " entities may cause lag.");
        }

        ServerLevel level = operator.m_284548_();
        int spawned = 0;
        // Each entity is shifted another half block along x, so 100 entities span 49.5 blocks.
        // Each one takes the operator's yaw and a pitch of 0.
        for (int i = 0; i < count; i++) {
            Entity entity = type.m_20615_(level);
            // A null from m_20615_ is skipped and not counted, so the reply can report fewer than
            // requested.
            if (entity != null) {
                entity.m_7678_(x + i * 0.5, y, z, operator.m_146908_(), 0.0F);
                level.m_7967_(entity);
                spawned++;
            }
        }
        if (spawned == 0) {
            out.add("Could not spawn entity: " + entityId);
            return out;
        }

        out.add("Spawned " + spawned + " x " + entityId + " at X=" + (int) x + ", Y=" + (int) y + ", Z=" + (int) z + ".");
        return out;
    }

    /**
     * True only for text that Integer.parseInt accepts: optional sign, digits, within the int
     * range.
     */
    private static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Coordinates are floored, so -0.5 shows as -1. The dimension and biome come from the
     * operator's current level.
     */
    private static List<String> executeWhere(ServerPlayer operator) {
        List<String> out = new ArrayList<>();
        out.add("Position: X=" + (int) Math.floor(operator.m_20185_()) + ", Y=" + (int) Math.floor(operator.m_20186_())
                + ", Z=" + (int) Math.floor(operator.m_20189_()) + " (Dimension: " + operator.m_9236_().m_46472_().m_135782_() + ")");
        // The biome at the operator's block position is shown by its registry key. When the holder
        // has no key, "unknown" is used instead.
        String biomeName = operator.m_9236_().m_204166_(operator.m_20183_())
                .m_203543_()
                .map(key -> key.m_135782_().toString())
                .orElse("unknown");
        out.add("Biome: " + biomeName + " | Facing: " + operator.m_6350_().m_122433_());
        return out;
    }

    /**
     * With no arguments the operator is moved. Otherwise the first argument is looked up again by
     * name.
     */
    private static List<String> executeSpawn(ServerPlayer operator, List<String> args) {
        List<String> out = new ArrayList<>();
        // target can be null only when an argument was given, so the args.get(0) below always has
        // an element.
        ServerPlayer target = args.isEmpty() ? operator : resolvePlayer(operator.f_8924_, args.get(0));
        if (target == null) {
            out.add("Player '" + args.get(0) + "' is not online.");
            return out;
        }
        // The destination is always the overworld's spawn, whichever level the target is in.
        ServerLevel overworld = operator.f_8924_.m_129880_(Level.f_46428_);
        if (overworld == null) {
            out.add("The Overworld is not loaded.");
            return out;
        }
        BlockPos spawn = overworld.m_220360_();
        // Adding 0.5 to x and z centres the player on the spawn block. The target keeps its yaw
        // and gets a pitch of 0.
        target.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, target.m_146908_(), 0.0F);
        out.add("Teleported " + target.m_36316_().getName() + " to spawn.");
        return out;
    }

    /**
     * Reports the same data as executeWhere, biome line first, without the facing.
     */
    private static List<String> executeBiome(ServerPlayer operator) {
        List<String> out = new ArrayList<>();
        String biomeName = operator.m_9236_().m_204166_(operator.m_20183_())
                .m_203543_()
                .map(key -> key.m_135782_().toString())
                .orElse("unknown");
        out.add("You are standing in biome: " + biomeName);
        out.add("Position: X=" + (int) Math.floor(operator.m_20185_()) + ", Y=" + (int) Math.floor(operator.m_20186_())
                + ", Z=" + (int) Math.floor(operator.m_20189_()) + " (Dimension: " + operator.m_9236_().m_46472_().m_135782_() + ")");
        return out;
    }

    /**
     * Lists the mods the platform reports, one line each, after a header with the total.
     */
    private static List<String> executeModList() {
        List<String> out = new ArrayList<>();
        // Sorting works on this copy, which leaves the collection from Platform.getMods()
        // untouched.
        List<Mod> mods = new ArrayList<>(Platform.getMods());
        // Ordered by mod id with String's natural, case-sensitive order.
        mods.sort(Comparator.comparing(Mod::getModId));
        out.add("Installed mods (" + mods.size() + "):");
        for (Mod mod : mods) {
            out.add(" - " + mod.getName() + " (" + mod.getModId() + ") v" + mod.getVersion());
        }
        return out;
    }

    /**
     * Fixed text only. The entity spawn and the player spawn forms are listed as separate lines.
     */
    private static List<String> executeHelp() {
        List<String> out = new ArrayList<>();
        out.add("=== AI Admin Companion - Commands ===");
        out.add("give <player> <item_id> [count] [enchant:level,...]");
        out.add("gamemode <player> <survival|creative|adventure|spectator>");
        out.add("teleport <player> <x> <y> <z>  OR  teleport <player> <target_player>");
        out.add("setblock <x> <y> <z> <block_id>");
        out.add("fill <x1> <y1> <z1> <x2> <y2> <z2> <block_id>");
        out.add("build <wall|floor|cube|tower|house|pyramid> [size]  OR  build <type> <x> <y> <z> [size]");
        out.add("spawn <entity_id> [count]  OR  spawn <entity_id> <x> <y> <z> [count]");
        out.add("where");
        out.add("spawn [player]");
        out.add("kick <player> [reason]");
        out.add("biome");
        out.add("modlist");
        out.add("help");
        out.add("You must be an operator (level 2) to use these.");
        return out;
    }

    /**
     * Uses Locale.ROOT so lowercasing gives the same result in every default locale. Null signals
     * an unrecognised name to the caller.
     */
    private static GameType parseGameType(String raw) {
        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "survival" -> GameType.SURVIVAL;
            case "creative" -> GameType.CREATIVE;
            case "adventure" -> GameType.ADVENTURE;
            case "spectator" -> GameType.SPECTATOR;
            default -> null;
        };
    }
}
