package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft (not the real API): a player, with inventory, abilities and a game mode. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final String name;
    protected GameType gameMode = GameType.SURVIVAL;
    @Nullable public AbstractContainerMenu f_36096_;

    @SuppressWarnings("unchecked")
    protected Player(Level level, String name) {
        super((EntityType<? extends LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("player")), level);
        this.name = name;
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public FoodData getFoodData() { return foodData; }

    public boolean m_36391_(boolean ignoreHunger) { return ignoreHunger || foodData.m_38721_() || abilities.f_35934_; }

    @Override public ItemStack m_5584_(Level level, ItemStack food) {
        if (food.m_41720_().m_41473_() != null)
            foodData.m_38707_(food.m_41720_().m_41473_().m_38744_(), food.m_41720_().m_41473_().m_38745_());
        if (!abilities.f_35937_) food.m_41774_(1);
        return food;
    }

    public GameType gameMode() { return gameMode; }

    /** Sets the game mode and the abilities that go with it. */
    public void setGameMode(GameType type) {
        gameMode = type;
        abilities.f_35937_ = type == GameType.CREATIVE;
        abilities.f_35934_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
    }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public Component m_7755_() { return Component.m_237113_(name); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** Drops the stack in front of the player. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean trace) {
        if (stack.m_41619_()) return null;
        // The dropped entity gets no throw motion and no pickup delay here, while Minecraft gives
        // it both.
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(e);
        return e;
    }

    /** A message to the player: the action bar when actionBar is true, else the chat. */
    public void m_5661_(Component message, boolean actionBar) {}

    /** Opens a menu; on the server the stand-in client then shows it. */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) { return OptionalInt.empty(); }

    /**
     * This stub sets the open menu to null without calling its close hook, while Minecraft falls
     * back to the player's own inventory menu.
     */
    public void m_6915_() { f_36096_ = null; }

    /** A tick; an open menu that is no longer valid for the player closes. */
    @Override public void m_8119_() {
        // Hunger never changes on a tick here, while Minecraft's server ticks the food data every
        // tick.
        super.m_8119_();
        cooldowns.m_41518_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
    }
}
