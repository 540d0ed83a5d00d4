package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface BlockAccessor extends Accessor<BlockHitResult> {
    BlockPos getPosition();
}
