package eig.prospectingpicks;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/** Stand-in for Prospecting Picks (not the real API): its config, with the ores a pick looks for ("name;drop;block;flag"). */
public final class Config {
    private Config() {}

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_STRINGS = BUILDER.defineList("ores", List.of(
            "iron;raw_iron;minecraft:iron_ore;false", "zinc;raw_zinc;#forge:ores/zinc;false", "lead;raw_lead;#forge:ores/lead;false"),
            o -> o instanceof String);
    static final ForgeConfigSpec SPEC = BUILDER.build();
}
