package com.elvivan.forge.block;

import com.elvivan.forge.Registration;
import com.elvivan.forge.compat.SpoilageCompat;
import com.elvivan.forge.menu.StorageMenu;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The stored-food inventory of a shelf, storage vessel or drying rack.
 *
 * Shelf / vessel: at most once every 20 ticks of server time, the spoilage of
 * each stored item is postponed by SpoilageCompat.slowdown of the elapsed time
 * at the block's effective multiplier.
 *
 * Rack: each dryable fresh item is kept from spoiling while it dries and is
 * swapped for its dried form once DRY_TIME ticks have accumulated on it.
 */
public class StorageBlockEntity extends RandomizableContainerBlockEntity {

    /**
     * Each kind fixes its slot count, its spoilage multiplier and the id used in its translation
     * key. RACK's five slots match the hopper menu it opens in.
     */
    public enum Kind {
        SHELF(9, SpoilageCompat.SHELF_MULT, "shelf"),
        VESSEL(9, SpoilageCompat.VESSEL_MULT, "storage_vessel"),
        RACK(5, 1.0f, "drying_rack");

        public final int size;
        public final float multiplier;
        public final String id;
        Kind(int size, float mult, String id) { this.size = size; this.multiplier = mult; this.id = id; }
    }

    public static final String DRY_KEY = "srmforge_dry";
    /**
     * Ticks of drying an item stack needs, summed under DRY_KEY in its tag. At one 20-tick step at
     * a time, that is 600 steps.
     */
    public static final int DRY_TIME = 12000;

    public final Kind kind;
    private NonNullList<ItemStack> items;
    /** Game time of the last processed update, or -1 if not yet seen. */
    private long lastSeen = -1;

