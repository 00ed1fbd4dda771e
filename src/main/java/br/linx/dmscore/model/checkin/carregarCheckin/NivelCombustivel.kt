/*
 * Maps fuel-gauge readings to integer levels and display labels, with a SparseArray built once
 * from all constants for reverse lookup by level.
 */
package br.linx.dmscore.model.checkin.carregarCheckin

import android.util.SparseArray

enum class NivelCombustivel(private val level: Int, private val label: String) {
    EMPTY(0, "E"),
    QUARTER(1, "1/4"),
    HALF(2, "1/2"),
    THREE_QUARTES(3, "3/4"),
    FULL(4, "F"),
    AN_EIGHTS(5, "1/8"),
    THREE_EIGHTS(6, "3/8"),
    FIVE_EIGHTS(7, "5/8"),
    SEVEN_EIGHTS(8, "7/8"),
    ;

    fun level(): Int = level
    fun label(): String = label

    override fun toString(): String = label

    companion object {
        private val intToEnum: SparseArray<NivelCombustivel> =
            SparseArray<NivelCombustivel>().apply {
                for (it in values()) {
                    put(it.level, it)
                }
            }

        /**
         * Levels are codes and do not follow fuel order: fromInt(5) gives AN_EIGHTS, which is less
         * fuel than QUARTER at level 1.
         */
        fun fromInt(key: Int): NivelCombustivel = intToEnum[key]
    }
}
