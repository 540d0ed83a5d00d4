package com.oblivioussp.spartanweaponry.api;

import net.minecraft.world.item.Item;

/** Stand-in for Spartan Weaponry (not the real API): its weapon factories; each makes a weapon of the material, as durable as its tier. */
public final class SpartanWeaponryAPI {
    private SpartanWeaponryAPI() {}

    /**
     * Every factory here returns the same plain Item built from the tier, with nothing of its
     * weapon kind. Spartan Weaponry makes a distinct weapon item for each kind.
     */
    private static Item weapon(WeaponMaterial m) { return new Item(new Item.Properties().m_41503_(m.tier().m_6609_())); }

    public static Item createDagger(WeaponMaterial m) { return weapon(m); }

    public static Item createParryingDagger(WeaponMaterial m) { return weapon(m); }

    public static Item createLongsword(WeaponMaterial m) { return weapon(m); }

    public static Item createKatana(WeaponMaterial m) { return weapon(m); }

    public static Item createSaber(WeaponMaterial m) { return weapon(m); }

    public static Item createRapier(WeaponMaterial m) { return weapon(m); }

    public static Item createGreatsword(WeaponMaterial m) { return weapon(m); }

    public static Item createBattleHammer(WeaponMaterial m) { return weapon(m); }

    public static Item createWarhammer(WeaponMaterial m) { return weapon(m); }

    public static Item createSpear(WeaponMaterial m) { return weapon(m); }

    public static Item createHalberd(WeaponMaterial m) { return weapon(m); }

    public static Item createPike(WeaponMaterial m) { return weapon(m); }

    public static Item createLance(WeaponMaterial m) { return weapon(m); }

    public static Item createLongbow(WeaponMaterial m) { return weapon(m); }

    public static Item createHeavyCrossbow(WeaponMaterial m) { return weapon(m); }

    public static Item createThrowingKnife(WeaponMaterial m) { return weapon(m); }

    public static Item createTomahawk(WeaponMaterial m) { return weapon(m); }

    public static Item createJavelin(WeaponMaterial m) { return weapon(m); }

    public static Item createBoomerang(WeaponMaterial m) { return weapon(m); }

    public static Item createBattleaxe(WeaponMaterial m) { return weapon(m); }

    public static Item createFlangedMace(WeaponMaterial m) { return weapon(m); }

    public static Item createGlaive(WeaponMaterial m) { return weapon(m); }

    public static Item createQuarterstaff(WeaponMaterial m) { return weapon(m); }

    public static Item createScythe(WeaponMaterial m) { return weapon(m); }
}
