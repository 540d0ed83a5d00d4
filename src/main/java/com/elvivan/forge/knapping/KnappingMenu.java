package com.elvivan.forge.knapping;

import java.util.ArrayDeque;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A flint piece on the table: 10x10 cells stored as a bitmap in synced data, plus the current
 * shape's number. Striking a cell the shape needs cracks the piece; striking other cells removes
 * them, and cells cut off from the shape fall away. Once only the shape remains, a flint is spent
 * and the result is handed over. All changes happen on the server.
 */
public class KnappingMenu extends AbstractContainerMenu {

    /**
     * The grid is 10 wide, so cell = y * 10 + x, and breakLoose relies on this.
     */
    public static final int CELLS = 100;
    /** Data slots: the cell bitmap (100 bits = 7 words of 15 bits, so every slot fits in a
     *  non-negative short) plus the current shape number. */
    private static final int WORDS = 7;

    /**
     * Slots 0 to 6 hold the cell bitmap and slot 7 the shape number, where -1 means none is
     * chosen.
     */
    private final ContainerData data;
    private final BlockPos pos;
    private final Player player;

    public KnappingMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client side: the position comes from the buffer written when the screen opens, and the
        // slot values arrive through menu syncing.
        this(id, inv, buf.m_130135_(), new SimpleContainerData(WORDS + 1)); // client-side factory
    }

    public KnappingMenu(int id, Inventory inv, BlockPos pos) {
        this(id, inv, pos, new SimpleContainerData(WORDS + 1));
        // Server side: with no shape chosen, every cell strike is rejected until a shape button is
        // pressed.
        data.m_8050_(WORDS, -1);
        fill();
    }

    private KnappingMenu(int id, Inventory inv, BlockPos pos, ContainerData data) {
        super(KnappingRegistry.KNAPPING_MENU.get(), id);
        this.pos = pos;
        this.data = data;
        this.player = inv.f_35978_;
        // Registering the data slots keeps the bitmap and the shape number synced to the client.
        m_38884_(data);
    }

    public int shape() { return data.m_6413_(WORDS); }

    public boolean present(int cell) {
        // Example: cell 37 sits in word 2 at bit 7, since 37 / 15 = 2 and 37 % 15 = 7.
        return (data.m_6413_(cell / 15) >> (cell % 15) & 1) != 0;
    }

    private void set(int cell, boolean on) {
        int w = cell / 15;
        int v = data.m_6413_(w);
        // The bit is never above 14, so a word stays at or below 32767.
        v = on ? v | (1 << cell % 15) : v & ~(1 << cell % 15);
        data.m_8050_(w, v);
    }

    private void fill() {
        for (int c = 0; c < CELLS; c++) set(c, true);
    }

    /**
     * Button ids 0 to 99 strike that cell and 100 + n picks shape n; the client only accepts the
     * click, and the server makes every change.
     */
    @Override public boolean m_6366_(Player p, int id) {
        if (!(p instanceof ServerPlayer sp)) return true;
        // Picking a shape, even the same one again, resets the piece to whole.
        if (id >= CELLS) { // pick a shape
            int n = id - CELLS;
            if (n < 0 || n >= KnappingPatterns.ALL.size()) return false;
            data.m_8050_(WORDS, n);
            fill();
            return true;
        }
        int shape = shape();
        // Strikes are rejected before a shape is chosen, for ids off the grid, and on cells
        // already removed.
        if (shape < 0 || id < 0 || id >= CELLS || !present(id)) return false;

        KnappingPatterns.Pattern pattern = KnappingPatterns.ALL.get(shape);
        if (pattern.keep(id)) { // struck a cell the shape needs: the piece cracks
            useFlint(sp);
            sp.m_9236_().m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.PLAYERS, 0.9F, 1.4F);
            sp.m_5661_(Component.m_237113_(
                    "The flint cracked! Start again with a new piece."), true);
            fill();
            if (!hasFlint(sp)) sp.m_6915_(); // no flint left: close the table
            return true;
        }

        // remove the struck cell; cells cut off from the shape fall away
        set(id, false);
        int broke = breakLoose(pattern);
        sp.m_9236_().m_5594_(null, pos, SoundEvents.f_12446_, SoundSource.PLAYERS, 0.7F,
                1.3F + sp.m_217043_().m_188501_() * 0.4F);
        if (broke > 0) sp.m_9236_().m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.PLAYERS, 0.5F, 1.6F);
        // The shape is done only once every remaining cell belongs to it.
        for (int c = 0; c < CELLS; c++) if (present(c) && !pattern.keep(c)) return true; // cells outside the shape remain

        Item out = ForgeRegistries.ITEMS.getValue(new ResourceLocation(pattern.result()));
        // The result is given only when the item resolves and a flint could actually be taken; the
        // piece resets either way.
        if (out != null && useFlint(sp)) { // shape finished: spend a flint and hand over the result
            ItemStack head = new ItemStack(out);
            if (!sp.m_150109_().m_36054_(head)) sp.m_36176_(head, false); // inventory full: drop it
            sp.m_9236_().m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.PLAYERS, 0.6F, 1.2F);
            sp.m_5661_(Component.m_237113_(
                    "Knapped a flint " + pattern.name().toLowerCase(Locale.ROOT)), true);
        }
        fill(); // start over with a whole piece
        if (!hasFlint(sp)) sp.m_6915_(); // no flint left: close the table
        return true;
    }

    /** Cells no longer connected to the remaining cells of the shape break loose. Returns how
     *  many fell. */
    private int breakLoose(KnappingPatterns.Pattern pattern) {
        // The grid width must match CELLS = 10 * 10.
        int width = 10;
        boolean[] connected = new boolean[CELLS];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        // The flood fill starts from the shape's remaining cells; a shape that keeps no cells
        // would make every cell fall.
        for (int c = 0; c < CELLS; c++) {
            if (present(c) && pattern.keep(c)) {
                connected[c] = true;
                queue.add(c);
            }
        }
        while (!queue.isEmpty()) { // flood fill outward from the shape
            int c = queue.poll();
            int x = c % width, y = c / width;
            // -1 marks a neighbour beyond the grid edge, so left and right steps never wrap into
            // the next row.
            int[] next = {x > 0 ? c - 1 : -1, x < width - 1 ? c + 1 : -1,
                    y > 0 ? c - width : -1, y < width - 1 ? c + width : -1};
            for (int neighbour : next) {
                if (neighbour >= 0 && !connected[neighbour] && present(neighbour)) {
                    connected[neighbour] = true;
                    queue.add(neighbour);
                }
            }
        }
        int broke = 0;
        for (int c = 0; c < CELLS; c++) {
            if (present(c) && !connected[c]) {
                set(c, false);
                broke++;
            }
        }
        return broke;
    }

    private static boolean hasFlint(Player p) {
        // Creative players always count as having flint.
        return p.m_150110_().f_35937_ || p.m_150109_().m_36063_(new ItemStack(Items.f_42484_));
    }

    private static boolean useFlint(Player p) {
        if (p.m_150110_().f_35937_) return true; // creative: free
        Inventory inv = p.m_150109_();
        // The flint is taken from the first inventory slot that holds it.
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_150930_(Items.f_42484_)) {
                inv.m_8020_(i).m_41774_(1);
                return true;
            }
        }
        return false;
    }

    /**
     * The menu has no slots, so shift-clicking moves nothing.
     */
    @Override public ItemStack m_7648_(Player p, int index) { return ItemStack.f_41583_; }

    @Override public boolean m_6875_(Player p) {
        // The squared distance 64 means 8 blocks from the block centre; the table also closes once
        // no flint is left.
        return p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) < 64 && hasFlint(p);
    }
}
