/*
 * Registers the mod's ore, deposit and surface blocks, raw materials, blends, ingots, cast heads,
 * nails, and the tools and hammers of the two new bronzes with the deferred registers in
 * Registration. All of this happens in static field initializers and the static block. Java runs
 * these in textual order the first time the class is touched, so init() exists only to force that
 * load. TOOLS and ALLOY_HEADS are filled during that load. Each item or block supplier runs later,
 * when its registry event fires.
 */
package com.elvivan.forge.metal;

import com.elvivan.forge.Registration;
import com.elvivan.forge.compat.SpartanAlloys;
import com.elvivan.forge.item.WeaponParts;
import com.elvivan.forge.world.SurfaceCopperBlock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.RegistryObject;

public final class AlloyRegistry {
    private AlloyRegistry() {}

    public static void init() {
        // Referencing this class triggers the static initializer.
    }

    /** The two new bronzes. */
    public static final String[] NEW_BRONZES = {"arsenic_bronze", "bismuth_bronze"};

    /** Tool-part parts cast for each new bronze. */
    public static final String[] TOOL_PARTS = {"pickaxe_head", "axe_head", "shovel_head",
        "sword_blade", "hoe_head", "prospector_pick_head"};

    /** Metals that each get a nails item. */
    public static final String[] NAIL_METALS = {
        "copper", "arsenic_bronze", "bismuth_bronze", "tin_bronze", "iron", "steel"};

    // --- ores ---
    public static final RegistryObject<Block> REALGAR_ORE = ore("realgar_ore", MapColor.f_283750_);
    public static final RegistryObject<Block> BISMUTHINITE_ORE = ore("bismuthinite_ore", MapColor.f_283779_);

