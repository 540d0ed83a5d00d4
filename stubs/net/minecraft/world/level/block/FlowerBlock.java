package net.minecraft.world.level.block;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Minecraft (not the real API): a flower, which carries an effect (for stew) of a given length. */
public class FlowerBlock extends BushBlock {
    private final MobEffect effect;
    private final int effectSeconds;

    public FlowerBlock(MobEffect effect, int seconds, BlockBehaviour.Properties props) {
        super(props);
        this.effect = effect;
        this.effectSeconds = seconds;
    }
}
