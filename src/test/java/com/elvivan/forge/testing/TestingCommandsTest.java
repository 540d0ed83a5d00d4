/*
 * Runs /srmtest through a host in two worlds. The first is created after
 * TestingMode.pendingForNewWorld is set, and every subcommand is tried on one player in turn. The
 * second is created without the flag, and the whole command tree is refused. h.command returns the
 * command's result: 1 when it ran, 0 when refused.
 */
package com.elvivan.forge.testing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.bees.BeeRegistry;
import com.elvivan.forge.bees.SkepBlock;
import com.elvivan.forge.tool.ToolParts;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** J54: /srmtest and its subcommands, in testing worlds only. */
class TestingCommandsTest {
    /**
     * The Prospecting Picks mod is loaded once, before any host is created, since the tools
     * subcommand hands out its iron prospector pick.
     */
    @BeforeAll
    static void load() { TestHost.load("prospectingpicks"); }

    @Test
    void everySubcommandWorksInATestingWorld() {
        // The flag is set before the host is built, so the world the host creates is a testing
        // world.
        TestingMode.pendingForNewWorld = true;
        try (TestHost h = new TestHost()) {
            ServerPlayer p = h.player;
            assertEquals(1, h.command("srmtest"));
            assertTrue(h.told().get(0).startsWith("SRM Testing tools: /srmtest creative"), h.told().toString());
            // The loop ends on SURVIVAL, so the steps below run in survival mode.
            for (GameType t : List.of(GameType.CREATIVE, GameType.SPECTATOR, GameType.SURVIVAL)) {
                assertEquals(1, h.command("srmtest " + t.name().toLowerCase()));
                assertEquals(t, p.gameMode());
            }

            // The player is set to health 3, food 2, 5 seconds of fire and no air. Heal must
            // restore each: full health, food 20, not burning, full air.
            p.setHealth(3);
            p.getFoodData().setFoodLevel(2);
            p.m_20254_(5);
            p.m_20301_(0);
            h.command("srmtest heal");
            assertEquals(p.m_21233_(), p.m_21223_());
            assertEquals(20, p.getFoodData().m_38702_());
            assertFalse(p.m_6060_());
            assertEquals(p.getMaxAirSupply(), p.m_20146_());

            h.command("srmtest night");
            // night sets the day time to 13000 and day sets it to 1000. fullbright toggles night
            // vision, on with the first call and off with the second.
            assertEquals(13000L, h.level.m_46468_());
            h.command("srmtest day");
            assertEquals(1000L, h.level.m_46468_());
            h.command("srmtest fullbright");
            assertTrue(p.hasEffect(MobEffects.NIGHT_VISION));
            h.command("srmtest fullbright");
            assertFalse(p.hasEffect(MobEffects.NIGHT_VISION));

            h.command("srmtest tools");
            // Only assembled tools are listed, and their order matters: index 0 must be the held
            // tool and index 4 the borrowed iron prospector pick.
            List<ItemStack> tools = p.m_150109_().f_35974_.stream().filter(ToolParts::isAssembled).toList();
            // srmforge has no iron prospector pick: Prospecting Picks' own stands in.
            assertEquals("prospectingpicks:iron_prospector_pick", String.valueOf(ForgeRegistries.ITEMS.getKey(tools.get(4).m_41720_())));
            ItemStack pick = tools.get(0);
            assertEquals(pick, p.m_21205_());
            // The held tool is worn three ways: damage 10, sharpness 5 and part 0 at 1 HeadHp.
            // Repair must bring each back to its maximum.
            pick.m_41721_(10);
            ToolParts.setSharpness(pick, 5f);
            ToolParts.data(pick).m_128405_("HeadHp", 1);
            h.command("srmtest repair");
            assertEquals(0, pick.m_41773_());
            assertEquals(ToolParts.MAX_SHARP, ToolParts.sharpness(pick));
            assertEquals(ToolParts.maxHp(pick, 0), ToolParts.hp(pick, 0));

            assertEquals(1, h.command("srmtest copper"));
            assertTrue(h.lastTold().startsWith("Nearest surface copper chunk: around X "), h.lastTold());
            assertEquals(1, h.command("srmtest ores"));

            BlockPos at = p.m_20183_().m_7918_(3, 0, 0);
            // One skep is placed 3 blocks from the player; fillskeps populates it with honey 4 and
            // reports a count of 1.
            h.set(at, BeeRegistry.SKEP.get().m_49966_());
            h.command("srmtest fillskeps");
            BlockState skep = h.level.m_8055_(at);
            assertTrue(skep.m_61143_(SkepBlock.POPULATED));
            assertEquals(4, skep.m_61143_(SkepBlock.HONEY));
            assertEquals("Filled 1 skeps with bees and honey", h.lastTold());
        }
    }

    @Test
    void theWholeTreeIsRefusedOutsideTestingWorlds() {
        // This test never sets pendingForNewWorld, so its assertions hold only while the flag is
        // false when the host is built. Both commands return 0, the game mode stays survival, and
        // the 2 told lines match one refusal per command.
        try (TestHost h = new TestHost()) {
            assertEquals(0, h.command("srmtest"));
            assertEquals(0, h.command("srmtest creative"));
            assertEquals(GameType.SURVIVAL, h.player.gameMode());
            assertEquals(2, h.told().size());
        }
    }
}
