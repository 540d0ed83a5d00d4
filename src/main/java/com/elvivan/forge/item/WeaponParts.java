/*
 * Holds a fixed table of part-head ids for four metals, listed in the order copper, bronze, iron
 * and steel. Each id is the metal name, an underscore and the part name. Nothing here builds or
 * checks the ids, so readers get exactly the literal list.
 */
package com.elvivan.forge.item;

/** Ids of every weapon part head, per metal. */
public final class WeaponParts {
    /**
     * Private and empty so the class is used only through its static table and is never
     * instantiated.
     */
    private WeaponParts() {}

    /**
     * Holds 100 ids. Copper and iron have 26 each, because they also carry the plural arrow_heads
     * and bolt_heads entries. Bronze and steel have 24 each. An id's index follows from this
     * listing order, so inserting an entry moves every later index for any caller that indexes
     * into IDS.
     */
    public static final String[] IDS = {
            "copper_dagger_head", "copper_parrying_dagger_head", "copper_longsword_head",
            "copper_katana_head", "copper_saber_head", "copper_rapier_head",
            "copper_greatsword_head", "copper_battle_hammer_head", "copper_warhammer_head",
            "copper_spear_head", "copper_halberd_head", "copper_pike_head",
            "copper_lance_head", "copper_longbow_head", "copper_heavy_crossbow_head",
            "copper_throwing_knife_head", "copper_tomahawk_head",
            "copper_javelin_head", "copper_boomerang_head",
            "copper_battleaxe_head", "copper_flanged_mace_head", "copper_glaive_head",
            "copper_quarterstaff_head", "copper_scythe_head",
            "copper_arrow_heads", "copper_bolt_heads",
            "bronze_dagger_head", "bronze_parrying_dagger_head", "bronze_longsword_head",
            "bronze_katana_head", "bronze_saber_head", "bronze_rapier_head",
            "bronze_greatsword_head", "bronze_battle_hammer_head", "bronze_warhammer_head",
            "bronze_spear_head", "bronze_halberd_head", "bronze_pike_head",
            "bronze_lance_head", "bronze_longbow_head", "bronze_heavy_crossbow_head",
            "bronze_throwing_knife_head", "bronze_tomahawk_head", "bronze_javelin_head",
            "bronze_boomerang_head",
            "bronze_battleaxe_head", "bronze_flanged_mace_head", "bronze_glaive_head",
            "bronze_quarterstaff_head", "bronze_scythe_head",
            "iron_dagger_head", "iron_parrying_dagger_head", "iron_longsword_head",
            "iron_katana_head", "iron_saber_head", "iron_rapier_head", "iron_greatsword_head",
            "iron_battle_hammer_head", "iron_warhammer_head", "iron_spear_head",
            "iron_halberd_head", "iron_pike_head", "iron_lance_head",
            "iron_longbow_head", "iron_heavy_crossbow_head",
            "iron_throwing_knife_head", "iron_tomahawk_head",
            "iron_javelin_head", "iron_boomerang_head",
            "iron_battleaxe_head", "iron_flanged_mace_head", "iron_glaive_head",
            "iron_quarterstaff_head", "iron_scythe_head",
            "iron_arrow_heads", "iron_bolt_heads",
            "steel_dagger_head", "steel_parrying_dagger_head", "steel_longsword_head",
            "steel_katana_head", "steel_saber_head", "steel_rapier_head",
            "steel_greatsword_head", "steel_battle_hammer_head", "steel_warhammer_head",
            "steel_spear_head", "steel_halberd_head", "steel_pike_head",
            "steel_lance_head", "steel_longbow_head", "steel_heavy_crossbow_head",
            "steel_throwing_knife_head", "steel_tomahawk_head",
            "steel_javelin_head", "steel_boomerang_head",
            "steel_battleaxe_head", "steel_flanged_mace_head",
            "steel_glaive_head", "steel_quarterstaff_head", "steel_scythe_head"
    };
}