    /**
     * Registers a block and a BlockItem under the same id. The item supplier calls block.get()
     * only when it runs, so it needs the block registry to have been filled first.
     */
    private static RegistryObject<Block> ore(String id, MapColor color) {
        RegistryObject<Block> block = Registration.BLOCKS.register(id, () -> new Block(
            BlockBehaviour.Properties.m_284310_().m_284180_(color)
                .m_60913_(3f, 3f).m_60999_().m_60918_(SoundType.f_56742_)));
        Registration.ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    // --- surface copper ---
    public static final RegistryObject<Block> SURFACE_COPPER = Registration.BLOCKS.register(
        "surface_copper", () -> new SurfaceCopperBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283750_).m_60910_().m_60966_().m_60918_(SoundType.f_56739_)
            .m_278166_(PushReaction.DESTROY)));

    /** Sea salt deposit block. */
    public static final RegistryObject<Block> SEA_SALT = Registration.BLOCKS.register(
        "sea_salt_deposit", () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283811_).m_60978_(0.6f).m_60918_(SoundType.f_56746_)));

    /**
     * Shares the sea_salt_deposit id with the block, so the block and its item have one name.
     * SEA_SALT.get() is deferred until item registration.
     */
    public static final RegistryObject<Item> SEA_SALT_ITEM = Registration.ITEMS.register(
        "sea_salt_deposit", () -> new BlockItem(SEA_SALT.get(), new Item.Properties()));

    // --- items ---
    public static final RegistryObject<Item> REALGAR = item("realgar");
    public static final RegistryObject<Item> ARSENIC = item("arsenic");
    public static final RegistryObject<Item> RAW_BISMUTH = item("raw_bismuth");
    public static final RegistryObject<Item> BISMUTH_INGOT = item("bismuth_ingot");

    // --- blend and ingot per new bronze ---
    public static final RegistryObject<Item> ARSENIC_BRONZE_BLEND = item("arsenic_bronze_blend");
    public static final RegistryObject<Item> BISMUTH_BRONZE_BLEND = item("bismuth_bronze_blend");
    public static final RegistryObject<Item> ARSENIC_BRONZE_INGOT = item("arsenic_bronze_ingot");
    public static final RegistryObject<Item> BISMUTH_BRONZE_INGOT = item("bismuth_bronze_ingot");

    /**
     * Spartan Weaponry weapons, made in every new bronze by SpartanAlloys.
     */
    public static final String[] SPARTAN = {
        "dagger", "parrying_dagger", "longsword", "katana", "saber", "rapier",
        "greatsword", "battle_hammer", "warhammer", "spear", "halberd", "pike",
        "lance", "longbow", "heavy_crossbow", "throwing_knife", "tomahawk",
        "javelin", "boomerang", "battleaxe", "flanged_mace", "glaive",
        "quarterstaff", "scythe"};
    /** id -> item, for tools, hammers and weapons. */
    public static final Map<String, RegistryObject<Item>> TOOLS = new LinkedHashMap<>();

    /**
     * Builds one alloy's tool tier. ForgeTier gets harvest level 2, 375 uses, 6.0 mining speed,
     * 2.0 attack bonus, 14 enchantability and the given block tag. The repair ingredient is
     * resolved lazily from the tag forge:ingots/<alloy>, so for arsenic_bronze any item tagged
     * forge:ingots/arsenic_bronze repairs the tool.
     */
    private static Tier tier(String alloy) {
        return new ForgeTier(2, 375, 6.0f, 2.0f, 14, BlockTags.f_144285_,
            () -> Ingredient.m_204132_(TagKey.m_203882_(
                Registries.f_256913_,
                new ResourceLocation("forge", "ingots/" + alloy))));
    }

    /** Weaker tier used by prospector picks. */
    private static Tier pickTier(String alloy) {
        // Same level, tag and repair tag as tier(), but with 105 uses, 2.0 speed and 5
        // enchantability.
        return new ForgeTier(2, 105, 2.0f, 2.0f, 5, BlockTags.f_144285_,
            () -> Ingredient.m_204132_(TagKey.m_203882_(
                Registries.f_256913_,
                new ResourceLocation("forge", "ingots/" + alloy))));
    }

    /** True if the stack is one of the new bronze alloy hammers. */
    public static boolean isAlloyHammer(ItemStack stack) {
        // Checks each bronze's hammer entry in TOOLS. h.get() needs item registration to have run,
        // so call this only after registration.
        for (String alloy : AlloyRegistry.NEW_BRONZES) {
            RegistryObject<Item> h = TOOLS.get(alloy + "_hammer");
            if (h != null && stack.m_150930_(h.get())) return true;
        }
        return false;
    }

    /** ids of every tool head item (parts + hammer head). */
    public static final List<String> ALLOY_HEADS = new ArrayList<>();

    /**
     * Records the id in ALLOY_HEADS and registers a plain item for it. ALLOY_HEADS is declared
     * above the static block, so it already exists when this runs during class load. Declared
     * below the block, it would still be null here.
     */
    private static void head(String id) {
        ALLOY_HEADS.add(id);
        item(id);
    }

    static {
        // Cast parts, hammer heads and the bronze weapon parts in every new
        // bronze, leaving out arrow and bolt heads.
        for (String alloy : NEW_BRONZES) {
            for (String part : TOOL_PARTS) head(alloy + "_" + part);
            head(alloy + "_hammer_head");
            // Weapon part ids that begin with bronze_ are cast again in each alloy. Arrow and bolt
            // heads are filtered out by their suffix.
            for (String base : WeaponParts.IDS) {
                if (base.startsWith("bronze_")
                    && !base.endsWith("arrow_heads") && !base.endsWith("bolt_heads")) {
                    // Dropping the six letters of "bronze" keeps the underscore, so a base
                    // bronze_X with alloy bismuth_bronze yields bismuth_bronze_X.
                    head(alloy + base.substring("bronze".length()));
                }
            }
        }
        // nails for each listed metal
        for (String metal : NAIL_METALS) item(metal + "_nails");

        // Tools and hammers per new bronze.
        for (String alloy : NEW_BRONZES) {
            Tier t = tier(alloy);
            // Each TOOLS key is the same id the item is registered under. The lambdas capture this
            // pass's alloy and t, which are fresh effectively-final values on each iteration.
            TOOLS.put(alloy + "_pickaxe", Registration.ITEMS.register(alloy + "_pickaxe",
                () -> new PickaxeItem(t, 1, -2.8f, new Item.Properties())));
            // The two numbers after the tier are the attack damage modifier and the attack speed
            // offset taken by the vanilla tool classes.
            TOOLS.put(alloy + "_axe", Registration.ITEMS.register(alloy + "_axe",
                () -> new AxeItem(t, 6.0f, -3.1f, new Item.Properties())));
            TOOLS.put(alloy + "_shovel", Registration.ITEMS.register(alloy + "_shovel",
                () -> new ShovelItem(t, 1.5f, -3.0f, new Item.Properties())));
            TOOLS.put(alloy + "_hoe", Registration.ITEMS.register(alloy + "_hoe",
                () -> new HoeItem(t, -2, -1.0f, new Item.Properties())));
            TOOLS.put(alloy + "_sword", Registration.ITEMS.register(alloy + "_sword",
                () -> new SwordItem(t, 3, -2.4f, new Item.Properties())));
            // The hammer is a plain Item with no tier, so isAlloyHammer recognises it by its TOOLS
            // entry rather than by its class.
            TOOLS.put(alloy + "_hammer", Registration.ITEMS.register(alloy + "_hammer",
                () -> new Item(new Item.Properties().m_41503_(450))));
            // Prospector picks use the weaker pickTier but the same attack values as the pickaxe.
            Tier pt = pickTier(alloy);
            TOOLS.put(alloy + "_prospector_pick", Registration.ITEMS.register(alloy + "_prospector_pick",
                () -> new PickaxeItem(pt, 1, -2.8f, new Item.Properties())));

            // Spartan Weaponry weapons — registered only when the mod is loaded.
            if (ModList.get().isLoaded("spartanweaponry")) {
                // When spartanweaponry is absent these ids are never registered and TOOLS gets no
                // entry for them. SpartanAlloys.create runs only when the supplier is invoked.
                for (String kind : SPARTAN) {
                    TOOLS.put(alloy + "_" + kind, Registration.ITEMS.register(alloy + "_" + kind,
                        () -> SpartanAlloys.create(kind, alloy, t)));
                }
            }
        }
    }

    private static RegistryObject<Item> item(String id) {
        return Registration.ITEMS.register(id, () -> new Item(new Item.Properties()));
    }
}
