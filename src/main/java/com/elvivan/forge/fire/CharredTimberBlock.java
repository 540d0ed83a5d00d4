/*
 * Charred timber block that falls when unsupported, as sand or gravel do, and reports one fixed
 * dust colour.
 */
package com.elvivan.forge.fire;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Charred timber that falls like sand or gravel. */
public class CharredTimberBlock extends FallingBlock {

    public CharredTimberBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1315344; // near-black dust colour
    }
}
