package com.elvivan.forge.testing;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.elvivan.forge.bees.BeeRegistry;
import com.elvivan.forge.bees.SkepBlock;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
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
        // The whole tree, including the bare help command, is only usable when Testing mode is on
        // for this world.
        d.register(Commands.literal("srmtest")
            .requires(src -> TestingMode.isOn(src.getServer()))
            .executes(ctx -> help(ctx.getSource()))
            .then(Commands.literal("creative").executes(ctx -> mode(ctx.getSource(), GameType.CREATIVE)))
            .then(Commands.literal("survival").executes(ctx -> mode(ctx.getSource(), GameType.SURVIVAL)))
            .then(Commands.literal("spectator").executes(ctx -> mode(ctx.getSource(), GameType.SPECTATOR)))
            .then(Commands.literal("heal").executes(ctx -> heal(ctx.getSource())))
            .then(Commands.literal("day").executes(ctx -> time(ctx.getSource(), 1000L)))
            .then(Commands.literal("night").executes(ctx -> time(ctx.getSource(), 13000L)))
            .then(Commands.literal("fullbright").executes(ctx -> fullbright(ctx.getSource())))
            .then(Commands.literal("tools").executes(ctx -> tools(ctx.getSource())))
            .then(Commands.literal("repair").executes(ctx -> repair(ctx.getSource())))
            .then(Commands.literal("copper").executes(ctx -> copper(ctx.getSource())))
            .then(Commands.literal("ores").executes(ctx -> {
                // Throws for non-player sources such as the console, which the command reports as
                // an error.
                com.elvivan.forge.world.OreCheck.report(ctx.getSource().getPlayerOrException(), 4);
                return 1;
            }))
            .then(Commands.literal("fillskeps").executes(ctx -> fillSkeps(ctx.getSource()))));
    }

    private static void say(CommandSourceStack src, String text) {
        // False keeps the message from being echoed to other operators.
        src.sendSuccess(() -> Component.literal(text).withStyle(ChatFormatting.AQUA), false);
    }

    private static int help(CommandSourceStack src) {
        say(src, "SRM Testing tools: /srmtest creative | survival | spectator | heal | day | night "
            + "| fullbright | tools | repair | copper | ores | fillskeps");
        say(src, "Press X (rebindable) to toggle ore X-ray.");
        return 1;
    }

    private static int mode(CommandSourceStack src, GameType type) throws CommandSyntaxException {
        src.getPlayerOrException().setGameMode(type);
        return 1;
    }

    private static int heal(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        p.setHealth(p.getMaxHealth());
        // Food level 20 is the full bar, and saturation 20 matches it since saturation cannot
        // exceed the food level.
        p.getFoodData().setFoodLevel(20);
        p.getFoodData().setSaturation(20f);
        p.extinguishFire();
        p.setAirSupply(p.getMaxAirSupply());
        say(src, "Healed and fed");
        return 1;
    }

    private static int time(CommandSourceStack src, long t) {
        for (ServerLevel l : src.getServer().getAllLevels()) l.setDayTime(t);
        return 1;
    }

    private static int fullbright(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        // The command toggles: running it again removes the effect. The effect is infinite, level
        // 0, with no ambient flag and no particles.
        if (p.hasEffect(MobEffects.NIGHT_VISION)) p.removeEffect(MobEffects.NIGHT_VISION);
        else p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, MobEffectInstance.INFINITE_DURATION, 0, false, false));
        return 1;
    }

    /** Registry id → stack, tolerant of any mod (empty when absent). */
    private static ItemStack item(String id) {
        net.minecraft.world.item.Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // Unknown ids resolve to air in the Forge registry, so null and air are both treated as
        // absent.
        return (i == null || i == net.minecraft.world.item.Items.AIR) ? ItemStack.EMPTY : new ItemStack(i);
    }

    /** Gives one of each: pickaxe, axe, shovel, sword, prospecting pick. */
    private static int tools(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        String[][] kit = {
            {"minecraft:iron_pickaxe", "iron", "srmforge:iron_pickaxe_head"},
            {"minecraft:iron_axe", "iron", "srmforge:iron_axe_head"},
            {"minecraft:iron_shovel", "iron", "srmforge:iron_shovel_head"},
            {"srmforge:steel_sword", "steel", "srmforge:steel_sword_blade"},
            {"srmforge:iron_prospector_pick", "iron", "srmforge:iron_prospector_pick_head"},
        };
        ItemStack handle = item("srmforge:professional_handle");
        ItemStack binding = item("srmforge:steel_nails");
        // The handle and binding descriptors are shared by every tool in the kit.
        var h = com.elvivan.forge.tool.ToolParts.handleOf(handle);
        var b = com.elvivan.forge.tool.ToolParts.bindingOf(binding);
        for (String[] k : kit) {
            ItemStack tool = item(k[0]);
            // Fall back to Prospecting Picks' own pick when the item isn't registered.
            if (tool.isEmpty()) tool = item("prospectingpicks:iron_prospector_pick");
            // A row is skipped when no tool item resolves or either part descriptor is null. The
            // closing message is still sent.
            if (tool.isEmpty() || h == null || b == null) continue;
            com.elvivan.forge.tool.ToolParts.write(tool, k[1], h, b, item(k[2]), handle, binding);
            // If the inventory has no room, the stack is dropped at the player's feet instead.
            if (!p.getInventory().add(tool)) p.drop(tool, false);
        }
        say(src, "Gave a set of assembled tools (professional handles, steel nails)");
        return 1;
    }

    /** Fully repairs (heal heads + handle + binding) and sharpens the held tool. */
    private static int repair(CommandSourceStack src) throws CommandSyntaxException {
        ItemStack held = src.getPlayerOrException().getMainHandItem();
        net.minecraft.nbt.CompoundTag t = com.elvivan.forge.tool.ToolParts.data(held);
        // Items without tool data only get their vanilla durability reset.
        if (t == null) { held.setDamageValue(0); } else {
            // Indices 0, 1 and 2 pick the head, handle and binding maxima, matching the tag names.
            t.putInt("HeadHp", com.elvivan.forge.tool.ToolParts.maxHp(held, 0));
            t.putInt("HandleHp", com.elvivan.forge.tool.ToolParts.maxHp(held, 1));
            t.putInt("BindingHp", com.elvivan.forge.tool.ToolParts.maxHp(held, 2));
            com.elvivan.forge.tool.ToolParts.setSharpness(held, 100f);
            held.setDamageValue(0);
        }
        say(src, "Repaired (and sharpened) the held item");
        return 1;
    }

    /** Points to the nearest surface-copper chunk from where you stand. */
    private static int copper(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        long seed = p.serverLevel().getSeed();
        net.minecraft.world.level.ChunkPos at = p.chunkPosition();
        // Searches square rings of growing radius. r = 0 is the player's own chunk, and 48 caps
        // the search at a 97×97-chunk area.
        for (int r = 0; r <= 48; r++) {
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                // Only cells on the ring's edge are tested, because inner cells were checked at
                // smaller r.
                if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                if (com.elvivan.forge.world.SurfaceCopper.isDepositChunk(seed, at.x + dx, at.z + dz)) {
                    // Block coordinates of the chunk centre. For example, chunk x = 3 gives 3 * 16
                    // + 8 = 56.
                    int x = (at.x + dx) * 16 + 8, z = (at.z + dz) * 16 + 8;
                    say(src, "Nearest surface copper chunk: around X " + x + ", Z " + z
                        + " (" + r + " chunks away; skipped if that spot is under water)");
                    return 1;
                }
            }
        }
        say(src, "No surface copper within 48 chunks");
        return 1;
    }

    /** Fills every skep within 16 blocks (8 vertically) with bees and honey. */
    private static int fillSkeps(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        int n = 0;
        // The scan covers 33 × 17 × 33 = 18513 positions. betweenClosed reuses one mutable
        // position, so pos must not be stored.
        for (BlockPos pos : BlockPos.betweenClosed(p.blockPosition().offset(-16, -8, -16),
                                                   p.blockPosition().offset(16, 8, 16))) {
            BlockState s = p.level().getBlockState(pos);
            if (s.is(BeeRegistry.SKEP.get())) {
                // Flag 3 updates neighbours and sends the change to clients.
                p.level().setBlock(pos, s.setValue(SkepBlock.POPULATED, true)
                    .setValue(SkepBlock.HONEY, 4), 3);
                n++;
            }
        }
        say(src, "Filled " + n + " skeps with bees and honey");
        return 1;
    }
}
