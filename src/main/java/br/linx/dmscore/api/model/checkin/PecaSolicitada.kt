/*
 * One PecaSolicitada entry from a request's ListPecas, carrying the same Empresa, Revenda,
 * NroCheckin and NroSolicitacao keys as its parent, with quantity and unit value held as Doubles.
 */
package br.linx.dmscore.api.model.checkin

import com.google.gson.annotations.SerializedName

/**
 * Defaults let Gson build it without arguments, so missing numeric keys read as zero.
 */
class PecaSolicitada(
        @SerializedName("Empresa")
        var empresa: Int = 0,
        @SerializedName("Revenda")
        var codigoCheckin: Int = 0,
        @SerializedName("NroCheckin")
        var nroCheckin: Int = 0,
        @SerializedName("NroSolicitacao")
        var nroSolicitacao: Int = 0,
        @SerializedName("ItemEstoque")
        var itemEstoque: Int = 0,
        @SerializedName("Quantidade")
        var quantidade: Double = 0.0,
        @SerializedName("ValUnitario")
        var valorUnitario: Double = 0.0,
        @SerializedName("Kit")
        var kit: Int = 0,
        @SerializedName("NroLancamento")
        var nroLancamento: Int = 0
)
