package eig.prospectingpicks;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/** Stand-in for Prospecting Picks (not the real API): the mod when a run puts it on; it registers its config. */
@Mod("prospectingpicks")
public class ProspectingPicksMod {
    public ProspectingPicksMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "prospectingpicks-common.toml");
    }
}
