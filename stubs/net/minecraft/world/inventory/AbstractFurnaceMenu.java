package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;

/**
 * Stand-in for Minecraft (not the real API): input (0), fuel (1) and result (2) slots above the
 * player's inventory (3 to 38), and the furnace's four numbers.
 */
public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;
    private final RecipeType<?> recipeType;
    protected final Level f_38955_;

    protected AbstractFurnaceMenu(MenuType<?> type, RecipeType<?> recipeType, RecipeBookType bookType, int id, Inventory inv,
                                  Container container, ContainerData data) {
        // No check is made that the container has three slots and the data four values, as
        // Minecraft's constructor does.
        super(type, id);
        this.container = container;
        this.data = data;
        this.recipeType = recipeType;
        this.f_38955_ = inv.f_35978_.m_9236_();
        m_38897_(new Slot(container, 0, 56, 17));
        // Only items with burn time fit here, while Minecraft's fuel slot also takes an empty
        // bucket.
        m_38897_(new Slot(container, 1, 56, 53) {
            @Override public boolean m_5857_(ItemStack stack) { return ForgeHooks.getBurnTime(stack, recipeType) > 0; }
        });
        // Taking from this result slot gives no experience here, unlike Minecraft's furnace result
        // slot.
        m_38897_(new Slot(container, 2, 116, 35) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
        });
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c, 8 + c * 18, 142));
        m_38884_(data);
    }

    protected boolean m_38977_(ItemStack stack) {
        return f_38955_.m_7465_().m_44015_((RecipeType) recipeType, new SimpleContainer(stack), f_38955_).isPresent();
    }

    @Override public boolean m_6875_(Player player) { return container.m_6542_(player); }

    @Override public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == 2) {
            if (!m_38903_(stack, 3, 39, true)) return ItemStack.f_41583_;
        } else if (index != 0 && index != 1) {
            if (m_38977_(stack)) {
                if (!m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
            } else if (ForgeHooks.getBurnTime(stack, recipeType) > 0) {
                if (!m_38903_(stack, 1, 2, false)) return ItemStack.f_41583_;
            } else if (index < 30) {
                if (!m_38903_(stack, 30, 39, false)) return ItemStack.f_41583_;
            } else if (index < 39 && !m_38903_(stack, 3, 30, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 3, 39, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        if (stack.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return copy;
    }

    public boolean m_38997_() { return data.m_6413_(0) > 0; }
}
