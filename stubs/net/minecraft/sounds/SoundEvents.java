/*
 * Registers each listed vanilla sound id once, when the class loads, into a sound registry held
 * only by this class, and keeps the returned sound in a constant. The button click is also handed
 * out as a registry holder.
 */
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): the vanilla sounds srmforge plays, registered by id. */
public final class SoundEvents {
    private SoundEvents() {}

    private static final ForgeRegistry<SoundEvent> REGISTRY = ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation("sound_event")));

    private static SoundEvent of(String id) { return REGISTRY.register(new ResourceLocation(id), new SoundEvent(id)); }

    public static final SoundEvent f_11669_ = of("block.anvil.place");
    public static final SoundEvent f_11671_ = of("block.anvil.use");
    public static final SoundEvent f_11672_ = of("block.anvil.step");
    public static final SoundEvent f_11677_ = of("item.armor.equip_iron");
    public static final SoundEvent f_11695_ = of("block.beehive.enter");
    public static final SoundEvent f_11698_ = of("block.beehive.work");
    public static final SoundEvent f_11713_ = of("block.anvil.land");
    public static final SoundEvent f_11715_ = of("block.blastfurnace.fire_crackle");
    public static final SoundEvent f_11746_ = of("block.lantern.place");
    public static final SoundEvent f_11769_ = of("item.bottle.empty");
    public static final SoundEvent f_11778_ = of("item.bucket.empty");
    public static final SoundEvent f_11784_ = of("block.campfire.crackle");
    public static final SoundEvent f_11797_ = of("block.dispenser.fail");
    public static final SoundEvent f_11839_ = of("block.grass.hit");
    public static final SoundEvent f_11874_ = of("item.firecharge.use");
    public static final SoundEvent f_11907_ = of("block.furnace.fire_crackle");
    public static final SoundEvent f_11917_ = of("block.gravel.hit");
    public static final SoundEvent f_11936_ = of("block.fire.ambient");
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");
    public static final SoundEvent f_11942_ = of("item.flintandsteel.use");
    public static final SoundEvent f_11991_ = of("block.grass.place");
    public static final SoundEvent f_11996_ = of("block.gravel.place");
    public static final SoundEvent f_11998_ = of("block.grindstone.use");
    public static final SoundEvent f_12018_ = of("entity.item.break");
    public static final SoundEvent f_12019_ = of("entity.item.pickup");
    public static final SoundEvent f_12032_ = of("block.lava.extinguish");
    public static final SoundEvent f_12442_ = of("block.stone.break");
    public static final SoundEvent f_12446_ = of("block.stone.hit");
    public static final SoundEvent f_12447_ = of("block.stone.place");
    public static final SoundEvent f_12471_ = of("block.smithing_table.use");
    public static final SoundEvent f_12514_ = of("entity.player.attack.strong");
    public static final SoundEvent f_12524_ = of("block.tripwire.click_on");
    public static final SoundEvent f_12634_ = of("block.wood.hit");
    public static final SoundEvent f_12635_ = of("block.wood.place");
    public static final SoundEvent f_12641_ = of("block.wool.hit");
    public static final SoundEvent f_144098_ = of("block.candle.extinguish");
    public static final SoundEvent f_271369_ = of("block.decorated_pot.shatter");
    /** Handed out as a registry holder. */
    public static final Holder<SoundEvent> f_12490_ = Holder.of(REGISTRY, of("ui.button.click"));
}
