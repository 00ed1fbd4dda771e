package br.linx.dmscore.model.oficinasempapel

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson runs and the
 * list defaults apply when pecas, servicos or mecanicos is missing from the response.
 * Property names differ from keys: nroOrcamento reads "Orcamento".
 */
data class Orcamento(
    @SerializedName("DataOrcamento")
    val data: Date = Date(),

    @SerializedName("Situacao")
    val situacao: Int = 0,

    @SerializedName("SituacaoDescricao")
    val descricaoSituacao: String = "",

    @SerializedName("ValorFranquia")
    val franquia: Double = 0.0,

    @SerializedName("Aprovado")
    val aprovado: Boolean = false,

    @SerializedName("Observacao")
    val observacao:String? = null,

    @SerializedName("Pecas")
    val pecas: List<PecaModuloOrcamento> = arrayListOf(),

    @SerializedName("Servicos")
    val servicos: List<ServicoModuloOrcamento> = arrayListOf(),

    @SerializedName("Mecanicos")
    var mecanicos: List<Mecanico> = emptyList(),

    @SerializedName("Empresa")
    val empresa: Int = 0,

    @SerializedName("Revenda")
    val revenda: Int = 0,

    @SerializedName("Contato")
    val contato: Int = 0,

    @SerializedName("Orcamento")
    val nroOrcamento: Int = 0,

    @SerializedName("DataInicio")
    val dataInicio: Date? = null,

    @SerializedName("DataFim")
    val dataFim: Date? = null,

    @SerializedName("DataValidade")
    val dataValidade: Date? = null,

    @SerializedName("PercentualDescontoPeca")
    val percentualDescontoPeca: Double = 0.0,

    @SerializedName("PercentualDescontoServico")
    val percentualDescontoServico: Double = 0.0,

    @SerializedName("ValorDescontoPeca")
    val valorDescontoPeca: Double = 0.0,

    @SerializedName("ValorDescontoServico")
    val valorDescontoServico: Double = 0.0
)
