/*
 * Unlike Minecraft's BlockItem, this stub changes nothing on the client, plays no place sound and
 * skips the check for entities in the way.
 */
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** Stand-in for Minecraft (not the real API): an item that places its block, handing its block entity the stack's BlockEntityTag. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties props) {
        super(props);
        this.block = block;
        Block.BY_BLOCK.put(block, this);
    }

    public Block m_40614_() { return block; }

    @Override public String m_5524_() { return m_40614_().m_7705_(); }

    /** Places the block where the context says, if it can stand there; Forge's place event may undo it. */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        BlockPlaceContext place = new BlockPlaceContext(ctx);
        Level level = place.m_43725_();
        BlockPos pos = place.m_8083_();
        if (!place.m_7059_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        if (state == null || !state.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockState before = level.m_8055_(pos);
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = place.m_43723_();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, level.m_8055_(ctx.m_8083_()), player))) {
            level.m_7731_(pos, before, 3);
            return InteractionResult.FAIL;
        }
        BlockEntity be = level.m_7702_(pos);
        CompoundTag saved = place.m_43722_().m_41737_("BlockEntityTag");
        if (be != null && saved != null) {
            CompoundTag data = be.m_187482_();
            for (String key : saved.m_128431_()) saved.copyTo(key, data, key);
            be.m_142466_(data);
            be.m_6596_();
        }
        state.m_60734_().m_6402_(level, pos, level.m_8055_(pos), player, place.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) place.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
