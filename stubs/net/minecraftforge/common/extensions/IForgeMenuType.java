package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

/** Stand-in for Forge (not the real API): menu types whose client copy is made from the server's extra data. */
public interface IForgeMenuType<T extends AbstractContainerMenu> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new ForgeMenuType<>(factory);
    }

    /** The client's copy of the menu, made from the extra data. */
    T create(int id, Inventory inv, FriendlyByteBuf extra);

    final class ForgeMenuType<T extends AbstractContainerMenu> extends MenuType<T> implements IForgeMenuType<T> {
        private final IContainerFactory<T> factory;

        ForgeMenuType(IContainerFactory<T> factory) {
            super(factory, FeatureFlags.f_244377_);
            this.factory = factory;
        }

        @Override public T create(int id, Inventory inv, FriendlyByteBuf extra) { return factory.create(id, inv, extra); }
    }
}
