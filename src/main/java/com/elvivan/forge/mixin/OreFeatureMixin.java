/*
 * Hooks the start of OreFeature's place method, listed under both names since remap is off, and
 * asks DeepOres.handle to place the ore. A non-null result is returned as the placement outcome
 * and vanilla placement is skipped; null runs vanilla. With require = 0, a missing target is not
 * an error.
 */
package com.elvivan.forge.mixin;

import com.elvivan.forge.world.DeepOres;

import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OreFeature.class)
public abstract class OreFeatureMixin {

    /* DeepOres may take over ore placement; a null result leaves vanilla placement. */

    @Inject(method = {"place", "m_142674_"}, at = @At("HEAD"), cancellable = true,
        remap = false, require = 0)
    private void srmforge$controlOres(
            FeaturePlaceContext<OreConfiguration> context,
            CallbackInfoReturnable<Boolean> cir) {
        Boolean handled = DeepOres.handle((OreFeature) (Object) this, context);
        if (handled != null) cir.setReturnValue(handled);
    }
}
