/*
 * Charred log that remembers its species in WOOD. A random tick asks BurnScars how many days the
 * chunk has been burned, and compares that with a threshold fixed for each position. Once the
 * threshold is passed, only the top log of a column acts: it may drop an item, then it either
 * turns into its species' sapling on soil or is removed. Wood.of maps a log block's registry path
 * to a species, and sapling maps the species back to a sapling state.
 */
package com.elvivan.forge.fire;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** Charred wood, per wood type so regrowth plants the right species;
 * the burn clock from daysSince drives a 3-7 day collapse. */
public class CharredLogBlock extends RotatedPillarBlock {

    public static final EnumProperty<Wood> WOOD = EnumProperty.m_61587_("wood", Wood.class);

    public enum Wood implements StringRepresentable {
        OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK, MANGROVE, CHERRY;

        @Override
        public String m_7912_() {
            // The serialized name is the lowercase constant name, for example DARK_OAK gives
            // "dark_oak". It serves both as the property value and as the prefix for matching.
            return name().toLowerCase(Locale.ROOT);
        }

        static Wood of(BlockState log) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(log.m_60734_());
            // An unregistered block yields an empty path, which falls through to OAK. Dropping
            // "stripped_" lets stripped logs match their species.
            String path = id == null ? "" : id.m_135815_().replace("stripped_", "");
            for (Wood w : values()) {
                // The name must be followed by an underscore, so "spruce_log" gives SPRUCE. OAK is
                // never returned for a path starting with "dark_oak".
                if (path.startsWith(w.m_7912_() + "_") && !(w == OAK && path.startsWith("dark_oak"))) {
                    return w;
                }
            }
            // A path with no species prefix, such as "crimson_stem", ends here and gives OAK.
            return path.startsWith("dark_oak") ? DARK_OAK : OAK;
        }

        BlockState sapling() {
            return switch (this) {
                case SPRUCE -> Blocks.f_50747_.m_49966_();
                case BIRCH -> Blocks.f_50748_.m_49966_();
                case JUNGLE -> Blocks.f_50749_.m_49966_();
                case ACACIA -> Blocks.f_50750_.m_49966_();
                case DARK_OAK -> Blocks.f_50751_.m_49966_();
                case MANGROVE -> Blocks.f_220831_.m_49966_();
                case CHERRY -> Blocks.f_271334_.m_49966_();
                // OAK and any constant without its own case get this state.
                default -> Blocks.f_50746_.m_49966_();
            };
        }
    }

    public CharredLogBlock(BlockBehaviour.Properties props) {
        super(props);
        // New states default to OAK until a species is set.
        m_49959_(m_49966_().m_61124_(WOOD, Wood.OAK));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // WOOD is added after the parent's properties, so both sit on one state.
        builder.m_61104_(WOOD);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // wood clock: 3-7 days after the burn before the trunk gives way
        double days = BurnScars.daysSince(level, pos);
        // The packed position is multiplied by a fixed constant. floorMod keeps the overflowed
        // product's remainder in 0..4, so each position gets a threshold of 3 to 7 days that never
        // changes. For example, a remainder of 2 gives 5 days.
        double crumbleDay = 3 + Math.floorMod(pos.m_121878_() * -7046029254386353131L, 5L);
        // On an unmarked chunk, daysSince returns 0 here and starts the clock, so this tick always
        // waits.
        if (days < crumbleDay) {
            return;
        }
        // only the topmost log of a charred column crumbles
        if (level.m_8055_(pos.m_7494_()).m_60713_(this)) {
            return;
        }
        // There is a 60% chance to drop one item before the log goes.
        if (random.m_188501_() < 0.6f) {
            Block.m_49840_(level, pos, new ItemStack(Items.f_42414_));
        }
        // on soil about half take root as a sapling; the rest crumble away
        BlockState below = level.m_8055_(pos.m_7495_());
        boolean soil = below.m_204336_(BlockTags.f_144274_)
                || below.m_60713_(FireRegistry.SCORCHED_EARTH.get());
        BlockState sapling = state.m_61143_(WOOD).sapling();
        // All three must hold: soil below, a 50% roll, and the sapling state passing its placement
        // check at this position. Otherwise the log is removed.
        if (soil && random.m_188501_() < 0.5f && sapling.m_60710_(level, pos)) {
            level.m_7731_(pos, sapling, 3);
        } else {
            level.m_7471_(pos, false);
        }
        // This event fires with the old state's id in both branches.
        level.m_46796_(2001, pos, Block.m_49956_(state));
    }
}
