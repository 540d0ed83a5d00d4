/*
 * A living entity whose health is capped by the max-health attribute set up in its constructor;
 * hurt and die pass damage, loot and experience through Forge's events, and ticks advance effects
 * and any item in use.
 */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for Minecraft (not the real API): an entity with health, hands and armour, effects,
 * attributes and an item in use. Death drops its loot through Forge's drop events.
 */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    @Nullable private InteractionHand usedHand;
    @Nullable private DamageSource lastDamageSource;
    private final RandomSource random = RandomSource.m_216327_();
    public boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(20));
        attributes.put(Attributes.f_22279_, new AttributeInstance(0.25));
        attributes.put(Attributes.f_22281_, new AttributeInstance(1));
        health = m_21233_();
    }

    @Override protected void m_8097_() {}

    public RandomSource m_217043_() { return random; }

    /* ===== health ===== */

    public float m_21223_() { return health; }

    public void setHealth(float h) { health = Math.max(0, Math.min(h, m_21233_())); }

    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }

    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }

    @Nullable public DamageSource m_21225_() { return lastDamageSource; }

    public boolean m_6162_() { return false; }

    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }

    /** Takes damage; Forge's hurt event may change or cancel it; at zero health the entity dies. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no armour, absorption or invulnerability time after a recent hit
        // lessens or blocks the damage here.
        if (m_9236_().f_46443_ || m_213877_() || health <= 0 || m_6673_(source)) return false;
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        amount = ev.getAmount();
        if (amount <= 0) return false;
        lastDamageSource = source;
        setHealth(health - amount);
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Dies: the loot goes through LivingDropsEvent, the experience through its own event. */
    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        lastDamageSource = source;
        if (m_9236_() instanceof ServerLevel level) {
            List<ItemEntity> drops = new ArrayList<>();
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(m_6095_());
            if (id != null) {
                LootParams params = new LootParams.Builder(level)
                        .m_287286_(LootContextParams.f_81455_, this)
                        .m_287286_(LootContextParams.f_81460_, m_20182_())
                        .m_287235_(LootContextParamSets.f_81415_);
                for (ItemStack s : level.m_7654_().m_278653_()
                        .m_278676_(new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_())).m_287195_(params))
                    drops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), s));
            }
            // Looting is fixed at zero here, whereas Minecraft works it out from the killer's
            // weapon through Forge.
            int looting = 0;
            LivingDropsEvent ev = new LivingDropsEvent(this, source, drops, looting, true);
            if (!MinecraftForge.EVENT_BUS.post(ev)) for (ItemEntity e : ev.getDrops()) level.m_7967_(e);
            // The attacking player is passed as null and no experience orbs are spawned from the
            // event's result, whereas Minecraft passes the last attacking player and drops orbs on
            // the server.
            LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, null, m_213860_());
            MinecraftForge.EVENT_BUS.post(xp);
        }
        // The entity is removed at once here; Minecraft keeps a dead entity through its death
        // animation and removes it some ticks later.
        m_142687_(RemovalReason.KILLED);
    }

    /** The experience dropped at death. */
    public int m_213860_() { return 1 + m_217043_().m_188503_(3); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        tickEffects();
        if (!useItem.m_41619_() && usedHand != null) tickUsingItem();
    }

    private void tickEffects() {
        effects.values().removeIf(e -> !e.tick());
    }

    /* ===== equipment and hands ===== */

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /** Tells watchers that the item in the slot broke (the renderer's part). */
    public void m_21166_(EquipmentSlot slot) {}

    public void m_21190_(InteractionHand hand) {}

    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    public void m_21011_(InteractionHand hand, boolean send) {}

    /* ===== using items ===== */

    /** Starts using the item in the hand for its use time (Forge's start event may change it). */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || !useItem.m_41619_()) return;
        LivingEntityUseItemEvent.Start ev = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
        if (MinecraftForge.EVENT_BUS.post(ev) || ev.getDuration() <= 0) return;
        useItem = stack;
        useItemRemaining = ev.getDuration();
        usedHand = hand;
    }

    private void tickUsingItem() {
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (useItem.m_41619_() || usedHand == null) return;
        if (--useItemRemaining <= 0) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            InteractionHand hand = usedHand;
            useItem = ItemStack.f_41583_;
            usedHand = null;
            useItemRemaining = 0;
            if (result != m_21120_(hand)) m_21008_(hand, result);
        }
    }

    public void m_5810_() {
        if (!useItem.m_41619_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        useItem = ItemStack.f_41583_;
        usedHand = null;
        useItemRemaining = 0;
    }

    public boolean m_6117_() { return !useItem.m_41619_(); }

    public InteractionHand m_7655_() { return usedHand == null ? InteractionHand.MAIN_HAND : usedHand; }

    /** Eats food: the stack shrinks by one. */
    public ItemStack m_5584_(Level level, ItemStack food) {
        if (food.m_41614_()) food.m_41774_(1);
        return food;
    }

    /* ===== effects ===== */

    public boolean hasEffect(MobEffect e) { return effects.containsKey(e); }

    public boolean addEffect(MobEffectInstance e) {
        // Any instance of the same effect is simply replaced, whereas Minecraft merges a new
        // instance into an existing one and keeps the stronger or longer of them.
        effects.put(e.m_19544_(), e);
        return true;
    }

    public boolean removeEffect(MobEffect e) { return effects.remove(e) != null; }

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = tag.m_128457_("Health"); }
}
