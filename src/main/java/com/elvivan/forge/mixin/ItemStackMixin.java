/*
 * Hooks the start of ItemStack's damage method and hands the damage to ToolParts.hurt. The method
 * is listed under both of its names because remap is off. A non-null Boolean becomes the return
 * value and skips vanilla; null lets vanilla damage run. With require = 0, a missing target is not
 * an error.
 */
package com.elvivan.forge.mixin;

import com.elvivan.forge.tool.ToolParts;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    /** Lets ToolParts handle damage to the stack; its result replaces vanilla's when non-null. */
    @Inject(method = {"hurt", "m_220157_"}, at = @At("HEAD"), cancellable = true,
        remap = false, require = 0)
    private void srmforge$partsWear(int amount, RandomSource random,
            @Nullable ServerPlayer player, CallbackInfoReturnable<Boolean> cir) {
        Boolean handled = ToolParts.hurt((ItemStack) (Object) this, amount, random, player);
        if (handled != null) cir.setReturnValue(handled);
        // null -> vanilla damage
    }
}
