package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): five container slots above the player's inventory. */
public class HopperMenu extends AbstractContainerMenu {
    public static final MenuType<HopperMenu> TYPE = new MenuType<>(HopperMenu::new, FeatureFlags.f_244377_);
    private final Container hopper;

    public HopperMenu(int id, Inventory inv) { this(id, inv, new net.minecraft.world.SimpleContainer(5)); }

    public HopperMenu(int id, Inventory inv, Container container) {
        // Unlike Minecraft's hopper menu, this stub does not check that the container holds five
        // slots.
        super(TYPE, id);
        this.hopper = container;
        container.m_5856_(inv.f_35978_);
        for (int i = 0; i < 5; i++) m_38897_(new Slot(container, i, 44 + i * 18, 20));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, r * 18 + 51));
        for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c, 8 + c * 18, 109));
    }

    @Override public boolean m_6875_(Player player) { return hopper.m_6542_(player); }

    @Override public ItemStack m_7648_(Player player, int index) { return quickMoveOwn(index, hopper.m_6643_()); }

    @Override public void m_6877_(Player player) {
        super.m_6877_(player);
        hopper.m_5785_(player);
    }
}
