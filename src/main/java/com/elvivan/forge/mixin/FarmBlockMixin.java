package com.elvivan.forge.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Both method names are listed with remap off. require = 0 makes a missing match no error, and
 * farmland then keeps vanilla behaviour.
 */
@Mixin(FarmBlock.class)
public abstract class FarmBlockMixin {

    /** Dry farmland away from water and rain skips its random tick, so it never reverts to dirt. */
    @Inject(method = {"randomTick", "m_213898_"}, at = @At("HEAD"), cancellable = true,
        remap = false, require = 0)
    private void srmforge$neverDirt(BlockState state, ServerLevel level, BlockPos pos,
            RandomSource random, CallbackInfo ci) {
        if (state.m_61143_(FarmBlock.f_53243_) > 0 || level.m_46758_(pos.m_7494_())) return;
        // water within 4 blocks horizontally lets the vanilla tick run
        for (BlockPos near : BlockPos.m_121940_(pos.m_7918_(-4, 0, -4), pos.m_7918_(4, 1, 4))) {
            if (level.m_6425_(near).m_205070_(FluidTags.f_13131_)) return;
        }
        ci.cancel(); // dry farmland never reverts to dirt
    }
}
