package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Stand-in for Minecraft (not the real API): a cauldron holding 1 to 3 levels of its contents. */
public class LayeredCauldronBlock extends Block {
    /** Fill level. */
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 1, 3);

    public LayeredCauldronBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_().m_61124_(LEVEL, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(LEVEL); }

    /** Takes one level out; the last one leaves an empty cauldron. */
    public static void m_153559_(BlockState state, Level level, BlockPos pos) {
        int n = state.m_61143_(LEVEL) - 1;
        level.m_46597_(pos, n <= 0 ? Blocks.CAULDRON.m_49966_() : state.m_61124_(LEVEL, n));
    }
}
