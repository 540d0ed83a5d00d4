/*
 * Holds the metal laid on one anvil and the recipe id chosen as its plan, and drives forging from
 * a single server-side interact call. A held mallet or hammer routes the click to the plan menu
 * when sneaking and to strike otherwise; held metal goes to place and an empty hand to take.
 * Progress lives on the work stack itself, as a tag holding a recipe id and a hit count, so a
 * half-struck piece keeps its blows when taken off and put back. Each interaction that changes
 * work or plan ends in sync, which marks the entity changed and sends its saved tag to clients.
 */
package com.elvivan.forge.block;

import com.elvivan.forge.Hammers;
import com.elvivan.forge.Registration;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.heat.MetalMaterial;
import com.elvivan.forge.menu.PlanMenu;
import com.elvivan.forge.recipe.AnvilRecipe;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

/**
 * Stone anvil: right-click with metal to put pieces on, right-click with an
 * empty hand to take one piece (or sneak to take them all). Sneak-right-click
 * with a mallet or hammer to choose what to make (a {@link PlanMenu}), then
 * strike the metal to forge the result.
 */
public class StoneAnvilBlockEntity extends BlockEntity {

    /**
     * Key of the compound placed on a work stack, holding the string Recipe and the int Hits that
     * workRecipe, workHits, setWork and clearWork read and write.
     */
    public static final String WORK_KEY = "srmforge_work";

    /** Temperature lost per strike. */
    public static final float COOL_PER_HIT = 25f;

    /**
     * Metal currently on the anvil, empty when nothing is on; its count is how many pieces have
     * been placed toward the plan's count.
     */
    private ItemStack work = ItemStack.f_41583_;
    /**
     * Recipe id chosen in the plan menu or taken from a placed work piece, null until one is
     * chosen; it is resolved through getPlan on each use.
     */
    @Nullable
    private ResourceLocation plan;

