/*
 * Queues every block, item, block entity type, menu type, recipe type and serializer, loot
 * modifier codec and the creative tab under the "srmforge" namespace, as suppliers on eight
 * DeferredRegister instances. Static field initializers and the static blocks run top to bottom
 * when the class is first initialized, each adding a supplier to a register; the suppliers
 * themselves run later, when Forge fires the registry events. register(IEventBus) attaches all
 * eight registers to the bus. Suppliers that call get() on another RegistryObject, such as block
 * items and block entity types, rely on the referenced block registry being filled first. Many
 * item ids come from string arrays in loops and are kept in no field, so they are reachable only
 * by id or through ITEMS.getEntries().
 */
package com.elvivan.forge;

import com.mojang.serialization.Codec;
import com.elvivan.forge.block.BrickFurnaceBlock;
import com.elvivan.forge.block.BrickFurnaceBlockEntity;
import com.elvivan.forge.block.CharcoalPitBlock;
import com.elvivan.forge.block.CharcoalPitBlockEntity;
import com.elvivan.forge.block.ForgeBlock;
import com.elvivan.forge.block.ForgeBlockEntity;
import com.elvivan.forge.block.StoneAnvilBlock;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.block.StorageBlock;
import com.elvivan.forge.block.StorageBlockEntity;
import com.elvivan.forge.compat.SpoilageCompat;
import com.elvivan.forge.food.CrudeMillBlock;
import com.elvivan.forge.food.CrudeMillBlockEntity;
import com.elvivan.forge.item.CraftingToolItem;
import com.elvivan.forge.item.FuelBlockItem;
import com.elvivan.forge.item.GunRepairKitItem;
import com.elvivan.forge.item.PanItem;
import com.elvivan.forge.item.PeatItem;
import com.elvivan.forge.item.SrmArmorMaterial;
import com.elvivan.forge.item.SrmShearsItem;
import com.elvivan.forge.item.SrmTiers;
import com.elvivan.forge.item.WeaponParts;
import com.elvivan.forge.loot.OreQualityModifier;
import com.elvivan.forge.loot.ReplaceItemModifier;
import com.elvivan.forge.menu.BrickFurnaceMenu;
import com.elvivan.forge.menu.ForgeMenu;
import com.elvivan.forge.menu.PlanMenu;
import com.elvivan.forge.menu.StorageMenu;
import com.elvivan.forge.recipe.AnvilRecipe;
import com.elvivan.forge.recipe.ForgeSmeltRecipe;
import com.elvivan.forge.recipe.SaltingRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All the mod's registrations in one place. */
public final class Registration {

    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private Registration() {}

    /**
     * All eight registers use the "srmforge" namespace, so the id "forge" becomes srmforge:forge.
     * The same short id can appear in different registers because each is a separate registry;
     * blocks, items, block entity types and menus all use "forge". Repeating an id inside one
     * register is rejected by DeferredRegister with an exception.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "srmforge");
    /**
     * BLOCKS and ITEMS must stay declared above every field initializer and static block that
     * calls register on them or uses armor(). Java runs static initializers in textual order, so
     * moving either declaration lower would leave it null at those calls and make class
     * initialization fail with a NullPointerException.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "srmforge");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "srmforge");
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "srmforge");
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "srmforge");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "srmforge");
    /**
     * Unlike the other registers, this one is keyed by Registries.f_279569_ rather than a
     * ForgeRegistries field; its only entry is TAB.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "srmforge");

    // ===================== Blocks =====================

    public static final RegistryObject<Block> FORGE = BLOCKS.register("forge",
            () -> new ForgeBlock(forgeProps(), ForgeBlockEntity.Kind.FORGE));

    /**
     * Both forge blocks are ForgeBlock instances built from forgeProps() and differ only in the
     * Kind argument. Both are listed in FORGE_BE, so they share one block entity type.
     */
    public static final RegistryObject<Block> ADVANCED_FORGE = BLOCKS.register("advanced_forge",
            () -> new ForgeBlock(forgeProps(), ForgeBlockEntity.Kind.ADVANCED));

