/*
 * Holds three availability flags for a Filtro, sent by Gson under Disponibilidades, and fill turns
 * a list of integer codes into those flags.
 */
package br.linx.dmscore.api.model.consultaEstoque

import com.google.gson.annotations.SerializedName

data class FiltroDisponibilidades(
    @SerializedName("Disponivel")
    var disponivel: Boolean,
    @SerializedName("Reservado")
    var reservado: Boolean,
    @SerializedName("Vendido")
    var vendido: Boolean
) {

    companion object {

        // Codes: 1 = disponível, 2 = reservado, 3 = vendido
        @JvmStatic
        fun fill(disponibilidades: ArrayList<Int>, filtro: Filtro) {
            // An all-false object is created only when none exists, so an existing one is reused
            // and overwritten.
            if (filtro.disponibilidade == null) {
                filtro.disponibilidade = FiltroDisponibilidades(
                    disponivel = false,
                    reservado = false,
                    vendido = false
                )
            }

            if (filtro.disponibilidade != null) {
                // Every flag is reset from the list, so [1, 3] makes reservado false even if it
                // was true before, and other codes are ignored.
                filtro.disponibilidade?.disponivel = disponibilidades.contains(1)
                filtro.disponibilidade?.reservado = disponibilidades.contains(2)
                filtro.disponibilidade?.vendido = disponibilidades.contains(3)
            }
        }
    }
}
