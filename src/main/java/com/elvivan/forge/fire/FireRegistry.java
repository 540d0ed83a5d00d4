/*
 * Registers the wildfire blocks and their items as entries on the shared Registration block and
 * item registers, and loading the class through init creates every entry. FireLogic turns fuel
 * into the three charred blocks and spreads the fire block, and ScorchedEarthBlock plants fireweed
 * on recovering scars. Each supplier runs only when its register builds entries, so get() on these
 * fields works only after that.
 */
package com.elvivan.forge.fire;

import com.elvivan.forge.Registration;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.RegistryObject;

/**
 * Blocks and items of the wildfire system.
 */
public final class FireRegistry {

    private FireRegistry() {
    }

    /** Calling this loads the class, which registers the entries below. */
    public static void init() {
    }

    /**
     * FireLogic casts this entry's value to WildfireBlock when it spreads or carries fire, so the
     * supplier must keep building that class. The light lambda returns 15 for every state, and
     * PushReaction.DESTROY makes a piston remove the block instead of moving it.
     */
    public static final RegistryObject<Block> WILDFIRE =
            Registration.BLOCKS.register("wildfire", () -> new WildfireBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283816_)
                            .m_60910_()
                            .m_60913_(-1f, 0)
                            .m_60953_(s -> 15)
                            .m_60918_(SoundType.f_56745_)
                            .m_278166_(PushReaction.DESTROY)
                            .m_222994_()));

    /**
     * Charred timber, charred log and scorched earth are what FireLogic.burn leaves behind, and
     * isFuel rejects all three, so burnt remains can never catch again.
     */
    public static final RegistryObject<Block> CHARRED_TIMBER =
            Registration.BLOCKS.register("charred_timber", () -> new CharredTimberBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_).m_60978_(0.6f)
                            .m_60918_(SoundType.f_56739_)));

    public static final RegistryObject<Block> CHARRED_LOG =
            Registration.BLOCKS.register("charred_log", () -> new CharredLogBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_).m_60978_(1.5f)
                            .m_60918_(SoundType.f_56736_).m_60977_()));

    /**
     * Scorched earth is also placed straight under ground fire in FireLogic.tick, and
     * ScorchedEarthBlock's tick later turns it back into grass.
     */
    public static final RegistryObject<Block> SCORCHED_EARTH =
            Registration.BLOCKS.register("scorched_earth", () -> new ScorchedEarthBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_).m_60978_(0.5f)
                            .m_60918_(SoundType.f_56739_).m_60977_()));

    /**
     * Fireweed, one of the plants that regrow on recovering scorched earth.
     */
    public static final RegistryObject<Block> FIREWEED =
            Registration.BLOCKS.register("fireweed", () -> new FlowerBlock(
                    MobEffects.f_19605_, 8,
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283915_)
                            .m_60910_().m_60966_()
                            .m_60918_(SoundType.f_56740_)
                            .m_222979_(BlockBehaviour.OffsetType.XZ)
                            .m_278166_(PushReaction.DESTROY)));

    /**
     * Each item reuses its block's id. The block's get() sits inside the supplier, so it runs when
     * the item register builds, not when this class loads.
     */
    public static final RegistryObject<Item> CHARRED_TIMBER_ITEM =
            Registration.ITEMS.register("charred_timber", () -> new BlockItem(CHARRED_TIMBER.get(), new Item.Properties()));
    public static final RegistryObject<Item> CHARRED_LOG_ITEM =
            Registration.ITEMS.register("charred_log", () -> new BlockItem(CHARRED_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> SCORCHED_EARTH_ITEM =
            Registration.ITEMS.register("scorched_earth", () -> new BlockItem(SCORCHED_EARTH.get(), new Item.Properties()));
    public static final RegistryObject<Item> FIREWEED_ITEM =
            Registration.ITEMS.register("fireweed", () -> new BlockItem(FIREWEED.get(), new Item.Properties()));

    /**
     * A plain Item with only a property set, so it has no custom behaviour class of its own.
     */
    public static final RegistryObject<Item> FIRE_BEATER = Registration.ITEMS.register("fire_beater",
            () -> new Item(new Item.Properties().m_41503_(450)));

    public static final RegistryObject<Item> ASH =
            Registration.ITEMS.register("ash", () -> new AshItem(new Item.Properties()));
}
