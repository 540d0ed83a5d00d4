package sereneseasons.api.season;

import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/** Stand-in for Serene Seasons (not the real API): a level's season, from its day time; absent unless the mod is on. */
public final class SeasonHelper {
    static {
        if (!ModList.get().isLoaded("sereneseasons")) throw new NoClassDefFoundError("Serene Seasons is not installed");
    }

    /** Days each sub-season lasts. */
    public static final int SUB_SEASON_DAYS = 8;

    private SeasonHelper() {}

    public enum SubSeason { EARLY_SPRING, MID_SPRING, LATE_SPRING, EARLY_SUMMER, MID_SUMMER, LATE_SUMMER,
        EARLY_AUTUMN, MID_AUTUMN, LATE_AUTUMN, EARLY_WINTER, MID_WINTER, LATE_WINTER }

    public record SeasonState(SubSeason getSubSeason) {}

    public static SeasonState getSeasonState(Level level) {
        long day = Math.floorDiv(level.m_46468_(), 24000L);
        return new SeasonState(SubSeason.values()[(int) Math.floorMod(day / SUB_SEASON_DAYS, 12L)]);
    }
}
