/*
 * Carries a work order's payment summary for payhub: parts and service totals and discounts,
 * withheld tax amounts, franchise and additional values, the overall total, and the items to pay.
 * Property names map to capitalized JSON keys, except isPagarme, which keeps its lowercase key.
 */
package br.linx.dmscore.model.payhub.inicializabalcao

import com.google.gson.annotations.SerializedName

/**
 * isPagarme is the only nullable property, so JSON that omits it still fits the declared type.
 */
data class PecInterfacePayhub(
    @SerializedName("TipoServicoOS")
    val tipoServicoOS: String,
    @SerializedName("NumeroOS")
    val numeroOS: Long,
    @SerializedName("DescontoTotalEmPecas")
    val descontoTotalEmPecas: Double,
    @SerializedName("ValorTotalEmPecas")
    val valorTotalEmPecas: Double,
    @SerializedName("DescontoTotalEmServicos")
    val descontoTotalEmServicos: Double,
    @SerializedName("ValorTotalEmServicos")
    val valorTotalEmServicos: Double,
    @SerializedName("ValorFranquia")
    val valorFranquia: Double,
    @SerializedName("ValorIssRetido")
    val valorIssRetido: Double,
    @SerializedName("ValorIcmsRetido")
    val valorIcmsRetido: Double,
    @SerializedName("ValorPCC")
    val valorPCC: Double,
    @SerializedName("ValorAdicional")
    val valorAdicional: Double,
    @SerializedName("ValorTotal")
    val valorTotal: Double,
    @SerializedName("ItensParaPagar")
    val itensParaPagar: List<PecLancamentosItensPayhub>,
    @SerializedName("isPagarme")
    val isPagarme: Boolean?,
)