    /**
     * The per-state lambda returns 13 or 0 according to s.m_61143_(BrickFurnaceBlock.f_48684_). It
     * reads a property declared on BrickFurnaceBlock itself, not ForgeBlock.LIT as forgeProps()
     * does, so each lambda depends on its own block class's state.
     */
    public static final RegistryObject<Block> BRICK_FURNACE = BLOCKS.register("brick_furnace",
            () -> new BrickFurnaceBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60978_(3.5F).m_60999_().m_60918_(SoundType.f_56742_).m_60953_(s -> s.m_61143_(BrickFurnaceBlock.f_48684_) ? 13 : 0)));

    /**
     * Called once inside each forge supplier, so the chain is evaluated separately for each block
     * rather than shared through a field. Its lambda yields 13 when the state's ForgeBlock.LIT
     * reads true and 0 otherwise, which makes the value follow the block state and not the block
     * entity.
     */
    private static BlockBehaviour.Properties forgeProps() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(3.5F).m_60999_().m_60918_(SoundType.f_56742_).m_60953_(s -> s.m_61143_(ForgeBlock.LIT) ? 13 : 0);
    }

    /**
     * Shelf, storage vessel and drying rack are one StorageBlock class, told apart by
     * StorageBlockEntity.Kind. All three are listed in STORAGE_BE, so a new storage block must
     * also be added to that list, or the shared block entity type will not accept it.
     */
    public static final RegistryObject<Block> SHELF = BLOCKS.register("shelf",
            () -> new StorageBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F).m_60918_(SoundType.f_56736_).m_60955_(), StorageBlockEntity.Kind.SHELF));

    public static final RegistryObject<Block> STORAGE_VESSEL = BLOCKS.register("storage_vessel",
            () -> new StorageBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283895_).m_60978_(1.2F).m_60918_(SoundType.f_271215_).m_60955_(), StorageBlockEntity.Kind.VESSEL));

    public static final RegistryObject<Block> DRYING_RACK = BLOCKS.register("drying_rack",
            () -> new StorageBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(1.0F).m_60918_(SoundType.f_56736_).m_60955_(), StorageBlockEntity.Kind.RACK));

    // ===================== Charcoal + peat =====================

    public static final RegistryObject<Block> CHARCOAL_PIT = BLOCKS.register("charcoal_pit",
            () -> new CharcoalPitBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.8F).m_60918_(SoundType.f_56739_).m_60953_(s -> s.m_61143_(CharcoalPitBlock.LIT) ? 7 : 0)));

    /**
     * The charcoal pile and charcoal block are plain Block instances with no class of their own.
     * Only the charcoal block's item carries the 16000 value, through FuelBlockItem; the pile's
     * item is a plain BlockItem.
     */
    public static final RegistryObject<Block> CHARCOAL_PILE = BLOCKS.register("charcoal_pile",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60978_(0.6F).m_60918_(SoundType.f_56739_)));

    public static final RegistryObject<Block> CHARCOAL_BLOCK = BLOCKS.register("charcoal_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(5.0F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)));

    /**
     * The block's id is "peat", but its block item is registered as "peat_block" and the separate
     * PeatItem as "peat_brick", so lookups by name must use the id each register was given.
     */
    public static final RegistryObject<Block> PEAT_BLOCK = BLOCKS.register("peat",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_)
                    .m_60978_(0.6F)
                    .m_60918_(SoundType.f_222469_)));

    public static final RegistryObject<Block> ROCK_SALT = BLOCKS.register("rock_salt",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283919_).m_60913_(1.5F, 3.0F).m_60999_().m_60918_(SoundType.f_56742_)));

    // ===================== Anvils =====================

    private static BlockBehaviour.Properties anvilProps() {
        // Shared by all four anvil blocks, so changing the 3.0F and 6.0F values here changes every
        // anvil at once.
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(3.0F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_).m_60955_();
    }

    /**
     * The four anvils are one StoneAnvilBlock class, told apart by the string argument: "stone",
     * "weapon", "armor" and "advanced_armor". All four are listed in STONE_ANVIL_BE, so a new
     * variant must be added there as well.
     */
    public static final RegistryObject<Block> STONE_ANVIL = BLOCKS.register("stone_anvil",
            () -> new StoneAnvilBlock(anvilProps(), "stone"));

    public static final RegistryObject<Block> WEAPON_ANVIL = BLOCKS.register("weapon_anvil",
            () -> new StoneAnvilBlock(anvilProps(), "weapon"));

    public static final RegistryObject<Block> ARMOR_ANVIL = BLOCKS.register("armor_anvil",
            () -> new StoneAnvilBlock(anvilProps(), "armor"));

    public static final RegistryObject<Block> ADVANCED_ARMOR_ANVIL = BLOCKS.register("advanced_armor_anvil",
            () -> new StoneAnvilBlock(anvilProps(), "advanced_armor"));

    // ===================== Items =====================

    public static final RegistryObject<Item> FORGE_ITEM = ITEMS.register("forge",
            () -> new BlockItem(FORGE.get(), new Item.Properties()));

    /**
     * Each BlockItem supplier calls get() on its block. This works only because Forge fills the
     * block registry before the item registry. Calling such get() directly at class
     * initialization, outside a supplier, would fail, because nothing has been registered yet.
     */
    public static final RegistryObject<Item> ADVANCED_FORGE_ITEM = ITEMS.register("advanced_forge",
            () -> new BlockItem(ADVANCED_FORGE.get(), new Item.Properties()));

    public static final RegistryObject<Item> BRICK_FURNACE_ITEM = ITEMS.register("brick_furnace",
            () -> new BlockItem(BRICK_FURNACE.get(), new Item.Properties()));

    /** Blast furnace components, registered as plain items. */
    public static final String[] BLAST_PARTS = {"blast_furnace_plate", "blast_furnace_chimney", "blast_furnace_tuyere", "blast_furnace_grate"};

    public static final RegistryObject<Item> CHARCOAL_PIT_ITEM = ITEMS.register("charcoal_pit",
            () -> new BlockItem(CHARCOAL_PIT.get(), new Item.Properties()));

    public static final RegistryObject<Item> CHARCOAL_PILE_ITEM = ITEMS.register("charcoal_pile",
            () -> new BlockItem(CHARCOAL_PILE.get(), new Item.Properties()));

    public static final RegistryObject<Item> SHELF_ITEM = ITEMS.register("shelf",
            () -> new BlockItem(SHELF.get(), new Item.Properties()));

    public static final RegistryObject<Item> STORAGE_VESSEL_ITEM = ITEMS.register("storage_vessel",
            () -> new BlockItem(STORAGE_VESSEL.get(), new Item.Properties()));

    public static final RegistryObject<Item> DRYING_RACK_ITEM = ITEMS.register("drying_rack",
            () -> new BlockItem(DRYING_RACK.get(), new Item.Properties()));

    public static final RegistryObject<Item> UNFIRED_STORAGE_VESSEL = ITEMS.register("unfired_storage_vessel",
            () -> new Item(new Item.Properties()));

    /**
     * Vanilla tool constructors take an added damage value and an attack speed modifier. The speed
     * modifier is added to the base of 4.0, so -1.6 gives the knife 2.4 swings per second and -2.0
     * gives the kitchen knife 2.0. The int damage value adds to the bonus of SrmTiers.COPPER.
     */
    public static final RegistryObject<Item> COPPER_KNIFE = ITEMS.register("copper_knife",
            () -> new SwordItem(SrmTiers.COPPER, 1, -1.6F, new Item.Properties()));

    /**
     * The saw is an AxeItem and the mattock a ShovelItem, so each inherits that vanilla class's
     * mining and block-use behavior under the COPPER tier. Their speed modifiers of -3.2 and -3.0
     * give 0.8 and 1.0 swings per second.
     */
    public static final RegistryObject<Item> COPPER_SAW = ITEMS.register("copper_saw",
            () -> new AxeItem(SrmTiers.COPPER, 4.0F, -3.2F, new Item.Properties()));

    public static final RegistryObject<Item> COPPER_MATTOCK = ITEMS.register("copper_mattock",
            () -> new ShovelItem(SrmTiers.COPPER, 2.0F, -3.0F, new Item.Properties()));

    public static final RegistryObject<Item> COPPER_KITCHEN_KNIFE = ITEMS.register("copper_kitchen_knife",
            () -> new SwordItem(SrmTiers.COPPER, 1, -2.0F, new Item.Properties()));

    /**
     * FuelBlockItem receives 16000 as its third argument. PEAT_BLOCK_ITEM below is a plain
     * BlockItem and gets no such value.
     */
    public static final RegistryObject<Item> CHARCOAL_BLOCK_ITEM = ITEMS.register("charcoal_block",
            () -> new FuelBlockItem(CHARCOAL_BLOCK.get(), new Item.Properties(), 16000));

    public static final RegistryObject<Item> PEAT_BLOCK_ITEM = ITEMS.register("peat_block",
            () -> new BlockItem(PEAT_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> ROCK_SALT_ITEM = ITEMS.register("rock_salt",
            () -> new BlockItem(ROCK_SALT.get(), new Item.Properties()));
    public static final RegistryObject<Item> PEAT = ITEMS.register("peat_brick",
            () -> new PeatItem(new Item.Properties()));
    public static final RegistryObject<Item> SALT = ITEMS.register("salt",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RAW_HIDE = ITEMS.register("raw_hide",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SCRAPED_HIDE = ITEMS.register("scraped_hide",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CURED_HIDE = ITEMS.register("cured_hide",
            () -> new Item(new Item.Properties()));

    /**
     * These four tongs, and the "tongs" item further down, are plain Item instances that differ
     * only in the value given to m_41503_: 150, 250, 400, 800 and 64. Nothing in this class adds
     * any of them to TONGS_TAG.
     */
    public static final RegistryObject<Item> COPPER_TONGS = ITEMS.register("copper_tongs",
            () -> new Item(new Item.Properties().m_41503_(150)));
    public static final RegistryObject<Item> BRONZE_TONGS = ITEMS.register("bronze_tongs",
            () -> new Item(new Item.Properties().m_41503_(250)));
    public static final RegistryObject<Item> IRON_TONGS = ITEMS.register("iron_tongs",
            () -> new Item(new Item.Properties().m_41503_(400)));
    public static final RegistryObject<Item> STEEL_TONGS = ITEMS.register("steel_tongs",
            () -> new Item(new Item.Properties().m_41503_(800)));
    /**
     * Built on the SrmTiers.SPADE tier; -3.0F gives 4.0 - 3.0 = 1.0 swings per second, the same as
     * the copper mattock.
     */
    public static final RegistryObject<Item> WOODEN_SPADE = ITEMS.register("wooden_spade",
            () -> new ShovelItem(SrmTiers.SPADE, 1.0F, -3.0F, new Item.Properties()));

    public static final RegistryObject<Item> STONE_ANVIL_ITEM = ITEMS.register("stone_anvil",
            () -> new BlockItem(STONE_ANVIL.get(), new Item.Properties()));

    public static final RegistryObject<Item> WEAPON_ANVIL_ITEM = ITEMS.register("weapon_anvil",
            () -> new BlockItem(WEAPON_ANVIL.get(), new Item.Properties()));

    public static final RegistryObject<Item> ARMOR_ANVIL_ITEM = ITEMS.register("armor_anvil",
            () -> new BlockItem(ARMOR_ANVIL.get(), new Item.Properties()));

    public static final RegistryObject<Item> ADVANCED_ARMOR_ANVIL_ITEM = ITEMS.register("advanced_armor_anvil",
            () -> new BlockItem(ADVANCED_ARMOR_ANVIL.get(), new Item.Properties()));

    // ===================== Tool / armor ingredients =====================

    public static final RegistryObject<Item> PAN = ITEMS.register("wooden_pan",
            () -> new PanItem(new Item.Properties().m_41503_(128)));
    public static final RegistryObject<Item> COPPER_BITS = ITEMS.register("copper_bits",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> COPPER_CLUMP = ITEMS.register("copper_clump",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MALLET = ITEMS.register("crude_copper_mallet",
            () -> new Item(new Item.Properties().m_41503_(150)));
    public static final RegistryObject<Item> TONGS = ITEMS.register("tongs",
            () -> new Item(new Item.Properties().m_41503_(64)));
    /**
     * Each metal hammer is registered next to a separate head item. Nothing in this class links a
     * head to its hammer; the pairing exists only in the ids.
     */
    public static final RegistryObject<Item> COPPER_HAMMER = ITEMS.register("copper_hammer",
            () -> new Item(new Item.Properties().m_41503_(300)));
    public static final RegistryObject<Item> COPPER_HAMMER_HEAD = ITEMS.register("copper_hammer_head",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BRONZE_HAMMER = ITEMS.register("bronze_hammer",
            () -> new Item(new Item.Properties().m_41503_(450)));
    public static final RegistryObject<Item> BRONZE_HAMMER_HEAD = ITEMS.register("bronze_hammer_head",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IRON_HAMMER = ITEMS.register("iron_hammer",
            () -> new Item(new Item.Properties().m_41503_(600)));
    public static final RegistryObject<Item> IRON_HAMMER_HEAD = ITEMS.register("iron_hammer_head",
            () -> new Item(new Item.Properties()));

    /**
     * Each armor field calls armor(), which queues into ITEMS as the field is initialized. That
     * gives sixteen pieces: the four slots for each of the four SrmArmorMaterial values used here.
     */
    public static final RegistryObject<Item> BRONZE_HELMET = armor("bronze_helmet", SrmArmorMaterial.BRONZE, ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> BRONZE_CHESTPLATE = armor("bronze_chestplate", SrmArmorMaterial.BRONZE, ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> BRONZE_LEGGINGS = armor("bronze_leggings", SrmArmorMaterial.BRONZE, ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> BRONZE_BOOTS = armor("bronze_boots", SrmArmorMaterial.BRONZE, ArmorItem.Type.BOOTS);

    public static final RegistryObject<Item> ARSENIC_BRONZE_HELMET = armor("arsenic_bronze_helmet", SrmArmorMaterial.ARSENIC_BRONZE, ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> ARSENIC_BRONZE_CHESTPLATE = armor("arsenic_bronze_chestplate", SrmArmorMaterial.ARSENIC_BRONZE, ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> ARSENIC_BRONZE_LEGGINGS = armor("arsenic_bronze_leggings", SrmArmorMaterial.ARSENIC_BRONZE, ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> ARSENIC_BRONZE_BOOTS = armor("arsenic_bronze_boots", SrmArmorMaterial.ARSENIC_BRONZE, ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> BISMUTH_BRONZE_HELMET = armor("bismuth_bronze_helmet", SrmArmorMaterial.BISMUTH_BRONZE, ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> BISMUTH_BRONZE_CHESTPLATE = armor("bismuth_bronze_chestplate", SrmArmorMaterial.BISMUTH_BRONZE, ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> BISMUTH_BRONZE_LEGGINGS = armor("bismuth_bronze_leggings", SrmArmorMaterial.BISMUTH_BRONZE, ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> BISMUTH_BRONZE_BOOTS = armor("bismuth_bronze_boots", SrmArmorMaterial.BISMUTH_BRONZE, ArmorItem.Type.BOOTS);

    public static final RegistryObject<Item> STEEL_HELMET = armor("steel_helmet", SrmArmorMaterial.STEEL, ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> STEEL_CHESTPLATE = armor("steel_chestplate", SrmArmorMaterial.STEEL, ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> STEEL_LEGGINGS = armor("steel_leggings", SrmArmorMaterial.STEEL, ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> STEEL_BOOTS = armor("steel_boots", SrmArmorMaterial.STEEL, ArmorItem.Type.BOOTS);

    /**
     * The material and slot are captured by the supplier, so the ArmorItem is built only when the
     * item registry fires. The id must be unique within ITEMS.
     */
    private static RegistryObject<Item> armor(String id, SrmArmorMaterial material, ArmorItem.Type slot) {
        return ITEMS.register(id, () -> new ArmorItem(material, slot, new Item.Properties()));
    }

    /**
     * The prospector pick is a PickaxeItem on the FLINT tier; -2.8F gives 1.2 swings per second.
     */
    public static final RegistryObject<Item> FLINT_PROSPECTOR_PICK = ITEMS.register("flint_prospector_pick",
            () -> new PickaxeItem(SrmTiers.FLINT, 1, -2.8F, new Item.Properties()));

    /**
     * A -2.4F modifier gives the steel sword 1.6 swings per second; its damage is 3 plus the STEEL
     * tier bonus.
     */
    public static final RegistryObject<Item> STEEL_SWORD = ITEMS.register("steel_sword",
            () -> new SwordItem(SrmTiers.STEEL, 3, -2.4F, new Item.Properties()));
    /** Dig speed multiplier for the steel pickaxe and axe, applied only where they are faster than bare hands. */
    public static final float STEEL_DIG_BONUS = 1.11F;

    /**
     * The anonymous subclass keeps all PickaxeItem behavior and only scales the result of m_8102_.
     * A superclass value of 6.0 becomes 6.0 × 1.11 = 6.66, while 1.0 or less is returned
     * unchanged. Because the registered item's class is anonymous, a getClass() comparison with
     * PickaxeItem fails, though instanceof still holds.
     */
    public static final RegistryObject<Item> STEEL_PICKAXE = ITEMS.register("steel_pickaxe",
            () -> new PickaxeItem(SrmTiers.STEEL, 1, -2.8F, new Item.Properties()) {
                @Override public float m_8102_(ItemStack stack, BlockState state) {
                    float s = super.m_8102_(stack, state);
                    return s > 1.0F ? s * STEEL_DIG_BONUS : s;
                }});
    /**
     * This is the same override as the pickaxe's, written out again. STEEL_DIG_BONUS is the only
     * shared part, so changing it affects both tools, but changing the 1.0 threshold means editing
     * both overrides.
     */
    public static final RegistryObject<Item> STEEL_AXE = ITEMS.register("steel_axe",
            () -> new AxeItem(SrmTiers.STEEL, 6.0F, -2.9F, new Item.Properties()) {
                @Override public float m_8102_(ItemStack stack, BlockState state) {
                    float s = super.m_8102_(stack, state);
                    return s > 1.0F ? s * STEEL_DIG_BONUS : s;
                }});
    /**
     * The shovel's -3.0F gives 1.0 swings per second. The hoe's -3 damage and 0.0F speed leave it
     * at the 4.0 base speed.
     */
    public static final RegistryObject<Item> STEEL_SHOVEL = ITEMS.register("steel_shovel",
            () -> new ShovelItem(SrmTiers.STEEL, 1.5F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> STEEL_HOE = ITEMS.register("steel_hoe",
            () -> new HoeItem(SrmTiers.STEEL, -3, 0.0F, new Item.Properties()));

    // ===================== Gun parts and ammo =====================

    /** Tool blades and heads. */
    public static final String[] BLADES = {
            "iron_knife_blade", "gold_knife_blade", "iron_saw_blade", "gold_saw_blade",
            "iron_kitchen_knife_blade", "gold_kitchen_knife_blade",
            "copper_knife_blade", "copper_saw_blade", "copper_kitchen_knife_blade",
            "copper_mattock_head", "iron_mattock_head", "gold_mattock_head"};

    /**
     * Each id in this array becomes a plain Item with the same id in the second static block; no
     * RegistryObject is kept for any of them.
     */
    public static final String[] GUN_PARTS = {
            "barrel_blank", "rifled_barrel", "gun_receiver", "firing_mechanism", "gun_springs",
            "machined_bolt", "wooden_stock",
            "simple_action", "repeating_action", "self_loading_action", "automatic_action",
            "gunsmith_file", "rifling_tool", "gun_calipers", "gun_screwdriver"};

    public static final String[] AMMO_MATERIALS = {
            "raw_zinc", "zinc_ingot", "raw_lead", "lead_ingot", "sulfur", "saltpeter",
            "brass_blend", "brass_ingot", "brass_casing", "primer", "lead_bullet", "lead_shot"};

    /**
     * Each ore id is registered twice, as a block and as a block item with the same id, in the
     * static block below.
     */
    public static final String[] GUN_ORES = {"zinc_ore", "lead_ore", "sulfur_ore", "saltpeter_ore"};

    /**
     * The mortar, bullet mold and gunsmith toolkit are all CraftingToolItem instances, differing
     * only in the value passed to m_41503_: 64, 96 and 128.
     */
    public static final RegistryObject<Item> MORTAR = ITEMS.register("mortar_and_pestle",
            () -> new CraftingToolItem(new Item.Properties().m_41503_(64)));
    public static final RegistryObject<Item> BULLET_MOLD = ITEMS.register("bullet_mold",
            () -> new CraftingToolItem(new Item.Properties().m_41503_(96)));

    // Gun upkeep.
    public static final RegistryObject<Item> GUN_REPAIR_KIT = ITEMS.register("gun_repair_kit",
            () -> new GunRepairKitItem(new Item.Properties().m_41503_(3)));
    public static final RegistryObject<Item> GUN_OIL = ITEMS.register("gun_oil",
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> CLEANING_ROD = ITEMS.register("cleaning_rod",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GUNSMITH_TOOLKIT = ITEMS.register("gunsmith_toolkit",
            () -> new CraftingToolItem(new Item.Properties().m_41503_(128)));

    // Shield plating.
    public static final String[] SHIELD_PLATING = {
            "copper_basic_shield_plating", "copper_tower_shield_plating",
            "gold_basic_shield_plating", "gold_tower_shield_plating",
            "bronze_basic_shield_plating", "bronze_tower_shield_plating",
            "iron_basic_shield_plating", "iron_tower_shield_plating",
            "steel_basic_shield_plating", "steel_tower_shield_plating"};

    /** {registry name, fresh food, nutrition, saturation}. */
    public static final String[][] DRIED = {
            {"dried_apple", "minecraft:apple", "4", "0.3"},
            {"dried_carrot", "minecraft:carrot", "3", "0.6"},
            {"dried_potato", "minecraft:potato", "2", "0.4"},
            {"dried_beetroot", "minecraft:beetroot", "2", "0.6"},
            {"dried_melon", "minecraft:melon_slice", "2", "0.3"},
            {"dried_sweet_berries", "minecraft:sweet_berries", "2", "0.2"},
            {"dried_glow_berries", "minecraft:glow_berries", "2", "0.2"},
            // Farmer's Delight items — registered only when the mod is loaded.
            {"dried_tomato", "farmersdelight:tomato", "1", "0.3"},
            {"dried_cabbage", "farmersdelight:cabbage", "2", "0.4"},
            {"dried_onion", "farmersdelight:onion", "2", "0.4"},
            {"dried_pumpkin", "farmersdelight:pumpkin_slice", "3", "0.3"}};

    // ===================== Tool parts =====================

    public static final String[] METALS = {"copper", "bronze", "iron", "steel"};
    /**
     * METALS × PARTS yields 4 × 5 = 20 ids, such as "copper_pickaxe_head" and "steel_hoe_head".
     * METALS also drives the four prospector pick heads.
     */
    public static final String[] PARTS = {"pickaxe_head", "axe_head", "shovel_head", "sword_blade", "hoe_head"};

    static {
        // The loop keeps no RegistryObject, so these items can be found only by id or through
        // ITEMS.getEntries().
        for (String metal : METALS)
            for (String p : PARTS)
                ITEMS.register(metal + "_" + p, () -> new Item(new Item.Properties()));

        // Prospector pick heads.
        for (String metal : METALS)
            ITEMS.register(metal + "_prospector_pick_head", () -> new Item(new Item.Properties()));

        // Each row runs one iteration. It builds the source location, filters on the source mod,
        // parses the numbers eagerly, queues the item, and records its origin in
        // SpoilageCompat.DRIED_FROM.
        for (String[] row : DRIED) {
            // A row[1] string that is not a valid resource location would throw here, during class
            // initialization, and fail the whole class.
            ResourceLocation fresh = new ResourceLocation(row[1]);
            // A row is kept when fresh.m_135827_() equals "minecraft" or names a mod that ModList
            // reports as loaded. A skipped row registers no item and adds no map entry, so a dried
            // item and its DRIED_FROM mapping are always created together.
            if (!fresh.m_135827_().equals("minecraft") && !ModList.get().isLoaded(fresh.m_135827_()))
                continue; // the source mod is absent
            // Parsing happens at class initialization, so a non-numeric entry throws
            // NumberFormatException there. For the dried_carrot row, "3" and "0.6" give nutrition
            // 3 and saturation 0.6F.
            int nutrition = Integer.parseInt(row[2]);
            float saturation = Float.parseFloat(row[3]);
            // nutrition and saturation are fresh locals on each iteration, so every supplier
            // captures its own row's values, even though the FoodProperties are built later, when
            // the registry fires.
            ITEMS.register(row[0], () -> new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_())));
            // The key uses the same "srmforge" namespace and row[0] that the item is registered
            // under, so it matches the item's id. The entry is added at class initialization,
            // before the item object exists.
            SpoilageCompat.DRIED_FROM.put(
                    new ResourceLocation("srmforge", row[0]), fresh);
        }
    }

    // ===================== Gun ores and loose parts =====================

    static {
        // block is a new local on each iteration, so each item supplier resolves its own ore. Its
        // get() runs only after the block registry is filled. All four ores share one property
        // chain with 3.0F, 3.0F.
        for (String ore : GUN_ORES) {
            var block = BLOCKS.register(ore, () -> new Block(BlockBehaviour.Properties
                    .m_284310_().m_284180_(MapColor.f_283947_).m_60913_(3.0F, 3.0F)
                    .m_60999_().m_60918_(SoundType.f_56742_)));
            ITEMS.register(ore, () -> new BlockItem(block.get(), new Item.Properties()));
        }
        // The loops below turn each listed id into a plain Item. Every id across these arrays and
        // WeaponParts.IDS must differ from the others and from the field ids in ITEMS, or
        // DeferredRegister rejects the duplicate.
        for (String mat : AMMO_MATERIALS)
            ITEMS.register(mat, () -> new Item(new Item.Properties()));
        for (String part : GUN_PARTS)
            ITEMS.register(part, () -> new Item(new Item.Properties()));
        for (String plating : SHIELD_PLATING)
            ITEMS.register(plating, () -> new Item(new Item.Properties()));
        for (String part : BLAST_PARTS)
            ITEMS.register(part, () -> new Item(new Item.Properties()));
        for (String blade : BLADES)
            ITEMS.register(blade, () -> new Item(new Item.Properties()));
        for (String part : WeaponParts.IDS)
            ITEMS.register(part, () -> new Item(new Item.Properties()));
    }

    // Milling.
    public static final RegistryObject<Item> GRAIN = ITEMS.register("grain",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FLOUR = ITEMS.register("flour",
            () -> new Item(new Item.Properties()));
    /**
     * Both mills are CrudeMillBlock instances that differ only in the first value passed, 2.0F
     * against 2.5F. Both are listed in CRUDE_MILL_BE. Each block is registered before its item
     * field so the item supplier can refer to it.
     */
    public static final RegistryObject<Block> CRUDE_MILL = BLOCKS.register("crude_mill",
            () -> new CrudeMillBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_).m_60913_(2.0F, 6.0F).m_60918_(SoundType.f_56742_).m_60955_()));
    public static final RegistryObject<Item> CRUDE_MILL_ITEM = ITEMS.register("crude_mill",
            () -> new BlockItem(CRUDE_MILL.get(), new Item.Properties()));
    public static final RegistryObject<Block> MILLSTONE = BLOCKS.register("millstone",
            () -> new CrudeMillBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_).m_60913_(2.5F, 6.0F).m_60918_(SoundType.f_56742_).m_60955_()));
    public static final RegistryObject<Item> MILLSTONE_ITEM = ITEMS.register("millstone",
            () -> new BlockItem(MILLSTONE.get(), new Item.Properties()));

    /**
     * All four shears are SrmShearsItem instances, differing only in the value passed to m_41503_:
     * 60, 119, 179 and 357.
     */
    public static final RegistryObject<Item> COPPER_SHEARS = ITEMS.register("copper_shears",
            () -> new SrmShearsItem(new Item.Properties().m_41503_(60)));
    public static final RegistryObject<Item> BRONZE_SHEARS = ITEMS.register("bronze_shears",
            () -> new SrmShearsItem(new Item.Properties().m_41503_(119)));
    public static final RegistryObject<Item> IRON_SHEARS = ITEMS.register("iron_shears",
            () -> new SrmShearsItem(new Item.Properties().m_41503_(179)));
    public static final RegistryObject<Item> STEEL_SHEARS = ITEMS.register("steel_shears",
            () -> new SrmShearsItem(new Item.Properties().m_41503_(357)));

    public static final RegistryObject<Item> SURGICAL_NEEDLE = ITEMS.register("surgical_needle",
            () -> new Item(new Item.Properties()));

    public static final String[] RAW_BREADS = {
            "raw_barley_bread", "raw_oat_bread", "raw_rye_bread", "raw_rice_bread",
            "raw_sorghum_bread", "raw_cornbread", "raw_banana_bread", "raw_zucchini_bread"};

    static {
        // This block has to come after the RAW_BREADS declaration. Static initializers run in
        // textual order, so a loop placed above the array would iterate over null and throw. The
        // earlier static blocks rely on the same ordering for METALS, PARTS, DRIED and the gun
        // arrays.
        for (String r : RAW_BREADS)
            ITEMS.register(r, () -> new Item(new Item.Properties()));
    }
    public static final RegistryObject<Item> TOURNIQUET_LOCK = ITEMS.register("tourniquet_lock",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MIXER_PARTS = ITEMS.register("medical_mixer_parts",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> THERMOMETER_BASE = ITEMS.register("thermometer_base",
            () -> new Item(new Item.Properties()));

    // ===================== Block entities, menus, recipes, tab =====================

    public static final RegistryObject<BlockEntityType<ForgeBlockEntity>> FORGE_BE =
            BLOCK_ENTITIES.register("forge", () -> BlockEntityType.Builder.m_155273_(
                    ForgeBlockEntity::new, FORGE.get(), ADVANCED_FORGE.get()).m_58966_(null));

    /**
     * Each block entity type lists the blocks it may attach to. FORGE_BE above covers both forge
     * kinds. The get() calls inside these suppliers depend on block entity types being registered
     * after blocks.
     */
    public static final RegistryObject<BlockEntityType<BrickFurnaceBlockEntity>> BRICK_FURNACE_BE =
            BLOCK_ENTITIES.register("brick_furnace", () -> BlockEntityType.Builder.m_155273_(
                    BrickFurnaceBlockEntity::new, BRICK_FURNACE.get()).m_58966_(null));

    /**
     * One block entity type serves all three storage blocks; StorageBlockEntity.Kind on each block
     * is what distinguishes them.
     */
    public static final RegistryObject<BlockEntityType<StorageBlockEntity>> STORAGE_BE =
            BLOCK_ENTITIES.register("storage", () -> BlockEntityType.Builder.m_155273_(
                    StorageBlockEntity::new, SHELF.get(), STORAGE_VESSEL.get(), DRYING_RACK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CrudeMillBlockEntity>> CRUDE_MILL_BE =
            BLOCK_ENTITIES.register("crude_mill", () -> BlockEntityType.Builder.m_155273_(
                    CrudeMillBlockEntity::new, CRUDE_MILL.get(), MILLSTONE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CharcoalPitBlockEntity>> CHARCOAL_PIT_BE =
            BLOCK_ENTITIES.register("charcoal_pit", () -> BlockEntityType.Builder.m_155273_(
                    CharcoalPitBlockEntity::new, CHARCOAL_PIT.get()).m_58966_(null));

    /**
     * All four anvil variants share this single block entity type.
     */
    public static final RegistryObject<BlockEntityType<StoneAnvilBlockEntity>> STONE_ANVIL_BE =
            BLOCK_ENTITIES.register("stone_anvil", () -> BlockEntityType.Builder.m_155273_(
                    StoneAnvilBlockEntity::new, STONE_ANVIL.get(), WEAPON_ANVIL.get(),
                    ARMOR_ANVIL.get(), ADVANCED_ARMOR_ANVIL.get()).m_58966_(null));

    /**
     * IForgeMenuType.create passes the factory a FriendlyByteBuf of extra data sent when the
     * screen opens, so ForgeMenu::new must take that buffer.
     */
    public static final RegistryObject<MenuType<ForgeMenu>> FORGE_MENU =
            MENUS.register("forge", () -> IForgeMenuType.create(ForgeMenu::new));

    /**
     * This menu uses the plain MenuType constructor with FeatureFlags.f_244377_, so
     * BrickFurnaceMenu::new receives no extra-data buffer, unlike the three IForgeMenuType menus.
     */
    public static final RegistryObject<MenuType<BrickFurnaceMenu>> BRICK_FURNACE_MENU =
            MENUS.register("brick_furnace", () -> new MenuType<>(BrickFurnaceMenu::new, FeatureFlags.f_244377_));

    public static final RegistryObject<MenuType<StorageMenu>> STORAGE_MENU =
            MENUS.register("storage", () -> IForgeMenuType.create(StorageMenu::new));

    /**
     * The menu's id is "anvil_plan" while its field and class say PLAN; code that looks it up by
     * name must use "anvil_plan".
     */
    public static final RegistryObject<MenuType<PlanMenu>> PLAN_MENU =
            MENUS.register("anvil_plan", () -> IForgeMenuType.create(PlanMenu::new));

    /**
     * RecipeType.simple is given srmforge:anvil, the same key the register assigns to "anvil". If
     * one id is changed without the other, they no longer match.
     */
    public static final RegistryObject<RecipeType<AnvilRecipe>> ANVIL_RECIPE_TYPE =
            RECIPE_TYPES.register("anvil", () -> RecipeType.simple(new ResourceLocation("srmforge", "anvil")));

    /**
     * The type and HEAT_SMELTING_SERIALIZER both use the "heat_smelting" id, in separate
     * registries.
     */
    public static final RegistryObject<RecipeType<ForgeSmeltRecipe>> HEAT_SMELTING_TYPE =
            RECIPE_TYPES.register("heat_smelting", () -> RecipeType.simple(new ResourceLocation("srmforge", "heat_smelting")));

    // ===================== Recipe serializers =====================

    public static final RegistryObject<RecipeSerializer<ForgeSmeltRecipe>> HEAT_SMELTING_SERIALIZER =
            RECIPE_SERIALIZERS.register("heat_smelting", ForgeSmeltRecipe.Serializer::new);

    /**
     * Salting gets a serializer here but no RecipeType of its own. SimpleCraftingRecipeSerializer
     * builds each recipe through SaltingRecipe::new.
     */
    public static final RegistryObject<RecipeSerializer<SaltingRecipe>> SALTING_SERIALIZER =
            RECIPE_SERIALIZERS.register("salting",
                    () -> new SimpleCraftingRecipeSerializer<>(SaltingRecipe::new));

    // ===================== Loot modifiers =====================

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(
                    ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "srmforge");

    /**
     * Each modifier's CODEC is passed directly as the register's supplier.
     */
    public static final RegistryObject<Codec<ReplaceItemModifier>> REPLACE_ITEM =
            LOOT_MODIFIERS.register("replace_item", ReplaceItemModifier.CODEC);
    public static final RegistryObject<Codec<OreQualityModifier>> ORE_QUALITY =
            LOOT_MODIFIERS.register("ore_quality", OreQualityModifier.CODEC);

    /**
     * This is only a key for srmforge:tongs, typed for items. Its members come from tag data, and
     * nothing in this class adds any of the tongs items to it.
     */
    public static final TagKey<Item> TONGS_TAG =
            TagKey.m_203882_(Registries.f_256913_,
                    new ResourceLocation("srmforge", "tongs"));

    /**
     * Shares the "anvil" id with ANVIL_RECIPE_TYPE, in a separate registry.
     */
    public static final RegistryObject<RecipeSerializer<AnvilRecipe>> ANVIL_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("anvil", AnvilRecipe.Serializer::new);

    /**
     * The contents lambda reads ITEMS.getEntries() each time the tab's items are built, so every
     * item queued in ITEMS appears without being listed here, including the loop-registered ones.
     * Dried foods skipped at class initialization never appear. The icon supplier builds a new
     * ItemStack of the forge item.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.srmforge"))
                    .m_257737_(() -> new ItemStack(FORGE_ITEM.get()))
                    .m_257501_((params, output) -> ITEMS.getEntries()
                            .forEach(entry -> output.m_246326_(entry.get())))
                    .m_257652_());

    /**
     * Must be called with the mod event bus before the registry events fire. Since this is a
     * static method, the call cannot run until all static initializers above have finished, so
     * every entry is queued before the registers attach. The order of the calls here does not
     * decide which registry fills first; Forge does.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        RECIPE_TYPES.register(bus);
        RECIPE_SERIALIZERS.register(bus);
        TABS.register(bus);
        // Any DeferredRegister declared in this class must be attached here, or none of its
        // entries are ever registered.
        LOOT_MODIFIERS.register(bus);
    }
}
