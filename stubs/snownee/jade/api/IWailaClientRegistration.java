package snownee.jade.api;

import net.minecraft.world.level.block.Block;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);
}
