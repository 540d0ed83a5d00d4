/*
 * A pullable storage entity. The server keeps the puller in pullerRef, mirrors its entity id into
 * synced data, and each server tick either drops a puller who is gone or more than 8 blocks off,
 * or steers the cart to trail them. While a player pulls, setPuller gives them a speed modifier
 * and takes it off the previous puller first. Damage is synced too: it builds from hits, drains
 * over time and breaks the cart past 60. Clients only glide toward positions the server sends and
 * spin the wheels by distance covered.
 */
package com.elvivan.forge.cart;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A wooden handcart with 108 slots of storage.
 *
 * Right-click starts or stops pulling it; the cart follows about FOLLOW blocks
 * behind the puller, whose movement speed drops by 15% while pulling.
 * Sneak + right-click opens its inventory. Once enough damage has built up it
 * breaks, dropping the cart item (unless broken in creative) and its contents.
 */
public class HandcartEntity extends Entity {
    public static final int SIZE = 108;

    /**
     * Synced entity id of the puller, -1 for none, which puller() looks up on either side.
     */
    private static final EntityDataAccessor<Integer> PULLER = SynchedEntityData.m_135353_(HandcartEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(HandcartEntity.class,
            EntityDataSerializers.f_135029_);

    /**
     * Fixed id of the slowdown modifier, so slow() can find and remove the one it added.
     */
    private static final UUID SLOW = UUID.fromString("5f0c7e2a-1c1e-4b7a-8a4e-5352d4ca7701");
    private static final double FOLLOW = 2.2;

    private final SimpleContainer inventory = new SimpleContainer(SIZE);
    /**
     * Server-side handle; clients leave it null and read PULLER through puller() instead.
     */
    private Player pullerRef;
    private int lerpSteps;
    private double lerpX, lerpY, lerpZ;
    private float lerpYRot;

    public float wheelSpin;
    public float wheelSpinO;

    public HandcartEntity(EntityType<? extends HandcartEntity> type, Level level) {
        super(type, level);
        // A one-block step height lets the cart climb full-block ledges while following.
        this.m_274367_(1.0f);
        this.f_19850_ = true;
    }

    public SimpleContainer inventory() {
        return inventory;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(PULLER, -1);
        this.f_19804_.m_135372_(DAMAGE, 0f);
    }

    public Player puller() {
        int id = this.f_19804_.m_135370_(PULLER);
        return id < 0 ? null
                : this.m_9236_().m_6815_(id) instanceof Player p ? p : null;
    }

    private void setPuller(Player p) {
        if (pullerRef != null)
            slow(pullerRef, false);
        pullerRef = p;
        this.f_19804_.m_135381_(PULLER, p == null ? -1 : p.m_19879_());
        if (p != null)
            slow(p, true);
    }

    private static void slow(Player p, boolean on) {
        AttributeInstance speed = p.m_21051_(Attributes.f_22279_);
        if (speed == null)
            return;
        // Removing by SLOW first keeps the modifier from stacking; MULTIPLY_TOTAL with -0.15
        // scales final speed by 0.85, so 0.1 becomes 0.085.
        speed.m_22120_(SLOW);
        if (on)
            speed.m_22118_(new AttributeModifier(SLOW, "Pulling a handcart", -0.15,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Clients just report success; the harness and menu are handled on the server.
        if (this.m_9236_().f_46443_)
            return InteractionResult.SUCCESS;
        if (player.m_36341_()) {
            if (player instanceof ServerPlayer sp)
                NetworkHooks.openScreen(sp, new SimpleMenuProvider((id, inv, p) -> new CartMenu(id, inv, this),
                        Component.m_237113_("Handcart")));
            return InteractionResult.CONSUME;
        }
        // Only the current puller can let go; anyone else clicking a pulled cart is told who holds
        // it.
        Player current = pullerRef;
        if (current == player) {
            setPuller(null);
            player.m_5661_(Component.m_237113_("You let go of the handcart")
                    .m_130940_(ChatFormatting.GRAY), true);
        } else if (current == null) {
            setPuller(player);
            player.m_5661_(Component.m_237113_("Pulling the handcart - right-click it again to let go,"
                    + " sneak + right-click to open it").m_130940_(ChatFormatting.GOLD), true);
        } else {
            player.m_5661_(Component.m_237113_(current.m_7755_().getString() + " is pulling this cart")
                    .m_130940_(ChatFormatting.YELLOW), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false; // other entities can't push it
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_ || m_213877_() || m_6673_(source))
            return false;
        // A creative-mode attacker breaks the cart at once, dropping its contents but no cart
        // item.
        boolean creative = source.m_7639_() instanceof Player p && p.m_150110_().f_35937_;
        // A hit of 3 adds 30, so three quick hits reach 90 and break it, while two hits 10 ticks
        // apart reach 25 + 30 = 55 and don't.
        this.f_19804_.m_135381_(DAMAGE, this.f_19804_.m_135370_(DAMAGE) + amount * 10f);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12634_, SoundSource.NEUTRAL, 1f, 0.9f);
        if (creative || this.f_19804_.m_135370_(DAMAGE) > 60f) {
            if (!creative)
                m_19983_(new ItemStack(CartRegistry.HANDCART_ITEM.get()));
            Containers.m_18998_(this.m_9236_(), this, inventory);
            this.m_146870_();
        }
        return true;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Letting go here strips the slowdown from the puller whenever the cart leaves the world.
        if (!this.m_9236_().f_46443_)
            setPuller(null);
        super.m_142687_(reason);
    }

    @Override
    public ItemStack m_142340_() {
        return new ItemStack(CartRegistry.HANDCART_ITEM.get());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Damage fades by 0.5 per tick, so a full 60 clears in 120 ticks.
        if (this.f_19804_.m_135370_(DAMAGE) > 0)
            this.f_19804_.m_135381_(DAMAGE, Math.max(0, this.f_19804_.m_135370_(DAMAGE) - 0.5f));

        if (this.m_9236_().f_46443_) {
            // Wheels turn with the distance travelled.
            this.wheelSpinO = this.wheelSpin;
            // Each tick covers 1/lerpSteps of what is left: with 5 it moves a fifth of the way,
            // then a quarter of the rest, and lands on the target after five ticks.
            if (lerpSteps > 0) {
                double nx = m_20185_() + (lerpX - m_20185_()) / lerpSteps;
                double ny = m_20186_() + (lerpY - m_20186_()) / lerpSteps;
                double nz = m_20189_() + (lerpZ - m_20189_()) / lerpSteps;
                // Only horizontal distance turns the wheels, at 2.5 units of spin per block.
                double moved = Math.sqrt((nx - m_20185_()) * (nx - m_20185_()) + (nz - m_20189_()) * (nz - m_20189_()));
                this.wheelSpin += (float) moved * 2.5f;
                m_146922_(m_146908_() + Mth.m_14177_(lerpYRot - m_146908_()) / lerpSteps);
                m_6034_(nx, ny, nz);
                lerpSteps--;
            }
            return;
        }

        Player puller = pullerRef;
        // Drop a harness that's gone bad — dead, spectating, wandered off.
        if (puller != null && (puller.m_213877_() || !puller.m_6084_() || puller.m_5833_()
                || puller.m_9236_() != this.m_9236_() || m_20270_(puller) > 8f)) {
            setPuller(null);
            puller = null;
        }

        Vec3 motion = m_20184_();
        // With no puller the horizontal speed halves each tick, so a shove dies out quickly.
        double mx = motion.f_82479_ * 0.5, mz = motion.f_82481_ * 0.5;
        if (puller != null) {
            double dx = puller.m_20185_() - m_20185_(), dz = puller.m_20189_() - m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > 0.01) {
                // atan2 gives the angle toward the puller, and subtracting 90 turns it into the
                // yaw: a puller straight along +z gives 90 - 90 = 0.
                m_146922_((float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90f);
                // Steps by the gap beyond FOLLOW, at most 0.7 per tick: at distance 5 it moves
                // 0.7; at 2.5 it moves 0.3 and stops at 2.2; nearer than 2.2 it stands still.
                double gap = dist - FOLLOW;
                if (gap > 0) {
                    double step = Math.min(gap, 0.7);
                    mx = dx / dist * step;
                    mz = dz / dist * step;
                } else {
                    mx = mz = 0;
                }
            }
        }
        // In the air the cart gains 0.08 of downward speed per tick, up to 1.0; in water a small
        // upward 0.02 replaces that, so it floats up.
        double my = m_20096_() ? 0 : Math.max(-1.0, motion.f_82480_ - 0.08);
        if (this.m_20069_())
            my = 0.02;
        m_20334_(mx, my, mz);
        this.m_6478_(MoverType.SELF, this.m_20184_());
    }

    // ---- client spawning and interpolation ------------------------------

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        // The extra 2 steps stretch the glide a little beyond the requested step count.
        this.lerpSteps = steps + 2;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The container is copied into a list because the save helper works on lists; only items
        // are written, so puller and damage start over after a reload.
        NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
        for (int i = 0; i < SIZE; i++)
            items.set(i, inventory.m_8020_(i));
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // All 108 slots are overwritten, so slots missing from the tag come back empty.
        NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        for (int i = 0; i < SIZE; i++)
            inventory.m_6836_(i, items.get(i));
    }
}
