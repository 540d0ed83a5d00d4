package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft (not the real API): a flame: a thin floor shape that sets what walks into it on fire. */
public abstract class BaseFireBlock extends Block {
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 1, 16);
    private final float fireDamage;

    public BaseFireBlock(BlockBehaviour.Properties props, float fireDamage) {
        super(props);
        this.fireDamage = fireDamage;
    }

    /** Whether this fire burns the block. */
    protected abstract boolean m_7599_(BlockState state);

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }

    /** An entity inside catches fire and, if living, takes in-fire damage. */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        entity.m_20254_(8);
        if (entity instanceof LivingEntity) entity.m_6469_(entity.m_269291_().m_269387_(), fireDamage);
    }
}
