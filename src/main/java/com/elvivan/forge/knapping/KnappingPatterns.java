/*
 * Holds a fixed catalogue of knapping shapes as immutable records. Each record pairs a display
 * name and a result item id with ten row strings of ten characters. A cell number from 0 to 99 is
 * split into a row and a column by dividing by ten and taking the remainder, so the same number
 * can address any of the shapes.
 */
package com.elvivan.forge.knapping;

import java.util.List;

/**
 * The shapes a flint piece can be knapped into: one for each flint head in
 * {@link KnappingRegistry#HEADS}, in the same order. Each is a 10x10 silhouette, '#' marking the
 * cells the head keeps; cell = row * 10 + column.
 */
public final class KnappingPatterns {
    /**
     * Only static data lives here, so the class is never instantiated.
     */
    private KnappingPatterns() {}

    /** A named shape and the item id it gives. */
    public record Pattern(String name, String result, String... rows) {
        /** Whether the shape keeps this cell. */
        public boolean keep(int cell) {
            // Division picks the row and the remainder picks the column. For cell 23 in the axe
            // head, row 2 is ".#######..", and column 3 there is '#', so the cell is kept. A cell
            // outside 0 to 99, or a row shorter than ten characters, throws instead of returning
            // false.
            return rows[cell / 10].charAt(cell % 10) == '#';
        }
    }

    /**
     * The list holds six shapes and cannot be modified. Its order is the contract with HEADS, so
     * inserting or reordering a shape shifts which head each index yields. In the pickaxe head,
     * row 4 "##......##" keeps cells 40, 41, 48 and 49.
     */
    public static final List<Pattern> ALL = List.of(
            new Pattern("Axe head", "srmforge:flint_axe_head",
                    "..........",
                    "..#####...",
                    ".#######..",
                    ".########.",
                    ".########.",
                    ".#######..",
                    "..######..",
                    "...####...",
                    "....##....",
                    ".........."),
            new Pattern("Pickaxe head", "srmforge:flint_pickaxe_head",
                    "..........",
                    "..........",
                    "..######..",
                    ".########.",
                    "##......##",
                    "#........#",
                    "..........",
                    "..........",
                    "..........",
                    ".........."),
            new Pattern("Shovel head", "srmforge:flint_shovel_head",
                    "..........",
                    "...####...",
                    "..######..",
                    "..######..",
                    "..######..",
                    "..######..",
                    "..######..",
                    "...####...",
                    "....##....",
                    ".........."),
            new Pattern("Hoe head", "srmforge:flint_hoe_head",
                    "..........",
                    "..........",
                    ".#######..",
                    ".########.",
                    ".......##.",
                    "........#.",
                    "..........",
                    "..........",
                    "..........",
                    ".........."),
            new Pattern("Knife blade", "srmforge:flint_knife_blade",
                    "........#.",
                    ".......##.",
                    "......###.",
                    ".....###..",
                    "....###...",
                    "...###....",
                    "..###.....",
                    ".###......",
                    ".##.......",
                    ".........."),
            new Pattern("Prospector pick head", "srmforge:flint_prospector_pick_head",
                    "..........",
                    "..........",
                    "..........",
                    "...####...",
                    ".########.",
                    "##......##",
                    "..........",
                    "..........",
                    "..........",
                    ".........."));
}
