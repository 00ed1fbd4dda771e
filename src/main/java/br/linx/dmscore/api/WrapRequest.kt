/*
 * Bundles page number, page size and a generic extra payload into a paging request that Gson
 * serializes.
 */
package br.linx.dmscore.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class WrapRequest <T>(
    @SerializedName("Pagina" ) val pagina : Int,
    @SerializedName("ItensPorPagina" ) val itensPorPagina : Int,
    @SerializedName("DadosAdicionais" ) val value: T
) {
    fun toJson(): String = Gson().toJson(this)
}
