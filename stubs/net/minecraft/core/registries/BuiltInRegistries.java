// Stand-in for the host (Minecraft), not the real class: a small fixed set of vanilla ids.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {

    /** ITEM */
    public static final Registry<Item> f_257033_ = vanilla("stone", new Item(64), "diamond", new Item(64),
            "diamond_sword", new Item(1), "ender_pearl", new Item(16));
    /** BLOCK */
    public static final Registry<Block> f_256975_ = vanilla("air", new Block(), "stone", new Block(),
            "stone_bricks", Blocks.f_50222_, "oak_planks", Blocks.f_50705_, "red_wool", Blocks.f_50108_,
            "sandstone", Blocks.f_50062_, "glass", new Block());
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = vanilla("zombie", new EntityType<>(true),
            "creeper", new EntityType<>(true), "pig", new EntityType<>(true), "cow", new EntityType<>(true),
            "player", new EntityType<>(false));
    /** ENCHANTMENT */
    public static final Registry<Enchantment> f_256876_ = vanilla("sharpness", new Enchantment(),
            "mending", new Enchantment(), "unbreaking", new Enchantment(), "efficiency", new Enchantment());

    /** Pairs of vanilla path and entry. */
    @SuppressWarnings("unchecked")
    private static <T> Registry<T> vanilla(Object... pathsAndEntries) {
        Map<ResourceLocation, T> entries = new HashMap<>();
        for (int i = 0; i < pathsAndEntries.length; i += 2) {
            // Only the few minecraft ids listed above exist in this stub, so looking up any other
            // vanilla or mod id gives an empty Optional, unlike the game's full registries.
            entries.put(new ResourceLocation("minecraft", (String) pathsAndEntries[i]), (T) pathsAndEntries[i + 1]);
        }
        return new Registry<>(entries);
    }

    private BuiltInRegistries() {
    }
}
