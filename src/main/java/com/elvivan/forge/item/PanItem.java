/*
 * Implements two-step panning, with the state kept on the pan stack itself. m_6225_ removes a
 * tagged block and records its Load under KEY, and m_7203_ starts a WASH_TICKS hold once the pan
 * is loaded and water is near. m_5929_ keeps checking for water and stops the hold if it is gone.
 * m_5922_ rolls the load's loot table, hands out the drops, empties the pan and damages it. Only
 * the server changes blocks, the load and the inventory.
 */
package com.elvivan.forge.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Panning: right-click a dirt/sand/gravel block to scoop it into the pan
 * (the block is removed), then hold right-click in water for a few seconds to
 * wash through it. The washed load rolls a loot table per load type and the
 * pan takes one point of damage.
 */
public class PanItem extends Item {

    /**
     * Stored by name under KEY; EMPTY is never written, since it is the absence of the key.
     */
    public enum Load { EMPTY, DIRT, SAND, GRAVEL }

    public static final TagKey<Block> DIRT = tag("pannable_dirt");
    public static final TagKey<Block> SAND = tag("pannable_sand");
    public static final TagKey<Block> GRAVEL = tag("pannable_gravel");

    private static final String KEY = "PanLoad";
    private static final int WASH_TICKS = 80; // 4 seconds

