/*
 * Registers the /srmtest command tree on the server's dispatcher. Each subcommand maps to one
 * private static handler that acts on the source's player, on the server's levels or on the held
 * stack. Feedback goes through say. Every handler, including the inline ores lambda, returns 1
 * whether or not it found anything to do. The tools and repair handlers build or refill part data
 * through ToolParts. The copper and fillskeps handlers search around the player's position.
 */
package com.elvivan.forge.testing;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.elvivan.forge.bees.BeeRegistry;
import com.elvivan.forge.bees.SkepBlock;
import com.elvivan.forge.tool.ToolParts;
import com.elvivan.forge.world.OreCheck;
import com.elvivan.forge.world.SurfaceCopper;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** /srmtest — cheats for testing inside a Testing-mode world. */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class TestingCommands {
    private TestingCommands() {}

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // The requires predicate reads the saved flag through TestingMode.isOn for each source.
        // While the flag is off, neither the subcommands nor the bare help form can be run.
        d.register(Commands.m_82127_("srmtest")
            .requires(src -> TestingMode.isOn(src.getServer()))
            .executes(ctx -> help(ctx.getSource()))
            .then(Commands.m_82127_("creative").executes(ctx -> mode(ctx.getSource(), GameType.CREATIVE)))
            .then(Commands.m_82127_("survival").executes(ctx -> mode(ctx.getSource(), GameType.SURVIVAL)))
            .then(Commands.m_82127_("spectator").executes(ctx -> mode(ctx.getSource(), GameType.SPECTATOR)))
            .then(Commands.m_82127_("heal").executes(ctx -> heal(ctx.getSource())))
            .then(Commands.m_82127_("day").executes(ctx -> time(ctx.getSource(), 1000L)))
            .then(Commands.m_82127_("night").executes(ctx -> time(ctx.getSource(), 13000L)))
            .then(Commands.m_82127_("fullbright").executes(ctx -> fullbright(ctx.getSource())))
            .then(Commands.m_82127_("tools").executes(ctx -> tools(ctx.getSource())))
            .then(Commands.m_82127_("repair").executes(ctx -> repair(ctx.getSource())))
            .then(Commands.m_82127_("copper").executes(ctx -> copper(ctx.getSource())))
            .then(Commands.m_82127_("ores").executes(ctx -> {
                // The ores handler is written inline and returns 1 whatever the report finds.
                OreCheck.report(ctx.getSource().m_81375_(), 4);
                return 1;
            }))
            .then(Commands.m_82127_("fillskeps").executes(ctx -> fillSkeps(ctx.getSource()))));
    }

    /**
     * Routing all handler feedback through here gives every testing message the same aqua colour.
     * The component is built inside the supplier.
     */
    private static void say(CommandSourceStack src, String text) {
        src.m_288197_(() -> Component.m_237113_(text).m_130940_(ChatFormatting.AQUA), false);
    }

    /**
     * This is also what the bare /srmtest runs. The list is plain text, so a subcommand registered
     * above must be added here by hand.
     */
    private static int help(CommandSourceStack src) {
        say(src, "SRM Testing tools: /srmtest creative | survival | spectator | heal | day | night "
            + "| fullbright | tools | repair | copper | ores | fillskeps");
        say(src, "Press X (rebindable) to toggle ore X-ray.");
        return 1;
    }

    /**
     * Only the player running the command changes mode. The throws clause covers the player lookup
     * on the source, and no confirmation message is sent.
     */
    private static int mode(CommandSourceStack src, GameType type) throws CommandSyntaxException {
        src.m_81375_().setGameMode(type);
        return 1;
    }

    /**
     * Food and saturation are both set to 20, the top of the vanilla hunger bar.
     */
    private static int heal(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        p.setHealth(p.m_21233_());
        p.getFoodData().setFoodLevel(20);
        p.getFoodData().setSaturation(20f);
        p.extinguishFire();
        p.m_20301_(p.getMaxAirSupply());
        say(src, "Healed and fed");
        return 1;
    }

    /**
     * Sets the same absolute time on every level the server iterates here, so dimensions stay in
     * step. No player is looked up, so the source need not be a player.
     */
    private static int time(CommandSourceStack src, long t) {
        for (ServerLevel l : src.getServer().m_129785_()) l.setDayTime(t);
        return 1;
    }

    /**
     * This is a toggle, so a second call removes the effect. It also removes any night vision the
     * player had from elsewhere. The added effect has infinite duration and amplifier 0, with the
     * ambient and visible flags both false.
     */
    private static int fullbright(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        if (p.hasEffect(MobEffects.NIGHT_VISION)) p.removeEffect(MobEffects.NIGHT_VISION);
        else p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, MobEffectInstance.INFINITE_DURATION, 0, false, false));
        return 1;
    }

    /** Registry id → stack, tolerant of any mod (empty when absent). */
    private static ItemStack item(String id) {
        // Both null and Items.f_41852_ are treated as absent, so a lookup that reports a missing
        // id either way yields the shared empty stack. An id string that is not a valid
        // ResourceLocation throws instead.
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        return (i == null || i == Items.f_41852_) ? ItemStack.f_41583_ : new ItemStack(i);
    }

    /** Gives one of each: pickaxe, axe, shovel, sword, prospecting pick. */
    private static int tools(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        // Each row holds the tool item id, a material name and a head item id, passed to
        // ToolParts.write in that order.
        String[][] kit = {
            {"minecraft:iron_pickaxe", "iron", "srmforge:iron_pickaxe_head"},
            {"minecraft:iron_axe", "iron", "srmforge:iron_axe_head"},
            {"minecraft:iron_shovel", "iron", "srmforge:iron_shovel_head"},
            {"srmforge:steel_sword", "steel", "srmforge:steel_sword_blade"},
            {"srmforge:iron_prospector_pick", "iron", "srmforge:iron_prospector_pick_head"},
        };
        // One handle stack and one binding stack serve all five tools, and both are also passed to
        // write. If either part lookup gives null, every tool is skipped.
        ItemStack handle = item("srmforge:professional_handle");
        ItemStack binding = item("srmforge:steel_nails");
        var h = ToolParts.handleOf(handle);
        var b = ToolParts.bindingOf(binding);
        for (String[] k : kit) {
            ItemStack tool = item(k[0]);
            // Fall back to Prospecting Picks' own pick when the item isn't registered.
            if (tool.m_41619_()) tool = item("prospectingpicks:iron_prospector_pick");
            // A tool whose fallback is also unregistered is skipped silently. The closing message
            // is sent even when nothing was given.
            if (tool.m_41619_() || h == null || b == null) continue;
            ToolParts.write(tool, k[1], h, b, item(k[2]), handle, binding);
            // The second call on the player is made only when the inventory call returns false.
            if (!p.m_150109_().m_36054_(tool)) p.m_36176_(tool, false);
        }
        say(src, "Gave a set of assembled tools (professional handles, steel nails)");
        return 1;
    }

    /** Fully repairs (heal heads + handle + binding) and sharpens the held tool. */
    private static int repair(CommandSourceStack src) throws CommandSyntaxException {
        ItemStack held = src.m_81375_().m_21205_();
        CompoundTag t = ToolParts.data(held);
        // A stack without ToolParts data only gets m_41721_(0). For assembled tools, part indices
        // 0, 1 and 2 match the HeadHp, HandleHp and BindingHp keys. Sharpness is also raised to
        // MAX_SHARP before the same call.
        if (t == null) { held.m_41721_(0); } else {
            t.m_128405_("HeadHp", ToolParts.maxHp(held, 0));
            t.m_128405_("HandleHp", ToolParts.maxHp(held, 1));
            t.m_128405_("BindingHp", ToolParts.maxHp(held, 2));
            ToolParts.setSharpness(held, ToolParts.MAX_SHARP);
            held.m_41721_(0);
        }
        say(src, "Repaired (and sharpened) the held item");
        return 1;
    }

    /** Points to the nearest surface-copper chunk from where you stand. */
    private static int copper(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        long seed = p.m_284548_().m_7328_();
        ChunkPos at = p.chunkPosition();
        // Searches outward in square rings of chunk radius r, from 0 to 48, around the player's
        // chunk. The first hit is therefore nearest by the larger of the two axis distances. Ties
        // go to the lowest dx, then the lowest dz.
        for (int r = 0; r <= 48; r++) {
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                // Keeps only a ring's border cells, 8r of them. For example, r = 2 skips dx and dz
                // in -1..1 and tests the 16 cells on the 5 by 5 border.
                if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                if (SurfaceCopper.isDepositChunk(seed, at.f_45578_ + dx, at.f_45579_ + dz)) {
                    // Reports the centre block of the chunk: chunk 3 gives 3 * 16 + 8 = 56, and
                    // chunk -1 gives -8. The water caveat in the message is text only, since
                    // nothing here checks the block.
                    int x = (at.f_45578_ + dx) * 16 + 8, z = (at.f_45579_ + dz) * 16 + 8;
                    say(src, "Nearest surface copper chunk: around X " + x + ", Z " + z
                        + " (" + r + " chunks away; skipped if that spot is under water)");
                    return 1;
                }
            }
        }
        // Reached only after all 97 by 97 chunks have been tested without a hit.
        say(src, "No surface copper within 48 chunks");
        return 1;
    }

    /** Fills every skep within 16 blocks (8 vertically) with bees and honey. */
    private static int fillSkeps(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        int n = 0;
        for (BlockPos pos : BlockPos.m_121940_(p.m_20183_().m_7918_(-16, -8, -16),
                                                   p.m_20183_().m_7918_(16, 8, 16))) {
            // Every position in the box around the player's block position is read, so run time
            // grows with the box volume.
            BlockState s = p.m_9236_().m_8055_(pos);
            if (s.m_60713_(BeeRegistry.SKEP.get())) {
                // Only POPULATED and HONEY change on the state just read, so the skep's other
                // properties are kept. HONEY is written as 4 without a range check here.
                p.m_9236_().m_7731_(pos, s.m_61124_(SkepBlock.POPULATED, true)
                    .m_61124_(SkepBlock.HONEY, 4), 3);
                // Counts every matching skep, including ones that were already full, since each is
                // rewritten.
                n++;
            }
        }
        say(src, "Filled " + n + " skeps with bees and honey");
        return 1;
    }
}
