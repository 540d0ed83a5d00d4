package snownee.jade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Stand-in for Jade (not the real API): the mod when a run puts it on. At setup it calls
 * registerClient of each @WailaPlugin class of the loaded mod; when the client looks at a block,
 * the providers registered for its block class give the tooltip lines.
 */
@Mod("jade")
public class Jade {
    private static final List<Map.Entry<Class<? extends Block>, IBlockComponentProvider>> PROVIDERS = new ArrayList<>();

    public Jade() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, e -> {
            IWailaClientRegistration registration = (provider, blockClass) -> PROVIDERS.add(Map.entry(blockClass, provider));
            for (Class<?> c : ModLoader.modClasses()) {
                if (!c.isAnnotationPresent(WailaPlugin.class)) continue;
                try {
                    ((IWailaPlugin) c.getDeclaredConstructor().newInstance()).registerClient(registration);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Jade plugin " + c.getName() + " can't be made", ex);
                }
            }
        });
    }

    /** The client looks at the block at pos: the tooltip lines Jade shows for it. */
    public static List<Component> lookAt(BlockPos pos) {
        BlockState state = Minecraft.m_91087_().f_91073_.m_8055_(pos);
        BlockAccessor accessor = () -> pos;
        List<Component> lines = new ArrayList<>();
        for (var p : PROVIDERS)
            if (p.getKey().isInstance(state.m_60734_())) p.getValue().appendTooltip(lines::add, accessor, null);
        return lines;
    }
}
