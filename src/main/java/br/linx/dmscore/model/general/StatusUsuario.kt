/*
 * Pairs user status codes 1 to 3 with ARGB color ints; fromInt looks a code up in a SparseArray
 * built once from values() and returns null for an unknown code.
 */
package br.linx.dmscore.model.general

import android.util.SparseArray

enum class StatusUsuario(private val value: Int, private val color: Int) {
    DISPONIVEL(1, -0xff0100),
    OCUPADO(2, -0x10000),
    INDISPONIVEL(3, -0x777778);

    fun value() = value

    fun color() = color

    companion object {

        private val intToEnum = SparseArray<StatusUsuario>().also { array ->
            values().forEach { array.put(it.value, it) }
        }

        @JvmStatic
        fun fromInt(i: Int) = intToEnum[i]
    }
}
