/*
 * Pairs a company number with a resale number, serialized by Gson as Empresa and Revenda, and
 * builds such pairs from dotted text into a Filtro's set.
 */
package br.linx.dmscore.api.model.consultaEstoque

import com.google.gson.annotations.SerializedName

data class FiliaisEmpresaRevenda(
    @SerializedName("Empresa")
    var empresa: Int,
    @SerializedName("Revenda")
    var revenda: Int
) {

    companion object {
        // Parses "empresa.revenda" and adds it to the filter when both parts are numeric
        @JvmStatic
        fun createByFiliais(filial: String, filtro: Filtro) {
            filial.split(".").let {
                // Only the first and last pieces count: "1.2.3" adds (1, 3) and "7" adds (7, 7),
                // and an equal pair already in the set is kept once.
                if (it.first().toIntOrNull() != null && it.last().toIntOrNull() != null) {
                    filtro.filiais.add(
                        FiliaisEmpresaRevenda(
                            it.first().toInt(),
                            it.last().toInt()
                        )
                    )
                }
            }
        }
    }
}
