/*
 * Defines a land trap block that carries two boolean states, both false by default, and answers
 * false to isFishTrap.
 */
package com.elvivan.forge.trap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A snare: the land trap. It carries only BAITED and CAUGHT, which TrapBlockEntity reads.
 */
public class SnareBlock extends TrapBlock {

    public SnareBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(BAITED, false)
                .m_61124_(CAUGHT, false));
    }

    @Override
    boolean isFishTrap() {
        return false;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Declaring both properties here is what lets the constructor set them in the default
        // state.
        builder.m_61104_(BAITED, CAUGHT);
    }
}
