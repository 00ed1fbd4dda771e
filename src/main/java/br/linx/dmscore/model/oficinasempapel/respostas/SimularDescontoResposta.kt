/*
 * Holds a discount simulation result read through Gson, pairing part and service item lists with
 * totals, taxes and the discount percentage and amount per category. Each property binds to a
 * capitalized JSON key via @SerializedName, so a Kotlin rename leaves the wire format intact while
 * editing an annotation string breaks the mapping.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equal contents compare equal and copy() derives variants; only the
 * confirmation text, approver and function may be null.
 */
data class SimularDescontoResposta(
    @SerializedName("Pecas")
    val pecas: List<PecaModuloOrcamento>,
    @SerializedName("Servicos")
    val servicos: List<ServicoModuloOrcamento>,
    @SerializedName("TextoDeConfirmacao")
    val textoConfirmacao: String?,
    @SerializedName("UsuarioAprovador")
    val usuarioAprovador: Int?,
    @SerializedName("Funcao")
    val funcao: Int?,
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
    val valorIcmsDesconto: Double,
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