    public StoneAnvilBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.STONE_ANVIL_BE.get(), pos, state);
    }

    // ---- state queries ----------------------------------------------------

    public ItemStack getWork() {
        return work;
    }

    @Nullable
    public AnvilRecipe getPlan(@Nullable Level level) {
        if (plan == null || level == null) return null;
        // An id that resolves to nothing, or to a recipe that is not an AnvilRecipe, also reads as
        // no plan.
        return level.m_7465_().m_44043_(plan)
                .filter(r -> r instanceof AnvilRecipe)
                .map(r -> (AnvilRecipe) r)
                .orElse(null);
    }

    /** The recipe captured on a work piece at the anvil, or null if it is raw stock. */
    @Nullable
    public static ResourceLocation workRecipe(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Returns null for a stack with no tag or no work entry; otherwise it parses the stored
        // Recipe string.
        if (tag != null && tag.m_128441_(WORK_KEY)) {
            return ResourceLocation.m_135820_(tag.m_128469_(WORK_KEY).m_128461_("Recipe"));
        }
        return null;
    }

    public static int workHits(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack without a work entry counts 0 blows, the same as a fresh piece.
        if (tag != null && tag.m_128441_(WORK_KEY)) return tag.m_128469_(WORK_KEY).m_128451_("Hits");
        return 0;
    }

    public static void setWork(ItemStack stack, ResourceLocation recipe, int hits) {
        // Replaces any earlier work entry as a whole and creates the stack's tag if it had none;
        // strike calls this after each blow that does not finish the recipe.
        CompoundTag w = new CompoundTag();
        w.m_128359_("Recipe", recipe.toString());
        w.m_128405_("Hits", hits);
        stack.m_41784_().m_128365_(WORK_KEY, w);
    }

    public static void clearWork(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        tag.m_128473_(WORK_KEY);
        // When removing the work entry leaves the tag empty, the tag is dropped entirely, so a
        // stack whose only data was the work entry ends with no tag rather than an empty one.
        if (tag.m_128456_()) stack.m_41751_(null);
    }

    public String station() {
        // Falls back to "stone" when the block at this position is not a StoneAnvilBlock.
        return m_58900_().m_60734_() instanceof StoneAnvilBlock anvil ? anvil.station : "stone";
    }

    /** All recipes for this station that the given tool tier can forge. */
    public static List<AnvilRecipe> optionsFor(Level level, String station, int tier) {
        // Keeps recipes for this station at or below the tool tier, sorted by id string so the
        // menu order is stable; with tier 1, tier 0 and 1 recipes are offered and tier 2 ones are
        // left out.
        return level.m_7465_()
                .m_44013_(Registration.ANVIL_RECIPE_TYPE.get())
                .stream()
                .filter(r -> r.station().equals(station))
                .filter(r -> r.tier() <= tier)
                .sorted(Comparator.comparing(r -> r.m_6423_().toString()))
                .toList();
    }

    private static String name(ItemStack stack) {
        return stack.m_41786_().getString();
    }

    private static String inputName(AnvilRecipe recipe) {
        ItemStack[] items = recipe.input().m_43908_();
        // Names the first item the input ingredient lists, or uses the word metal when it lists
        // none.
        return items.length == 0 ? "metal" : name(items[0]);
    }

    private int currentHits() {
        // Blows count only when the piece was struck for the current plan; a piece tagged for
        // another recipe, or untagged, gives 0.
        return plan != null && plan.equals(workRecipe(work)) ? workHits(work) : 0;
    }

    // ---- interaction ------------------------------------------------------

    /** Server side; acts on the item in the player's main hand. */
    public void interact(ServerPlayer player, ServerLevel level) {
        ItemStack held = player.m_21205_();
        long now = level.m_46467_();
        // A negative tier means the held item is not a mallet or hammer. The tool check comes
        // first, so any item with a tier is treated as a tool whatever else it is.
        int tier = Hammers.tier(held);

        if (tier >= 0) {
            // Mallet / hammer: sneak to choose what to make, otherwise strike.
            if (player.m_6144_()) {
                openPlanMenu(player, tier);
            } else {
                strike(player, level, held, tier, now);
            }
        } else if (MetalMaterial.of(held) != null) {
            place(player, level, held, now);
        } else if (held.m_41619_()) {
            // Any other held item matches no branch and nothing happens.
            take(player, level, now, player.m_6144_());
        }
    }

    private void openPlanMenu(ServerPlayer player, int tier) {
        String station = station();
        // Refuses to open when this tool tier unlocks nothing here, so the menu never opens with
        // no options.
        if (optionsFor(player.m_9236_(), station, tier).isEmpty()) {
            say(player, "Your " + Hammers.name(tier).toLowerCase() + " can't make anything on this anvil",
                    ChatFormatting.RED);
            return;
        }
        // Position, tier and station are written into the open-screen buffer in this order, and
        // the server side builds its PlanMenu from the same values.
        BlockPos pos = f_58858_;
        NetworkHooks.openScreen(player,
                new SimpleMenuProvider((id, inv, p) -> new PlanMenu(id, inv, pos, tier, station),
                        Component.m_237113_("Choose what to make")),
                buf -> {
                    buf.m_130064_(pos);
                    buf.m_130130_(tier);
                    buf.m_130070_(station);
                });
    }

    /** Sets the plan to the chosen recipe. */
    public void selectPlan(ServerPlayer player, ResourceLocation id) {
        // The id is stored without checking it against optionsFor; an id that does not resolve
        // simply reads as no plan through getPlan.
        plan = id;
        if (!work.m_41619_()) clearWork(work); // old hammer blows don't carry over
        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0f, 1.0f);
            // Reports the new plan and the pile's progress to the player who chose it.
            describe(player, f_58857_, f_58857_.m_46467_());
        }
        sync();
    }

    // ---- placing ----------------------------------------------------------

    private void place(ServerPlayer player, ServerLevel level, ItemStack held, long now) {
        // A partly struck work piece goes on whole, heat and all, and the plan
        // switches to the recipe that piece was being struck for (hammer blows
        // done on it stay done).
        ResourceLocation pieceRecipe = workRecipe(held);
        if (pieceRecipe != null) {
            // A work-tagged piece may only go onto an empty anvil, since it replaces the whole
            // pile and sets the plan from its own tag.
            if (!work.m_41619_()) {
                say(player, "Take the metal off the anvil first", ChatFormatting.RED);
                return;
            }
            // The whole stack is copied across and the hand emptied, so every piece in a tagged
            // stack goes on together.
            work = held.m_41777_();
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            plan = pieceRecipe;
            afterPlace(player, level, now);
            return;
        }

        AnvilRecipe recipe = getPlan(level);
        if (recipe == null) {
            say(player, "Choose what to make first: sneak + right-click with a mallet or hammer",
                    ChatFormatting.YELLOW);
            return;
        }
        // Raw stock must match the plan's input ingredient.
        if (!recipe.input().test(held)) {
            say(player, name(recipe.result()) + " is made from " + inputName(recipe), ChatFormatting.RED);
            return;
        }
        // A piece joins an existing pile only when it passes the stack comparison against it, so
        // the pile stays a single kind.
        if (!work.m_41619_() && !ItemStack.m_41656_(work, held)) {
            say(player, "The anvil already holds " + name(work), ChatFormatting.RED);
            return;
        }
        // Placing stops at the recipe's count; with a count of 3 and 3 already on, further pieces
        // are refused.
        if (work.m_41613_() >= recipe.count()) {
            say(player, "All " + recipe.count() + " are on - strike it with your "
                    + Hammers.name(recipe.tier()).toLowerCase() + "!", ChatFormatting.YELLOW);
            return;
        }

        if (work.m_41619_()) {
            // The first piece moves across with its own heat; later pieces are blended in below.
            work = held.m_41620_(1);
        } else {
            // Blend incoming metal temperature into the pile.
            int n = work.m_41613_();
            // Both temperatures are read before the counts change, because n must be the pile size
            // before this piece joins.
            float onAnvil = HeatUtil.getTemp(work, now);
            float added = HeatUtil.getTemp(held, now);
            held.m_41774_(1);
            work.m_41769_(1);
            // Weighted mean by piece count: two pieces at 900 plus one added at 600 gives
            // (900*2+600)/3 = 800.
            HeatUtil.setTemp(work, (onAnvil * n + added) / (n + 1), now);
        }
        clearWork(work); // new metal arrives fresh
        afterPlace(player, level, now);
    }

    /** Tongs wear, sound, progress report and sync shared by both placement paths. */
    private void afterPlace(ServerPlayer player, ServerLevel level, long now) {
        // Offhand tongs wear only when the pile is hot at the moment of placing.
        if (HeatUtil.isHot(work, now)) useTongs(player);
        level.m_5594_(null, f_58858_, SoundEvents.f_11669_, SoundSource.BLOCKS, 0.25f, 1.6f);
        describe(player, level, now);
        sync();
    }

    // ---- taking -----------------------------------------------------------

    private void take(ServerPlayer player, ServerLevel level, long now, boolean all) {
        if (work.m_41619_()) {
            // On an empty anvil, taking just reports the current plan status.
            describe(player, level, now);
            return;
        }
        boolean shaped = currentHits() > 0;
        // A shaped piece is one indivisible thing; loose stock splits on demand.
        ItemStack taken;
        // Sneaking, a shaped piece or a single piece takes the whole stack; otherwise one piece is
        // split off, so 3 loose pieces without sneaking leave 2 on the anvil.
        if (all || shaped || work.m_41613_() == 1) {
            taken = work;
            work = ItemStack.f_41583_;
            if (!shaped) clearWork(taken); // loose metal shouldn't carry a work tag
        } else {
            taken = work.m_41620_(1);
            clearWork(taken);
        }
        boolean hot = HeatUtil.isHot(taken, now);
        // The taken stack replaces the main hand, which interact only routes here when that hand
        // is empty.
        player.m_21008_(InteractionHand.MAIN_HAND, taken);
        level.m_5594_(null, f_58858_, SoundEvents.f_12019_, SoundSource.PLAYERS, 0.4f, 1.0f);
        if (hot) useTongs(player);
        sync();
    }

    // ---- striking ---------------------------------------------------------

    private void strike(ServerPlayer player, ServerLevel level, ItemStack tool, int tier, long now) {
        AnvilRecipe recipe = getPlan(level);
        if (recipe == null) {
            say(player, "Choose what to make first: sneak + right-click with your "
                    + Hammers.name(tier).toLowerCase(), ChatFormatting.YELLOW);
            return;
        }
        // A tool below the recipe's tier cannot strike, even if a stronger tool chose the plan.
        if (tier < recipe.tier()) {
            say(player, name(recipe.result()) + " needs a " + Hammers.name(recipe.tier()), ChatFormatting.RED);
            return;
        }
        // Metal for another plan is refused: the plan may change after the metal went on.
        if (!work.m_41619_() && !recipe.input().test(work)) {
            say(player, name(recipe.result()) + " is made from " + inputName(recipe), ChatFormatting.RED);
            return;
        }
        // For example, with a plan needing 3 and 2 pieces on, the message reads Add 1 more, then
        // (2/3).
        if (work.m_41613_() < recipe.count()) {
            int missing = recipe.count() - work.m_41613_();
            say(player, "Add " + missing + " more " + inputName(recipe)
                    + " (" + work.m_41613_() + "/" + recipe.count() + ")", ChatFormatting.YELLOW);
            return;
        }
        // Extra ingredients are only counted here; they are removed only when the finishing blow
        // lands.
        if (recipe.hasExtra() && countExtra(player, recipe) < recipe.extraCount()) {
            say(player, name(recipe.result()) + " also needs "
                    + recipe.extraCount() + " x " + extraName(recipe) + " in your inventory",
                    ChatFormatting.YELLOW);
            return;
        }

        MetalMaterial metal = MetalMaterial.of(work);
        float temp = HeatUtil.getTemp(work, now);
        // Work with no known metal material has a threshold of 0.
        float needed = metal == null ? 0f : metal.workable;
        if (temp < needed) {
            level.m_5594_(null, f_58858_, SoundEvents.f_12446_, SoundSource.BLOCKS, 0.8f, 0.6f);
            say(player, "Too cold to work! " + Math.round(temp) + "\u00b0C / needs "
                    + Math.round(needed) + "\u00b0C", ChatFormatting.RED);
            return;
        }

        // The blow lands.
        int hits = currentHits() + 1;
        // Each blow removes 25 degrees but never drops below ambient; 820 becomes 795.
        temp = Math.max(HeatUtil.AMBIENT, temp - COOL_PER_HIT);
        // Tool damage is applied before the outcome is decided, so the finishing blow also wears
        // the tool.
        tool.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        double x = f_58858_.m_123341_() + 0.5;
        double y = f_58858_.m_123342_() + 0.85;
        double z = f_58858_.m_123343_() + 0.5;
        level.m_5594_(null, f_58858_, SoundEvents.f_11671_, SoundSource.BLOCKS,
                0.45f, 0.85f + level.f_46441_.m_188501_() * 0.3f);
        level.m_8767_(ParticleTypes.f_123797_, x, y, z, 6, 0.15, 0.05, 0.15, 0.15);
        level.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.1, 0.0, 0.1, 0.0);

        if (hits >= recipe.hits()) {
            // The result is copied so the recipe's own stack is never changed; a metal result
            // takes the struck piece's cooled temperature.
            ItemStack out = recipe.result().m_41777_();
            if (MetalMaterial.of(out) != null) HeatUtil.setTemp(out, temp, now);
            // Removes exactly the recipe count; the checks above already required at least that
            // many pieces.
            work.m_41774_(recipe.count());
            if (work.m_41619_()) {
                work = ItemStack.f_41583_;
            } else {
                // Leftover stock goes back to being loose metal.
                clearWork(work);
                HeatUtil.setTemp(work, temp, now);
            }
            if (recipe.hasExtra()) consumeExtra(player, recipe);
            // A result larger than one stack drops above the anvil in full-size chunks, then the
            // remainder drops last.
            while (out.m_41613_() > out.m_41741_()) {
                Block.m_49840_(level, f_58858_.m_7494_(), out.m_41620_(out.m_41741_()));
            }
            Block.m_49840_(level, f_58858_.m_7494_(), out);
            level.m_5594_(null, f_58858_, SoundEvents.f_12471_, SoundSource.BLOCKS, 0.8f, 1.0f);
            level.m_8767_(ParticleTypes.f_123762_, x, y, z, 8, 0.2, 0.1, 0.2, 0.02);
            say(player, "Forged " + name(out) + "!", ChatFormatting.GREEN);
        } else {
            // For an unfinished piece, the blow count and cooled temperature are written onto the
            // work stack, so they travel with it if it is taken off.
            setWork(work, recipe.m_6423_(), hits);
            HeatUtil.setTemp(work, temp, now);
            say(player, bar(hits, recipe.hits()) + "  " + name(recipe.result())
                    + "  " + Math.round(temp) + "\u00b0C", ChatFormatting.GOLD);
        }
        sync();
    }

    private void describe(ServerPlayer player, Level level, long now) {
        AnvilRecipe recipe = getPlan(level);
        if (recipe == null) {
            say(player, "Nothing planned - sneak + right-click with a mallet or hammer",
                    ChatFormatting.GRAY);
            return;
        }
        StringBuilder sb = new StringBuilder("Plan: ").append(name(recipe.result()))
                .append("  [").append(work.m_41613_()).append("/").append(recipe.count())
                .append(" ").append(inputName(recipe)).append("]");
        // The tool requirement is shown only for recipes above tier 0.
        if (recipe.tier() > 0) sb.append("  needs ").append(Hammers.name(recipe.tier()));
        if (!work.m_41619_()) sb.append("  ").append(Math.round(HeatUtil.getTemp(work, now))).append("\u00b0C");
        say(player, sb.toString(), ChatFormatting.AQUA);
    }

    /** Display name of the extra ingredient, for messages. */
    public static String extraName(AnvilRecipe recipe) {
        ItemStack[] items = recipe.extra().m_43908_();
        return items.length == 0 ? "?" : name(items[0]);
    }

    private static int countExtra(ServerPlayer player, AnvilRecipe recipe) {
        // Adds up every matching stack in both inventory lists, so several partial stacks can
        // together meet extraCount.
        int n = 0;
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (recipe.extra().test(s)) n += s.m_41613_();
        }
        for (ItemStack s : player.m_150109_().f_35976_) { // offhand too
            if (recipe.extra().test(s)) n += s.m_41613_();
        }
        return n;
    }

    private static void consumeExtra(ServerPlayer player, AnvilRecipe recipe) {
        if (player.m_7500_()) return;
        // Takes from matching stacks in the same order countExtra searched until extraCount is
        // met; needing 3 from stacks of 2 and 5 takes 2, then 1.
        int left = recipe.extraCount();
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (left <= 0) break;
            if (recipe.extra().test(s)) {
                int take = Math.min(left, s.m_41613_());
                s.m_41774_(take);
                left -= take;
            }
        }
        for (ItemStack s : player.m_150109_().f_35976_) {
            if (left <= 0) break;
            if (recipe.extra().test(s)) {
                int take = Math.min(left, s.m_41613_());
                s.m_41774_(take);
                left -= take;
            }
        }
    }

    /** Handling hot metal wears tongs held in the offhand, one use per handling. */
    private static void useTongs(ServerPlayer player) {
        ItemStack off = player.m_21206_();
        // Only an offhand item in the tongs tag is damaged; any other offhand item is left alone.
        if (off.m_204117_(Registration.TONGS_TAG)) {
            off.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.OFFHAND));
        }
    }

    private static String bar(int done, int total) {
        StringBuilder sb = new StringBuilder();
        // One filled square per blow done and one hollow square per blow remaining; bar(2, 5)
        // gives two filled then three hollow.
        for (int i = 0; i < total; i++) sb.append(i < done ? '\u25a0' : '\u25a1');
        return sb.toString();
    }

    private static void say(ServerPlayer player, String msg, ChatFormatting color) {
        // The true flag shows the message in the action bar instead of chat.
        player.m_5661_(Component.m_237113_(msg).m_130940_(color), true);
    }

    // ---- sync & persistence ----------------------------------------------

    private void sync() {
        // Marks the entity changed, then sends a block update with the same old and new state and
        // flag 2, so clients receive the current work and plan through the update packet below.
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    public void dropContents() {
        // Spills the stack at the block's centre, one block above its base, and empties the slot
        // even without a level; the plan is kept.
        if (f_58857_ != null && !work.m_41619_()) {
            Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 1.0,
                    f_58858_.m_123343_() + 0.5, work);
        }
        work = ItemStack.f_41583_;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An empty work stack and a null plan are left out of the tag, and loading treats a
        // missing key as empty or null, so saving and loading match.
        if (!work.m_41619_()) tag.m_128365_("Work", work.m_41739_(new CompoundTag()));
        if (plan != null) tag.m_128359_("Plan", plan.toString());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        work = tag.m_128441_("Work") ? ItemStack.m_41712_(tag.m_128469_("Work")) : ItemStack.f_41583_;
        plan = tag.m_128441_("Plan") ? ResourceLocation.m_135820_(tag.m_128461_("Plan")) : null;
    }

    @Override
    public CompoundTag m_5995_() {
        // The client update tag is the full saved data, so clients see the same work and plan the
        // server stores.
        return m_187482_();
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
