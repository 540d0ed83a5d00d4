package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.config.IPluginConfig;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface IBlockComponentProvider {
    ResourceLocation getUid();

    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);

    void appendTooltip(ITooltip tooltip, Accessor<?> accessor, IPluginConfig config);
}
