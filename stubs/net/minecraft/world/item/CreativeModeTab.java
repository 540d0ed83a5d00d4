package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft (not the real API): a creative tab and the items it lists; its title and icon are taken, not kept. */
public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(DisplayItemsGenerator generator) { this.generator = generator; }

    public static Builder builder() { return new Builder(); }

    /** The stacks the tab shows, in the order its generator adds them. */
    public List<ItemStack> m_260957_() {
        List<ItemStack> out = new ArrayList<>();
        generator.m_257865_(null, (item, ignored) -> out.add(new ItemStack(item)));
        return out;
    }

    @FunctionalInterface
    public interface Output {
        void m_246326_(ItemLike item, Object visibility);

        default void m_246326_(ItemLike item) { m_246326_(item, null); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(Object parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component t) { return this; }

        public Builder m_257737_(Supplier<ItemStack> i) { return this; }

        public Builder m_257501_(DisplayItemsGenerator g) {
            generator = g;
            return this;
        }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(generator); }
    }
}