    public StorageBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.STORAGE_BE.get(), pos, state);
        // The kind is fixed at construction and sizes the item list. A block that is not a
        // StorageBlock falls back to SHELF.
        this.kind = state.m_60734_() instanceof StorageBlock sb ? sb.kind : Kind.SHELF;
        items = NonNullList.m_122780_(kind.size, ItemStack.f_41583_);
    }

    /** Fresh item to its dried form, built lazily from SpoilageCompat.DRIED_FROM. */
    private static Map<Item, Item> driedFor;

    /** Dried form of the given stack's item, or null if it is empty or not dryable. */
    @Nullable
    public static Item driedVersion(ItemStack stack) {
        // The map is built once, on first use. DRIED_FROM is keyed by the dried item, so it is
        // inverted here. Pairs with either side missing from the registry are skipped.
        if (driedFor == null) {
            driedFor = new HashMap<>();
            for (var e : SpoilageCompat.DRIED_FROM.entrySet()) {
                Item dried = ForgeRegistries.ITEMS.getValue(e.getKey());
                Item fresh = ForgeRegistries.ITEMS.getValue(e.getValue());
                if (dried != null && fresh != null)
                    driedFor.put(fresh, dried);
            }
        }
        if (stack.m_41619_())
            return null;
        return driedFor.get(stack.m_41720_());
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, StorageBlockEntity be) {
        long now = level.m_46467_();
        // A negative lastSeen means this is the first tick. A time earlier than lastSeen also
        // restarts timing rather than producing a negative delta.
        if (be.lastSeen < 0 || now < be.lastSeen) {
            be.lastSeen = now; // first sight — just start the stopwatch, spoil nothing
            be.m_6596_();
            return;
        }
        long delta = now - be.lastSeen;
        // lastSeen only moves when a step runs, so short gaps add up instead of being lost. For
        // example, ticks at 0, 15 and 25 give one step with a delta of 25.
        if (delta < 20L)
            return; // batch updates into steps of at least 20 ticks
        be.lastSeen = now;

        // Vessel-only items may only stay in a storage vessel; anything else ejects them.
        if (be.kind != Kind.VESSEL) {
            for (int i = 0; i < be.items.size(); i++) {
                ItemStack s = be.items.get(i);
                if (!s.m_41619_() && s.m_204117_(VESSEL_ONLY)) {
                    // Ejected stacks drop at the centre of the block's top face.
                    Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, s);
                    be.items.set(i, ItemStack.f_41583_);
                }
            }
        }
        if (be.kind == Kind.RACK) {
            for (int i = 0; i < be.items.size(); i++) {
                ItemStack stack = be.items.get(i);
                Item dried = driedVersion(stack);
                // Items with no dried form get neither drying nor postponement on a rack, so they
                // spoil at the normal rate.
                if (dried == null)
                    continue;

                // Hold off spoilage for the time spent drying.
                SpoilageCompat.postpone(stack, delta);

                // Drying time accumulates per stack by the same delta as the postponement.
                long dry = stack.m_41784_().m_128454_(DRY_KEY) + delta;
                if (dry >= DRY_TIME) {
                    int count = stack.m_41613_();
                    // The dried stack keeps only the count. The fresh stack's tag, including
                    // DRY_KEY, is not carried over.
                    be.items.set(i, new ItemStack(dried, count));
                } else
                    stack.m_41783_().m_128356_(DRY_KEY, dry);
            }
        } else {
            // The multiplier is the same for every slot, so one push is computed per step. Empty
            // stacks are passed through as well.
            long push = SpoilageCompat.slowdown(delta, be.effectiveMultiplier());
            for (ItemStack stack : be.items)
                SpoilageCompat.postpone(stack, push);
        }
        // The entity is marked changed on every step that runs, so the new lastSeen is saved even
        // if no item changed.
        be.m_6596_();
    }

    public static final TagKey<Item> VESSEL_ONLY = ItemTags.create(new ResourceLocation("srmforge", "vessel_only"));

    /**
     * Underground storage: a shelf or vessel at least CELLAR_DEPTH blocks below
     * the surface with no sky light slows rot ROOT_CELLAR_MULT times more,
     * on top of the kind's multiplier. The rack never counts.
     */
    public static final int CELLAR_DEPTH = 3;
    /**
     * This stacks with the kind's multiplier. A vessel in a cellar gets 2.0 × 2.0 = 4.0, and a
     * shelf gets 3.0.
     */
    public static final float ROOT_CELLAR_MULT = 2.0F;

    /** True when no sky light reaches this spot and it lies at least CELLAR_DEPTH
     *  blocks below the highest motion-blocking block (ignoring leaves). */
    public boolean inRootCellar() {
        // There is no level before the block entity is placed, and a rack never counts as a
        // cellar.
        if (f_58857_ == null || kind == Kind.RACK)
            return false;
        var pos = this.f_58858_;
        int surface = f_58857_.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                pos.m_123341_(), pos.m_123343_());
        // With the surface at height 64, only y of 61 or lower qualifies, and only with zero sky
        // light.
        return f_58857_.m_45517_(LightLayer.SKY, pos) == 0
                && pos.m_123342_() <= surface - CELLAR_DEPTH;
    }

    public float effectiveMultiplier() {
        return kind.multiplier * (inRootCellar() ? ROOT_CELLAR_MULT : 1.0F);
    }

    /**
     * Placement check only; stacks already in a non-vessel are ejected by serverTick.
     */
    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Vessel-only items can be placed in a storage vessel only.
        return kind == Kind.VESSEL || !stack.m_204117_(VESSEL_ONLY);
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> list) {
        items = list;
    }

    @Override
    public int m_6643_() {
        return kind.size;
    }

    @Override
    protected Component m_6820_() {
        // For example, "block.srmforge.storage_vessel" for a vessel.
        return Component.m_237115_("block.srmforge." + kind.id);
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // The drying rack's five slots open in a hopper menu.
        return kind == Kind.RACK ? new HopperMenu(id, inventory, this)
                : new StorageMenu(id, inventory, this, effectiveMultiplier());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!m_59634_(tag))
            ContainerHelper.m_18973_(tag, items);
        tag.m_128356_("LastSeen", lastSeen);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The list is rebuilt at the kind's size before loading, so slots absent from the tag come
        // back empty.
        items = NonNullList.m_122780_(kind.size, ItemStack.f_41583_);
        if (!m_59631_(tag))
            ContainerHelper.m_18980_(tag, items);
        // With no saved LastSeen, the first tick after loading only starts timing.
        lastSeen = tag.m_128441_("LastSeen") ? tag.m_128454_("LastSeen") : -1;
    }
}
