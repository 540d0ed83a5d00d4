/*
 * Runs a fuel-burning heater with one fuel slot and one or three input slots, depending on its
 * Kind. Each server tick burns down the current fuel and takes a new item when it runs out, then
 * moves the interior temperature toward the fuel temperature or toward ambient. Every fifth game
 * tick, each input item is heated toward the interior and gains smelt progress once hot enough;
 * when progress is complete, the item is replaced by the result. Recipes come from
 * ForgeSmeltRecipe for the kind's station, with smoking recipes as a fallback in ovens. Progress
 * sits in each stack's tag, item heat goes through HeatUtil, and the entity's own counters are
 * saved with it and shown to ForgeMenu through a six-value ContainerData.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Registration;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.heat.MetalMaterial;
import com.elvivan.forge.menu.ForgeMenu;
import com.elvivan.forge.recipe.ForgeSmeltRecipe;

import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class ForgeBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Per-station settings. For example, ADVANCED has three inputs, heats 35% faster, burns each
     * fuel 50% longer, and uses the same recipes as FORGE.
     */
    public enum Kind {
        //                inputs heatMul burnMul station
        FORGE(1, 1.0f, 1.0f, "forge"),
        ADVANCED(3, 1.35f, 1.5f, "forge"),
        OVEN(3, 1.0f, 1.0f, "oven");

        public final int inputs;
        /** Multiplier on how fast the interior and items heat up. */
        public final float heatMul;
        /** Multiplier on how long each fuel item burns. */
        public final float burnMul;
        public final String station;

        Kind(int inputs, float heatMul, float burnMul, String station) {
            this.inputs = inputs;
            this.heatMul = heatMul;
            this.burnMul = burnMul;
            this.station = station;
        }
    }

    public static final int SLOT_FUEL = 0;
    /** Highest fuel temperature an oven can reach. */
    public static final float OVEN_MAX_TEMP = 300f;
    /**
     * Temperature assigned to every smoking recipe cooked in an oven.
     */
    public static final float FOOD_COOK_TEMP = 150f;
    /**
     * Tag key on each input stack that holds its accumulated smelt progress.
     */
    private static final String PROGRESS_KEY = "srmforge_smelt";

    public final Kind kind;
    public final ItemStackHandler items;
    private LazyOptional<IItemHandler> itemCap;

    /**
     * Interior temperature. It starts at ambient and drifts toward fuelMax while lit.
     */
    private float temp = HeatUtil.AMBIENT;
    /**
     * burn counts down the current item's ticks, burnMax keeps its starting value for the menu,
     * and fuelMax is the temperature it pushes the interior toward.
     */
    private int burn;
    private int burnMax;
    private float fuelMax;

    public ForgeBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.FORGE_BE.get(), pos, state);
        // The kind comes from the block, with FORGE as a fallback if the state belongs to some
        // other block.
        this.kind = (state.m_60734_() instanceof ForgeBlock forge) ? forge.kind : Kind.FORGE;
        // f_58857_ is read inside the lambda each time validation runs, not captured now while the
        // constructor runs.
        this.items = createHandler(kind, this::m_6596_, () -> f_58857_);
        this.itemCap = LazyOptional.of(() -> items);
    }

    /** One fuel slot followed by the kind's input slots. */
    public static ItemStackHandler createHandler(Kind kind, Runnable onChange, Supplier<Level> level) {
        // Slot 0 is fuel and slots 1..inputs hold items to heat, so OVEN and ADVANCED get 4 slots
        // and FORGE gets 2.
        return new ItemStackHandler(1 + kind.inputs) {
            @Override
            protected void onContentsChanged(int slot) { onChange.run(); }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // The fuel slot accepts only items with a positive fuel temperature for this kind;
                // input slots accept whatever canHeat allows.
                return slot == SLOT_FUEL ? fuelTemp(kind, stack) > 0
                        : canHeat(kind, level.get(), stack);
            }
        };
    }

    public static boolean canHeat(Kind kind, @Nullable Level level, ItemStack stack) {
        // Ovens need a recipe. Forges also accept anything MetalMaterial recognises, so bare metal
        // can be heated without one.
        if (kind == Kind.OVEN) return smeltFor(kind, level, stack) != null;
        return MetalMaterial.of(stack) != null || smeltFor(kind, level, stack) != null;
    }

    /* ===== fuel ===== */

    public static float fuelTemp(Kind kind, ItemStack stack) {
        // The first match wins; a stack matching nothing stays at 0, which means it is not fuel.
        float forgeTemp = 0;
        if (stack.m_150930_(Registration.CHARCOAL_BLOCK_ITEM.get())) forgeTemp = 3500;
        else if (stack.m_150930_(Items.f_42200_)) forgeTemp = 2000;
        else if (stack.m_150930_(Items.f_42413_)) forgeTemp = 1350;
        else if (stack.m_150930_(Items.f_42414_)) forgeTemp = 1200;
        else if (stack.m_150930_(Registration.PEAT.get())) forgeTemp = 650;
        else if (stack.m_204117_(ItemTags.f_13181_)) forgeTemp = 400;

        if (kind == Kind.OVEN) {
            // Ovens clamp every forge fuel to OVEN_MAX_TEMP, so peat's 650 becomes 300.
            if (forgeTemp > 0) return Math.min(OVEN_MAX_TEMP, forgeTemp);
            // Anything with a vanilla burn time reads as cooking wood.
            return ForgeHooks.getBurnTime(stack, null) > 0 ? 250f : 0;
        }
        return forgeTemp;
    }

    public static int burnTicks(Kind kind, ItemStack stack) {
        // Base ticks per item, scaled by burnMul and rounded. Unlisted items use their burn time,
        // at least 100. For example, a 600-tick item in ADVANCED lasts round(600 × 1.5) = 900
        // ticks.
        int base;
        if (stack.m_150930_(Items.f_42200_) || stack.m_150930_(Registration.CHARCOAL_BLOCK_ITEM.get())) base = 16000;
        else if (stack.m_204117_(ItemTags.f_13181_)) base = 600;
        else if (stack.m_150930_(Registration.PEAT.get())) base = 1200;
        else if (stack.m_150930_(Items.f_42413_) || stack.m_150930_(Items.f_42414_)) base = 1600;
        else base = Math.max(100, ForgeHooks.getBurnTime(stack, null));
        return Math.round(base * kind.burnMul);
    }

    /* ===== smelting ===== */

    public record Smelt(ItemStack result, float temperature, int time) {}

    /** Forge recipes take over where they exist; smoking recipes cook food in the oven. */
    @Nullable
    public static Smelt smeltFor(Kind kind, @Nullable Level level, ItemStack stack) {
        // Without a level or with an empty stack there is no recipe lookup.
        if (level == null || stack.m_41619_()) return null;
        ForgeSmeltRecipe r = ForgeSmeltRecipe.find(level, kind.station, stack);
        if (r != null) return new Smelt(r.result(), r.temperature(), r.time());
        if (kind == Kind.OVEN) {
            Optional<SmokingRecipe> food = level.m_7465_().m_44015_(RecipeType.f_44110_, new SimpleContainer(stack), level);
            // Smoking time is doubled, and the temperature is fixed at FOOD_COOK_TEMP.
            if (food.isPresent()) return new Smelt(food.get().m_8043_(level.m_9598_()), FOOD_COOK_TEMP, food.get().m_43753_() * 2);
        }
        return null;
    }

    private static int progress(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag has made no progress yet.
        return tag == null ? 0 : tag.m_128451_(PROGRESS_KEY);
    }

    /** Time grows by 10% for every item in the stack beyond the first. */
    private static int needed(Smelt smelt, ItemStack stack) {
        // For example, a 200-tick recipe on a stack of 8 needs round(200 × 1.7) = 340.
        return Math.round(smelt.time() * (1f + 0.1f * (stack.m_41613_() - 1)));
    }

    /** Progress percentage for the menu; -1 when the item has nothing to smelt into. */
    private int smeltPercent(ItemStack stack) {
        Smelt smelt = smeltFor(kind, f_58857_, stack);
        if (smelt == null) return -1;
        // Divides by at least 1 and clamps to 100; 170 of 340 gives 50.
        return Math.min(100, progress(stack) * 100 / Math.max(1, needed(smelt, stack)));
    }

    /* ===== ticking ===== */

    public static void serverTick(Level level, BlockPos pos, BlockState state, ForgeBlockEntity forge) {
        forge.tick(level, pos, state);
    }

    private void tick(Level level, BlockPos pos, BlockState state) {
        // The counter drops before the refill check, so a new item is taken on the same tick the
        // old one runs out.
        if (burn > 0) burn--;
        if (burn <= 0) {
            ItemStack fuel = items.getStackInSlot(SLOT_FUEL);
            float ft = fuelTemp(kind, fuel);
            if (ft > 0) {
                fuelMax = ft;
                burn = burnTicks(kind, fuel);
                burnMax = burn;
                // The remainder item is read before extraction; it goes back only if the slot is
                // left empty.
                Item rest = fuel.m_41720_().m_41469_();
                items.extractItem(SLOT_FUEL, 1, false);
                // A fuel that leaves a container (a lava bucket) hands the container back to the slot.
                if (rest != null && items.getStackInSlot(SLOT_FUEL).m_41619_()) items.setStackInSlot(SLOT_FUEL, new ItemStack(rest));
            } else {
                // A zero burnMax tells the menu nothing is burning.
                burnMax = 0;
            }
        }

        boolean lit = burn > 0;
        // Each tick closes a fixed fraction of the gap. For example, fuel at 1200 with the
        // interior at 20 in a FORGE adds 1180 × 0.004 = 4.72 degrees.
        float target = lit ? fuelMax : HeatUtil.AMBIENT;
        // Heating is faster than cooling.
        temp += (target - temp) * (lit ? 0.004f * kind.heatMul : 0.0025f);

        long now = level.m_46467_();
        // Inputs are processed every 5 game ticks, which is why heatSlot adds 5 to progress.
        if (now % 5 == 0) {
            for (int slot = 1; slot <= kind.inputs; slot++) heatSlot(level, slot, now);
        }

        // The state is written only when it changes. ForgeBlock's same-block check keeps this from
        // spilling the inventory.
        if (state.m_61143_(ForgeBlock.LIT) != lit) {
            level.m_7731_(pos, state.m_61124_(ForgeBlock.LIT, lit), 3);
        }
        // Mark dirty once a second.
        if (now % 20 == 0) m_6596_();
    }

    private void heatSlot(Level level, int slot, long now) {
        ItemStack stack = items.getStackInSlot(slot);
        if (stack.m_41619_()) return;

        MetalMaterial metal = MetalMaterial.of(stack);
        Smelt smelt = smeltFor(kind, level, stack);
        // Metals stop 10 below their melting point, and recipe items can go 150 above their smelt
        // temperature. Anything else gets -1 and is skipped.
        float cap = metal != null ? metal.melt - 10f
                : smelt != null ? smelt.temperature() + 150f : -1f;
        if (cap < 0) return;

        float itemTemp = HeatUtil.getTemp(stack, now);
        // Items only warm here, never cool. The 1-degree margin skips negligible updates.
        if (temp > itemTemp + 1f) {
            // Larger stacks warm slower; for example, interior 1000, item 200, stack of 4 in a
            // FORGE gives 800 × 0.012 / 2 = 4.8 per pass.
            float step = (temp - itemTemp) * 0.012f * kind.heatMul / (float) Math.sqrt(stack.m_41613_());
            float next = Math.min(itemTemp + step, cap);
            if (next > itemTemp) {
                HeatUtil.setTemp(stack, next, now); // writes straight into the slot stack
                itemTemp = next;
                m_6596_();
            }
        }

        // Progress builds only while the item is at or above its smelt temperature.
        if (smelt != null && itemTemp >= smelt.temperature()) {
            int done = progress(stack) + 5;
            if (done >= needed(smelt, stack)) {
                // The count is the recipe yield times the input count, at most 64; for example, 2
                // × 20 gives 40.
                ItemStack out = smelt.result().m_255036_(Math.min(64, smelt.result().m_41613_() * stack.m_41613_()));
                // Metal results keep the input's heat instead of starting cold.
                if (MetalMaterial.of(out) != null) HeatUtil.setTemp(out, itemTemp, now);
                items.setStackInSlot(slot, out);
            } else {
                // Progress is written into the slot stack's own tag.
                stack.m_41784_().m_128405_(PROGRESS_KEY, done);
            }
            m_6596_();
        }
    }

    /* ===== contents, persistence, menu ===== */

    public void dropContents() {
        // Without a level there is nowhere to drop items.
        if (f_58857_ == null) return;
        for (int i = 0; i < items.getSlots(); i++) {
            Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, items.getStackInSlot(i));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128350_("Temp", temp);
        tag.m_128405_("Burn", burn);
        tag.m_128405_("BurnMax", burnMax);
        tag.m_128350_("FuelMax", fuelMax);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        CompoundTag inv = tag.m_128469_("Items");
        inv.m_128405_("Size", items.getSlots()); // keep this kind's slot count whatever was saved
        items.deserializeNBT(inv);
        // A missing Temp falls back to ambient rather than zero.
        temp = tag.m_128441_("Temp") ? tag.m_128457_("Temp") : HeatUtil.AMBIENT;
        burn = tag.m_128451_("Burn");
        burnMax = tag.m_128451_("BurnMax");
        fuelMax = tag.m_128457_("FuelMax");
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Automation gets the same handler, so its slot rules apply to outside insertion too.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Stops cached holders of the handler from using it after the entity goes away.
        itemCap.invalidate();
    }

    @Override
    public Component m_5446_() {
        // Each kind's screen is titled with its own block's name.
        return m_58900_().m_60734_().m_49954_();
    }

    @Nullable @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new ForgeMenu(id, inventory, this, data);
    }

    /**
     * Menu values: interior temp, burn left, burn max, the first input's temp, the active fuel
     * temperature (0 when not burning), and the first input's smelt percent (-1 with no recipe).
     * Only slot 1 is reported.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            ItemStack first = items.getStackInSlot(1);
            return switch (index) {
                case 0 -> Math.round(temp);
                case 1 -> burn;
                case 2 -> burnMax;
                // Without a level there is no game time, so ambient is reported.
                case 3 -> f_58857_ == null ? Math.round(HeatUtil.AMBIENT) : Math.round(HeatUtil.getTemp(first, f_58857_.m_46467_()));
                case 4 -> burn > 0 ? Math.round(fuelMax) : 0;
                case 5 -> smeltPercent(first);
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // Read-only; values come from the server.
        }

        @Override
        public int m_6499_() {
            // Matches the indices 0–5 handled above.
            return 6;
        }
    };
}
