/*
 * Gson model of a kit part. Every field is a nullable var, so a missing key stays null, and
 * ValorTotal is read from the JSON rather than computed.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class PecasKit (
        @SerializedName("ItemEstoque")
        var itemEstoque: Int?,
        @SerializedName("ItemEstoquePublico")
        var itemEstoquePublico: String?,
        @SerializedName("Quantidade")
        var quantidade: Double?,
        @SerializedName("ValorUnitario")
        var valorUnitario: Double?,
        @SerializedName("Descricao")
        var descricao: String?,
        @SerializedName("ValorTotal")
        var valorTotal: Double?
)
