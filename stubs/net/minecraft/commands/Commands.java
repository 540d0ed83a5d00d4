package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft (not the real API): the server's commands: the host's give, and those registered by RegisterCommandsEvent. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Unlike Minecraft's give, which takes targets before the item, this tree has no targets
        // argument, so the item goes to the player running it.
        dispatcher.register(m_82127_("give").requires(s -> s.m_6761_(2))
                .then(m_82129_("item", Commands::item).executes(c -> give(c, 1))
                        .then(m_82129_("count", Commands::count).executes(c -> give(c, c.getArgument("count", Integer.class))))));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** The host's give: count of the item into the player's inventory (dropped when it is full). */
    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        Item item = c.getArgument("item", Item.class);
        // The whole count goes into one stack; Minecraft's give splits the count into stacks of
        // the item's maximum size and refuses totals over its limit.
        ItemStack stack = new ItemStack(item, count);
        if (!p.m_150109_().m_36054_(stack)) p.m_36176_(stack, false);
        c.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + ForgeRegistries.ITEMS.getKey(item) + "] to " + p.m_7755_().getString()), true);
        return count;
    }

    private static Item item(String word) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.m_135820_(word);
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.f_41852_) throw new CommandSyntaxException("Unknown item '" + word + "'");
        return item;
    }

    private static Integer count(String word) throws CommandSyntaxException {
        try {
            int n = Integer.parseInt(word);
            if (n >= 1) return n;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new CommandSyntaxException("Invalid count '" + word + "'");
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (a leading slash is dropped); an error is told to the source. */
    public int m_230957_(CommandSourceStack source, String line) {
        String cmd = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(cmd, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command").m_130940_(ChatFormatting.RED));
            return 0;
        }
    }
}
