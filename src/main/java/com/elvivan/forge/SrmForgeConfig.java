/*
 * Builds one Forge COMMON config spec in a static initializer, with each feature's settings
 * grouped under its own section. SrmForge registers the spec. Each public field is a handle whose
 * get() returns the value Forge loaded from the file, bounded by its defineInRange limits or list
 * validator. The groups are guns, ore quality, pickaxes, fishing, kiln, fire, tools and lighting.
 */
package com.elvivan.forge;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SrmForgeConfig {

    /**
     * Assigned last in the static block, after every value handle has been defined on the builder.
     */
    public static final ForgeConfigSpec SPEC;

    // guns
    public static final ForgeConfigSpec.BooleanValue GUN_WEAR;
    /**
     * Entries are "class=min,max" strings; the list validator only requires each element to be a
     * String, so the format itself is not checked here.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GUN_CLASS_SHOTS;
    /**
     * Entries are "gun id=shots"; the config's own comment says a match here overrides the class
     * range.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GUN_SHOTS;
    /**
     * Bounded 0..1; with the default 0.25, jamming starts once condition drops below 25%.
     */
    public static final ForgeConfigSpec.DoubleValue JAM_START;
    /**
     * Bounded 0..1; this is the per-shot chance at 0% condition, so the default 0.20 gives a
     * 1-in-5 jam chance there.
     */
    public static final ForgeConfigSpec.DoubleValue JAM_MAX;
    /**
     * The lower bound of 0.01 means a kit use can never be set to restore nothing.
     */
    public static final ForgeConfigSpec.DoubleValue KIT_REPAIR;

    // ore quality
    public static final ForgeConfigSpec.BooleanValue ORE_QUALITY;
    /**
     * Each of these two chances is bounded to 0..100 by itself; the spec does not check them
     * against each other.
     */
    public static final ForgeConfigSpec.IntValue POOR_CHANCE;
    public static final ForgeConfigSpec.IntValue RICH_CHANCE;
    /**
     * Bounded 1..32 blocks, with a default of 6.
     */
    public static final ForgeConfigSpec.IntValue QUALITY_CELL;

    // fishing
    public static final ForgeConfigSpec.BooleanValue FISH_ENABLED;
    /**
     * Fish counts are bounded 0..200.
     */
    public static final ForgeConfigSpec.IntValue OCEAN_FISH;
    public static final ForgeConfigSpec.IntValue RIVER_FISH;

    // kiln & bloomery
    public static final ForgeConfigSpec.IntValue KILN_TICKS;
    /**
     * The default 7200 ticks is 360 seconds (6 minutes).
     */
    public static final ForgeConfigSpec.IntValue BLOOMERY_TICKS;

    // fire & smoke
    public static final ForgeConfigSpec.BooleanValue FIRE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CAMPFIRE_SPREAD;
    public static final ForgeConfigSpec.BooleanValue ROOM_SMOKE;
    /**
     * Bounded 4..1024, so there is always some per-tick fire work but it can never exceed 1024
     * updates.
     */
    public static final ForgeConfigSpec.IntValue     FIRE_UPDATES;
    public static final ForgeConfigSpec.IntValue     SMOKE_PARTICLES;
    public static final ForgeConfigSpec.DoubleValue  FIRE_SPREAD;
    /**
     * Measured in in-game days; the default 18.0 days is 432000 ticks at 24000 ticks per day.
     */
    public static final ForgeConfigSpec.DoubleValue  FIRE_RECOVERY_DAYS;
    /**
     * Bounded 0..10; a value of 0 makes smoke drain no oxygen.
     */
    public static final ForgeConfigSpec.DoubleValue  SMOKE_OXYGEN;

    // pickaxe tweaks
    public static final ForgeConfigSpec.DoubleValue FLINT_PICK_COPPER_SPEED;
    /**
     * The config's own comment says durability multipliers are read at game start, so changing
     * them takes a restart.
     */
    public static final ForgeConfigSpec.DoubleValue FLINT_PICK_DURABILITY;
    public static final ForgeConfigSpec.DoubleValue FLINT_PICK_SPEED;
    public static final ForgeConfigSpec.DoubleValue COPPER_PICK_DURABILITY;
    public static final ForgeConfigSpec.DoubleValue BRONZE_PICK_DURABILITY;
    /**
     * When this is false, the flint pickaxe can only break copper ore, at the flintCopperSpeed
     * multiplier.
     */
    public static final ForgeConfigSpec.BooleanValue FLINT_PICK_ORE;

    // tools
    public static final ForgeConfigSpec.BooleanValue REMOVE_OLD_TOOLS;

    // lighting & traps
    public static final ForgeConfigSpec.IntValue TORCH_TICKS;
    /**
     * The default 8000 ticks is 400 seconds.
     */
    public static final ForgeConfigSpec.IntValue CANDLE_TICKS;
    /**
     * Ranges from 20 ticks (one second) to 24000 ticks (one day); the default 200 ticks gives a
     * catch chance every 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue TRAP_CHECK_TICKS;

    static {
        // Each push below adds a section to the builder's path, and the matching pop removes it.
        // Every push must be closed by a pop before the next section starts, or later keys would
        // end up nested inside the earlier section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("Gun wear (TaCZ). Every gun can fire a limited number of shots before it must be repaired with a Gun Repair Kit.")
                .push("guns");
        GUN_WEAR = b.define("enabled", true);
        GUN_CLASS_SHOTS = b.comment("Shots per gun class: \"class=min,max\". Each gun gets a fixed number inside its class range",
                        "(higher-damage guns in a class sit lower). Classes come from the gun pack: pistol, smg, rifle, sniper, shotgun, mg, rpg.")
                .defineList("classShots", List.of(
                        "pistol=500,1000", "smg=800,1600", "rifle=300,600", "sniper=100,300",
                        "shotgun=250,500", "mg=1500,3000", "rpg=20,40", "default=400,800"), o -> o instanceof String);
        GUN_SHOTS = b.comment("Exact shots for single guns, overriding their class: \"gun id=shots\", e.g. \"hamster:sharps=150\"")
                .defineList("gunShots", List.of(
                        "hamster:m1garand=450", "hamster:type4=450", "hamster:luger1906=400"), o -> o instanceof String);
        JAM_START = b.comment("Guns start to jam below this condition (0.25 = 25%)")
                .defineInRange("jamStart", 0.25, 0.0, 1.0);
        JAM_MAX = b.comment("Jam chance per shot at 0% condition (it rises from 0 at jamStart)")
                .defineInRange("jamMax", 0.20, 0.0, 1.0);
        KIT_REPAIR = b.comment("Each use of a Gun Repair Kit restores this share of the gun's condition")
                .defineInRange("kitRepair", 0.40, 0.01, 1.0);
        b.pop();

        b.comment("Ore quality: every vein is Poor, Normal or Rich. Poor drops 1-2 less, Rich drops double.")
                .push("oreQuality");
        ORE_QUALITY = b.define("enabled", true);
        POOR_CHANCE = b.comment("% of veins that are Poor").defineInRange("poorChance", 30, 0, 100);
        RICH_CHANCE = b.comment("% of veins that are Rich").defineInRange("richChance", 20, 0, 100);
        QUALITY_CELL = b.comment("Ore in the same cube of this many blocks shares one quality (a vein)")
                .defineInRange("veinSize", 6, 1, 32);
        b.pop();

        b.comment("Pickaxe tweaks. Durability multipliers apply at game start (restart after changing them).").push("pickaxes");
        FLINT_PICK_DURABILITY = b.comment("No Tree Punching flint pickaxe: durability multiplier")
                .defineInRange("flintDurability", 1.4, 0.1, 20.0);
        FLINT_PICK_SPEED = b.comment("Flint pickaxe: mining speed multiplier (0.8 = 80% of its normal speed)")
                .defineInRange("flintMiningSpeed", 0.8, 0.01, 10.0);
        FLINT_PICK_COPPER_SPEED = b.comment("Flint pickaxe on copper ore: mining speed multiplier (0.5 = twice as slow as on stone)")
                .defineInRange("flintCopperSpeed", 0.5, 0.01, 10.0);
        FLINT_PICK_ORE = b.comment("Can the flint pickaxe break ores other than copper? (false = only copper, slowly)")
                .define("flintCanMineOre", false);
        COPPER_PICK_DURABILITY = b.comment("Copper pickaxe: durability multiplier")
                .defineInRange("copperDurability", 1.5, 0.1, 20.0);
        BRONZE_PICK_DURABILITY = b.comment("Bronze pickaxe: durability multiplier")
                .defineInRange("bronzeDurability", 1.5, 0.1, 20.0);
        b.pop();

        b.comment("More fish: schools are kept swimming around players in oceans and rivers.").push("fishing");
        FISH_ENABLED = b.comment("Keep extra fish around players in the water").define("moreFish", true);
        OCEAN_FISH = b.comment("Fish to keep within ~40 blocks of a player at sea")
                .defineInRange("oceanFish", 30, 0, 200);
        RIVER_FISH = b.comment("Fish to keep within ~40 blocks of a player on a river")
                .defineInRange("riverFish", 12, 0, 200);
        b.pop();

        b.comment("Pit kiln and bloomery (Vintage Story style). Times are in ticks: 20 ticks = 1 second, 24000 = one day.").push("kiln");
        KILN_TICKS = b.comment("How long a pit kiln burns before the pottery is fired")
                .defineInRange("pitKilnTicks", 9600, 200, 240000);
        BLOOMERY_TICKS = b.comment("How long a bloomery burns before the iron blooms are ready")
                .defineInRange("bloomeryTicks", 7200, 200, 240000);
        b.pop();

        b.comment("Wildfire: realistic fire that spreads with fuel, wind, season and slope, chars what it burns,",
                        "makes smoke, and leaves burn scars that recover over time.")
                .push("fire");
        FIRE_ENABLED = b.comment("Turn vanilla fire (in the overworld) into wildfire").define("enabled", true);
        FIRE_UPDATES = b.comment("Most fire updates per tick. A big fire spreads a little slower instead of lagging the game")
                .defineInRange("updatesPerTick", 64, 4, 1024);
        FIRE_SPREAD = b.comment("How fast fire spreads and burns (1.0 = normal)")
                .defineInRange("spreadMultiplier", 1.0, 0.0, 5.0);
        FIRE_RECOVERY_DAYS = b.comment("In-game days for burnt ground to grow back to grass")
                .defineInRange("recoveryDays", 18.0, 1.0, 200.0);
        ROOM_SMOKE = b.comment("Indoor campfires and fires fill rooms with smoke unless the smoke can escape to the sky (chimney, open roof, open door)")
                .define("roomSmoke", true);
        CAMPFIRE_SPREAD = b.comment("Lit campfires can set fire to flammable blocks right next to them")
                .define("campfireSpread", true);
        SMOKE_PARTICLES = b.comment("Most smoke particles sent per half second (lower = lighter on the graphics)")
                .defineInRange("smokeParticles", 60, 0, 1000);
        SMOKE_OXYGEN = b.comment("How fast smoke drains oxygen (1.0 = normal, 0 = harmless)")
                .defineInRange("smokeOxygenDrain", 1.0, 0.0, 10.0);
        b.pop();

        b.comment("3-part tools (head + binding + handle).").push("tools");
        REMOVE_OLD_TOOLS = b.comment("Delete every tool recipe except head + binding + handle assembly, and make wood/stone/gold/diamond/netherite",
                        "tools fall apart (removed from loot and inventories)")
                .define("removeOldTools", true);
        b.pop();

        b.comment("Lighting and traps. 24000 ticks = one day, 1000 ticks = one in-game hour.").push("lighting");
        TORCH_TICKS = b.comment("How long a placed torch burns before it goes out")
                .defineInRange("torchBurnTicks", 12000, 200, 2_400_000);
        CANDLE_TICKS = b.comment("How long a tallow candle burns")
                .defineInRange("candleBurnTicks", 8000, 200, 2_400_000);
        TRAP_CHECK_TICKS = b.comment("How often snares and fish traps get a chance to catch something")
                .defineInRange("trapCheckTicks", 200, 20, 24000);
        b.pop();

        // Built only after all sections have been popped.
        SPEC = b.build();
    }

    /**
     * Holds only static fields, so the class is never instantiated.
     */
    private SrmForgeConfig() {}
}
