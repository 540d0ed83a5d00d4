package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Minecraft (not the real API): what the server does with a player's clicks, in the
 * order the real server does it, with Forge's events on the way.
 */
public class ServerPlayerGameMode {
    private static final java.util.UUID WEAPON = java.util.UUID.nameUUIDFromBytes("weapon".getBytes());
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** A right-click on a block face: Forge's event, then the block's use, then the item's use on the block. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        ServerLevel level = player.m_284548_();
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5), face, pos, false);
        PlayerInteractEvent.RightClickBlock ev = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        if (ev.getUseBlock() != Event.Result.DENY) {
            boolean bypass = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_());
            if (!bypass || ev.getUseBlock() == Event.Result.ALLOW) {
                BlockState state = level.m_8055_(pos);
                InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
                if (r.m_19077_()) return r;
            }
        }
        if (stack.m_41619_() || ev.getUseItem() == Event.Result.DENY) return InteractionResult.PASS;
        if (player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    /** A right-click in the air with the item in the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        PlayerInteractEvent.RightClickItem ev = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (r.m_19095_() != stack) player.m_21008_(hand, r.m_19095_());
        return r.m_19089_();
    }

    /** A left-click on a block (the start of breaking); false when Forge's event cancelled it. */
    public boolean leftClick(BlockPos pos, Direction face) {
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face));
    }

    /** How fast the player breaks the block: the tool's speed, as Forge's event leaves it. */
    public float digSpeed(BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        float speed = player.m_21205_().m_41720_().m_8102_(player.m_21205_(), state);
        PlayerEvent.BreakSpeed ev = new PlayerEvent.BreakSpeed(player, state, speed);
        return MinecraftForge.EVENT_BUS.post(ev) ? -1 : ev.getNewSpeed();
    }

    /** Whether the block drops its loot for this player (Forge's harvest check). */
    public boolean canHarvest(BlockState state) {
        boolean ok = !state.m_60734_().properties().requiresTool || player.m_21205_().m_41720_().m_8096_(state);
        PlayerEvent.HarvestCheck ev = new PlayerEvent.HarvestCheck(player, state, ok);
        MinecraftForge.EVENT_BUS.post(ev);
        return ev.canHarvest();
    }

    /** Breaks the block: Forge's break event may stop it; loot drops when the player can harvest it. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        BlockEntity be = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, player);
        boolean harvest = canHarvest(state);
        ItemStack tool = player.m_21205_();
        ItemStack toolCopy = tool.m_41777_();
        if (!level.m_7471_(pos, false)) return false;
        if (!player.m_7500_()) {
            tool.m_41720_().m_6813_(tool, level, state, pos, player);
            if (harvest) state.m_60734_().m_6240_(level, player, pos, state, be, toolCopy);
        }
        return true;
    }

    /** The player attacks the entity with the held item. */
    public boolean attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return false;
        ItemStack held = player.m_21205_();
        float bonus = held.m_41720_() instanceof net.minecraft.world.item.SwordItem s ? s.m_43299_()
                : held.m_41720_() instanceof net.minecraft.world.item.DiggerItem d ? d.m_40338_() : 0;
        // The held stack's modifiers, as Forge's event leaves them, apply for this hit.
        ItemAttributeModifierEvent mods = new ItemAttributeModifierEvent(held, EquipmentSlot.MAINHAND);
        if (bonus != 0) mods.addModifier(Attributes.f_22281_, new AttributeModifier(WEAPON, "Weapon modifier", bonus, AttributeModifier.Operation.ADDITION));
        MinecraftForge.EVENT_BUS.post(mods);
        AttributeInstance attr = player.m_21051_(Attributes.f_22281_);
        mods.getModifiers().get(Attributes.f_22281_).forEach(attr::m_22118_);
        float damage = (float) attr.m_22135_();
        mods.getModifiers().get(Attributes.f_22281_).forEach(m -> attr.m_22120_(m.id()));
        boolean hurt = target.m_6469_(player.m_269291_().m_269075_(player), damage);
        if (hurt && target instanceof LivingEntity living) held.m_41720_().m_7579_(held, living, player);
        return hurt;
    }

    /** The player right-clicks the entity. */
    public InteractionResult interact(Entity target, InteractionHand hand) {
        return target.m_6096_(player, hand);
    }
}