    private static TagKey<Block> tag(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("srmforge", name));
    }

    public PanItem(Properties props) { super(props); }

    public static Load load(ItemStack stack) {
        // A stack without a tag reads as EMPTY; a stored value that names no Load throws inside
        // valueOf and also reads as EMPTY.
        if (!stack.m_41782_()) return Load.EMPTY;
        try {
            return Load.valueOf(stack.m_41783_().m_128461_(KEY));
        } catch (IllegalArgumentException e) {
            return Load.EMPTY;
        }
    }

    private static void setLoad(ItemStack stack, Load load) {
        if (load == Load.EMPTY) {
            if (stack.m_41782_()) stack.m_41783_().m_128473_(KEY);
        } else {
            stack.m_41784_().m_128359_(KEY, load.name());
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        ItemStack pan = ctx.m_43722_();
        // A loaded pan passes, so it cannot scoop a second block over its current load.
        if (load(pan) != Load.EMPTY) return InteractionResult.PASS;

        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        BlockState state = level.m_8055_(pos);
        // Tags are tested in the order gravel, sand, dirt, so a block in more than one tag loads
        // as the first match.
        Load picked = state.m_204336_(GRAVEL) ? Load.GRAVEL
                : state.m_204336_(SAND) ? Load.SAND
                : state.m_204336_(DIRT) ? Load.DIRT
                : Load.EMPTY;
        if (picked == Load.EMPTY) return InteractionResult.PASS;

        // Block removal and the new load happen on the server only.
        if (!level.f_46443_) {
            level.m_5594_(null, pos, state.m_60827_().m_56775_(),
                    SoundSource.BLOCKS, 1f, 0.9f);
            level.m_7471_(pos, false);
            setLoad(pan, picked);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** Standing in water, or the block being looked at is water. */
    private static boolean nearWater(Level level, Player player) {
        if (player.m_20069_()) return true;
        // The ray may stop on fluids, so looking at a water surface counts; the hit block's fluid
        // must be in the water tag.
        BlockHitResult hit = m_41435_(
                level, player, ClipContext.Fluid.ANY);
        return hit.m_6662_() == HitResult.Type.BLOCK
                && level.m_6425_(hit.m_82425_()).m_205070_(FluidTags.f_13131_);
    }

    @Override
    public int m_8105_(ItemStack stack) { return WASH_TICKS; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack pan = player.m_21120_(hand);
        // An empty pan and a pan away from water get different results back, and neither starts
        // the hold.
        if (load(pan) == Load.EMPTY) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_(
                        "Scoop up dirt, sand or gravel first (right-click the block)")
                        .m_130940_(ChatFormatting.YELLOW), true);
            return InteractionResultHolder.m_19098_(pan);
        }
        if (!nearWater(level, player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_(
                        "You need water to wash it - stand in water or look at it")
                        .m_130940_(ChatFormatting.YELLOW), true);
            return InteractionResultHolder.m_19100_(pan);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(pan);
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {
        if (level.f_46443_ || !(user instanceof Player player)) return;
        // Checks every 10 ticks of elapsed hold time: remaining 70 with WASH_TICKS 80 is 10
        // elapsed, so it runs, while 75 does not.
        if ((WASH_TICKS - remaining) % 10 != 0) return;
        if (!nearWater(level, player)) {
            // Leaving water ends the use early, so m_5922_ does not run and the load stays in the
            // pan.
            player.m_5810_();
            return;
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11917_,
                SoundSource.PLAYERS, 0.3f, 1.1f + level.f_46441_.m_188501_() * 0.5f);
        // Particles are spawned through ServerLevel: eight around a point 0.9 above the player's
        // position.
        if (level instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123769_, player.m_20185_(),
                    player.m_20186_() + 0.9, player.m_20189_(), 8, 0.3, 0.1, 0.3, 0.1);
    }

    @Override
    public ItemStack m_5922_(ItemStack pan, Level level, LivingEntity user) {
        // Needs a server level and a player; a pan that is already empty comes back unchanged.
        if (level.f_46443_ || !(user instanceof Player player)
                || !(level instanceof ServerLevel serverLevel)) return pan;
        Load l = load(pan);
        if (l == Load.EMPTY) return pan;

        // Drops fire only after a full WASH_TICKS hold.
        LootTable table = serverLevel.m_7654_().m_278653_().m_278676_(
                new ResourceLocation("srmforge", "gameplay/panning_" + l.name().toLowerCase()));
        // The table above is srmforge:gameplay/panning_ plus the lowercase load name, so GRAVEL
        // gives panning_gravel; the params pass in the player's position and the player.
        LootParams params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                .m_287286_(LootContextParams.f_81455_, player)
                .m_287235_(LootContextParamSets.f_81416_);

        boolean found = false;
        // Each non-empty drop gets its own message and goes to the inventory, or is dropped at the
        // player if the inventory does not take it.
        for (ItemStack drop : table.m_287195_(params)) {
            if (drop.m_41619_()) continue;
            found = true;
            player.m_5661_(
                    Component.m_237113_("Found: ").m_7220_(drop.m_41786_())
                            .m_130940_(ChatFormatting.GOLD), true);
            if (!player.m_150109_().m_36054_(drop)) player.m_36176_(drop, false);
        }
        if (found)
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12019_,
                    SoundSource.PLAYERS, 0.5f, 1.4f);
        else
            player.m_5661_(Component.m_237113_("Nothing but mud")
                    .m_130940_(ChatFormatting.GRAY), true);

        // The load is cleared whether or not anything was found, so each scoop washes only once.
        setLoad(pan, Load.EMPTY);
        // Damage is skipped when the player's f_35937_ ability flag is set; the callback gets the
        // slot of the hand in use.
        if (!player.m_150110_().f_35937_) {
            InteractionHand hand = player.m_7655_();
            pan.m_41622_(1, player, p -> p.m_21166_(hand == InteractionHand.MAIN_HAND
                    ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
        }
        return pan;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // The text follows the stored load, so the same item shows either scoop or wash
        // instructions.
        Load l = load(stack);
        if (l == Load.EMPTY)
            tooltip.add(Component.m_237113_("Right-click dirt, sand or gravel to scoop it up")
                    .m_130940_(ChatFormatting.GRAY));
        else {
            tooltip.add(Component.m_237113_("Holding " + l.name().toLowerCase())
                    .m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237113_("Stand in water and hold right-click for 4 seconds to wash it")
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
