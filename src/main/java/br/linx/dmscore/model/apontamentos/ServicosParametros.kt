/*
 * Pairs a service code with an entry number, serialized by Gson under capitalized keys.
 */
package br.linx.dmscore.model.apontamentos

import com.google.gson.annotations.SerializedName

data class ServicosParametros(
        @SerializedName("Servico")
        val servico: Int,
        @SerializedName("NroLancamento")
        val nroLancamento: Int
)
