package net.minecraft.world.level.block;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Minecraft (not the real API): a flower; its stew effect is taken, not kept. */
public class FlowerBlock extends BushBlock {
    public FlowerBlock(MobEffect effect, int seconds, BlockBehaviour.Properties props) { super(props); }
}
