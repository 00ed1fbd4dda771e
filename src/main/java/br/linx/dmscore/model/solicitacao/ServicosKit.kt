/*
 * Gson model of a kit service. All fields are nullable vars, so a missing key stays null, and
 * ValorTotal comes straight from the JSON.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class ServicosKit (
        @SerializedName("Servico")
        var servico: Int?,
        @SerializedName("MaoDeObra")
        var maoDeObra: String?,
        @SerializedName("UnidadeTempo")
        var unidadeTempo: Double?,
        @SerializedName("ValorUnitario")
        var valorUnitario: Double?,
        @SerializedName("Descricao")
        var descricao: String?,
        @SerializedName("ValorTotal")
        var valorTotal: Double?
)
