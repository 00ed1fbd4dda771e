/*
 * Fuel gauge levels, each pairing an integer code with a display label that toString returns.
 * fromInt maps a code back to its constant through a SparseArray filled once in the static
 * initializer.
 */
package linx.lib.model.oficina.veiculo;

import android.util.SparseArray;

public enum NivelCombustivel {
    /**
     * Codes follow declaration order, not fuel amount: the eighths come after FULL, at codes 5 to
     * 8.
     */
    EMPTY       (0, "E"),
    QUARTER     (1, "1/4"),
    HALF        (2, "1/2"),
    THREE_QUARTES(3, "3/4"),
    FULL        (4, "F"),
    AN_EIGHTS   (5, "1/8"),
    THREE_EIGHTS(6, "3/8"),
    FIVE_EIGHTS (7, "5/8"),
    SEVEN_EIGHTS(8, "7/8");

    private final int level;
    private final String label;

    NivelCombustivel(int level, String label) {
        this.level = level;
        this.label = label;
    }

    public int level() {
        return this.level;
    }
    public String label() { return this.label; }

    public String toString() {
        return this.label;
    }

    /**
     * Declared before the static block, so it already exists when the block fills it from
     * values().
     */
    private static final SparseArray<NivelCombustivel> intToEnum = new SparseArray<>();

    static {
        NivelCombustivel[] values = values();
        for(NivelCombustivel value : values){
            intToEnum.put(value.level, value);
        }
    }

    /**
     * SparseArray.get returns null for absent keys, so any code outside 0 to 8 yields null.
     */
    public static NivelCombustivel fromInt(int key) {
        return intToEnum.get(key);
    }
}
