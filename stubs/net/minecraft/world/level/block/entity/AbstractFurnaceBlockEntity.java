/*
 * Unlike the real furnace, this stub is no sided container for hoppers, records no recipes used
 * and so awards no experience, and never turns a bucket in the fuel slot into a water bucket when
 * a wet sponge cooks.
 */
package net.minecraft.world.level.block.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

/**
 * Stand-in for Minecraft (not the real API): a furnace. Slot 0 input, 1 fuel, 2 result. Fuel burns
 * while there is something it can cook; a recipe of the furnace's type cooks one input after its
 * cooking time.
 */
public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    protected NonNullList<ItemStack> f_58310_ = NonNullList.m_122780_(3, ItemStack.f_41583_);
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    private int litTime, litDuration, cookingProgress, cookingTotalTime;

    protected final ContainerData f_58311_ = new ContainerData() {
        @Override public int m_6413_(int i) {
            return switch (i) { case 0 -> litTime; case 1 -> litDuration; case 2 -> cookingProgress; case 3 -> cookingTotalTime; default -> 0; };
        }

        @Override public void m_8050_(int i, int v) {
            switch (i) { case 0 -> litTime = v; case 1 -> litDuration = v; case 2 -> cookingProgress = v; case 3 -> cookingTotalTime = v; default -> { } }
        }

        @Override public int m_6499_() { return 4; }
    };

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    private boolean isLit() { return litTime > 0; }

    /** How long a fuel burns. */
    protected int m_7743_(ItemStack fuel) { return fuel.m_41619_() ? 0 : ForgeHooks.getBurnTime(fuel, recipeType); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Optional<? extends AbstractCookingRecipe> recipe(Level level) {
        if (f_58310_.get(0).m_41619_()) return Optional.empty();
        return (Optional) level.m_7465_().m_44015_((RecipeType) recipeType, this, level);
    }

    private boolean canBurn(Level level, Optional<? extends AbstractCookingRecipe> recipe) {
        if (recipe.isEmpty()) return false;
        ItemStack result = recipe.get().m_8043_(level.m_9598_());
        if (result.m_41619_()) return false;
        ItemStack out = f_58310_.get(2);
        if (out.m_41619_()) return true;
        if (!ItemStack.m_150942_(out, result)) return false;
        return out.m_41613_() + result.m_41613_() <= Math.min(m_6893_(), out.m_41741_());
    }

    /** One tick of the furnace: fuel, cooking and the LIT state. */
    public static void m_155013_(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity f) {
        boolean wasLit = f.isLit();
        boolean changed = false;
        if (f.isLit()) f.litTime--;
        ItemStack fuel = f.f_58310_.get(1);
        boolean hasInput = !f.f_58310_.get(0).m_41619_();
        if (f.isLit() || !fuel.m_41619_() && hasInput) {
            Optional<? extends AbstractCookingRecipe> recipe = f.recipe(level);
            if (!f.isLit() && f.canBurn(level, recipe)) {
                f.litTime = f.m_7743_(fuel);
                f.litDuration = f.litTime;
                if (f.isLit()) {
                    changed = true;
                    if (fuel.m_41720_().m_41469_() != null && fuel.m_41613_() == 1) f.f_58310_.set(1, new ItemStack(fuel.m_41720_().m_41469_()));
                    else fuel.m_41774_(1);
                }
            }
            if (f.isLit() && f.canBurn(level, recipe)) {
                f.cookingProgress++;
                if (f.cookingTotalTime <= 0) f.cookingTotalTime = recipe.get().m_43753_();
                if (f.cookingProgress >= f.cookingTotalTime) {
                    f.cookingProgress = 0;
                    f.cookingTotalTime = recipe.get().m_43753_();
                    ItemStack result = recipe.get().m_8043_(level.m_9598_());
                    ItemStack out = f.f_58310_.get(2);
                    if (out.m_41619_()) f.f_58310_.set(2, result.m_41777_());
                    else out.m_41769_(result.m_41613_());
                    f.f_58310_.get(0).m_41774_(1);
                    changed = true;
                }
            } else {
                f.cookingProgress = 0;
            }
        } else if (f.cookingProgress > 0) {
            f.cookingProgress = Math.max(0, Math.min(f.cookingProgress - 2, f.cookingTotalTime));
        }
        if (wasLit != f.isLit()) {
            changed = true;
            if (state.m_61138_(AbstractFurnaceBlock.f_48684_)) {
                state = state.m_61124_(AbstractFurnaceBlock.f_48684_, f.isLit());
                level.m_7731_(pos, state, 3);
            }
        }
        if (changed) f.m_6596_();
    }

    @Override public int m_6643_() { return f_58310_.size(); }

    @Override public ItemStack m_8020_(int slot) { return f_58310_.get(slot); }

    @Override public ItemStack m_7407_(int slot, int count) { return ContainerHelper.m_18969_(f_58310_, slot, count); }


    @Override public void m_6836_(int slot, ItemStack stack) {
        ItemStack old = f_58310_.get(slot);
        boolean same = !stack.m_41619_() && ItemStack.m_150942_(stack, old);
        f_58310_.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        if (slot == 0 && !same) {
            cookingProgress = 0;
            cookingTotalTime = f_58857_ == null ? 200 : recipe(f_58857_).map(AbstractCookingRecipe::m_43753_).orElse(200);
            m_6596_();
        }
    }

    /** Nothing goes into the result slot; only fuels into the fuel slot. */
    @Override public boolean m_7013_(int slot, ItemStack stack) {
        if (slot == 2) return false;
        // The real furnace also accepts an empty bucket here while the fuel slot holds no bucket;
        // this stub turns it away.
        if (slot == 1) return ForgeHooks.getBurnTime(stack, recipeType) > 0;
        return true;
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        f_58310_ = NonNullList.m_122780_(f_58310_.size(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, f_58310_);
        litTime = tag.m_128451_("BurnTime");
        cookingProgress = tag.m_128451_("CookTime");
        cookingTotalTime = tag.m_128451_("CookTimeTotal");
        // Read from a saved tag here, while the real furnace works out the burn duration again
        // from the item in the fuel slot when it loads.
        litDuration = tag.m_128451_("BurnDuration");
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("BurnTime", litTime);
        tag.m_128405_("CookTime", cookingProgress);
        tag.m_128405_("CookTimeTotal", cookingTotalTime);
        tag.m_128405_("BurnDuration", litDuration);
        ContainerHelper.m_18973_(tag, f_58310_);
    }
}
