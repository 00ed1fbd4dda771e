/*
 * Holds a quote's parts and services lists together with its totals, tax values, and discount
 * amounts and percentages, all read by Gson from the key named in each SerializedName.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento

import com.google.gson.annotations.SerializedName

/**
 * The empty-list defaults apply only when this class is built from Kotlin with those arguments
 * left out. The vlorIcmsDesconto property is still bound to the ValorIcmsDesconto key, so renaming
 * the property leaves the JSON mapping unchanged.
 */
data class ObterItensOrcamentoResposta(
    @SerializedName("Pecas")
    val pecas: List<PecaModuloOrcamento> = ArrayList(),

    @SerializedName("Servicos")
    val servicos: List<ServicoModuloOrcamento> = ArrayList(),

    @SerializedName("TotalPecas")
    val totalPecas: Double,

    @SerializedName("TotalServicos")
    val totalServicos: Double,

    @SerializedName("TotalBruto")
    val totalBruto: Double,

    @SerializedName("ValorPcc")
    val valorPcc: Double,

    @SerializedName("ValorIss")
    val valorIss: Double,

    @SerializedName("ValorIcmsDesconto")
    val vlorIcmsDesconto: Double,

    @SerializedName("Total")
    val total: Double,

    @SerializedName("PercentualDescontoPeca")
    val percentualDescontoPeca: Double,

    @SerializedName("ValorDescontoPeca")
    val valorDescontoPeca: Double,

    @SerializedName("PercentualDescontoServico")
    val percentualDescontoServico: Double,

    @SerializedName("ValorDescontoServico")
    val valorDescontoServico: Double
)
