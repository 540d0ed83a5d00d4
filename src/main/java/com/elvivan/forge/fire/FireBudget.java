package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;

/** Global cap on fire updates: reset() refills it from the config,
 * take() spends one update and fails once the budget is used up. */
public final class FireBudget {

    private FireBudget() {}

    /**
     * The count is shared by every caller and stays 0 until reset() first runs.
     */
    private static int left;

    static void reset() {
        left = SrmForgeConfig.FIRE_UPDATES.get();
    }

    static boolean take() {
        // A configured limit of 0 or less makes every take() fail.
        if (left <= 0) {
            return false;
        }
        left--;
        return true;
    }
}
