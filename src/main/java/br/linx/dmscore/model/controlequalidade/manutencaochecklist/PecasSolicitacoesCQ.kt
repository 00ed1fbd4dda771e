/*
 * Describes one parts line of a request as parsed from JSON by Gson. Quantity and discount
 * percentage use Double, while money amounts use Float. The class stores the totals it receives
 * and computes none of them.
 */
package br.linx.dmscore.model.controlequalidade.manutencaochecklist

import com.google.gson.annotations.SerializedName

class PecasSolicitacoesCQ (
    @SerializedName("ItemEstoquePub")
    val itemEstoquePub: String,
    @SerializedName("DesItemEstoque")
    val desItemEstoque: String,
    @SerializedName("Quantidade")
    val qtd: Double,
    @SerializedName("ValUnitario")
    val valUnitario: Float,
    @SerializedName("PerDesconto")
    val perDesconto: Double,
    @SerializedName("ValDesconto")
    val valDesconto: Float,
    @SerializedName("ValIpi")
    val valIpi: Float,
    @SerializedName("ValorIcmsRetido")
    val valIcmsRetido: Float,
    @SerializedName("ValTotal")
    val valTotal: Float,
)
