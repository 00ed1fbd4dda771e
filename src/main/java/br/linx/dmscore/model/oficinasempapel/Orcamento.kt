package br.linx.dmscore.model.oficinasempapel

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * This class has no no-arg constructor, so Gson builds it without running the constructor and the
 * list defaults never apply. A missing key leaves pecas, servicos or mecanicos null despite their
 * non-null types. Property names differ from keys: nroOrcamento reads "Orcamento".
 */
data class Orcamento(
    @SerializedName("DataOrcamento")
    val data: Date,

    @SerializedName("Situacao")
    val situacao: Int,

    @SerializedName("SituacaoDescricao")
    val descricaoSituacao: String,

    @SerializedName("ValorFranquia")
    val franquia: Double,

    @SerializedName("Aprovado")
    val aprovado: Boolean,

    @SerializedName("Observacao")
    val observacao:String?,

    @SerializedName("Pecas")
    val pecas: List<PecaModuloOrcamento> = arrayListOf(),

    @SerializedName("Servicos")
    val servicos: List<ServicoModuloOrcamento> = arrayListOf(),

    @SerializedName("Mecanicos")
    var mecanicos: List<Mecanico> = emptyList(),

    @SerializedName("Empresa")
    val empresa: Int,

    @SerializedName("Revenda")
    val revenda: Int,

    @SerializedName("Contato")
    val contato: Int,

    @SerializedName("Orcamento")
    val nroOrcamento: Int,

    @SerializedName("DataInicio")
    val dataInicio: Date?,

    @SerializedName("DataFim")
    val dataFim: Date?,

    @SerializedName("DataValidade")
    val dataValidade: Date?,

    @SerializedName("PercentualDescontoPeca")
    val percentualDescontoPeca: Double,

    @SerializedName("PercentualDescontoServico")
    val percentualDescontoServico: Double,

    @SerializedName("ValorDescontoPeca")
    val valorDescontoPeca: Double,

    @SerializedName("ValorDescontoServico")
    val valorDescontoServico: Double
)
