/*
 * Holds the inputs for a discount simulation as plain data over the same part and service line
 * types, mapped to JSON by Gson through the SerializedName keys.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento
import com.google.gson.annotations.SerializedName

/**
 * For similar values the keys differ from GravarOrcamentoParametros: numeroOrcamento travels as
 * Orcamento, and discounts use plural, shortened keys such as ValorDescontoPecas and
 * PercDescontoPecas. So each class's JSON must use its own keys. This class has no date fields.
 */
data class SimularDescontoParametros(

    @SerializedName(value = "Contato")
    val contato: Int,

    @SerializedName(value = "Orcamento")
    val numeroOrcamento: Int,

    @SerializedName(value = "Pecas")
    val pecas: List<PecaModuloOrcamento>,

    @SerializedName(value = "Servicos")
    val servicos: List<ServicoModuloOrcamento>,

    @SerializedName(value = "ValorDescontoPecas")
    val valorDescontoPecas: Double,

    @SerializedName(value = "ValorDescontoServicos")
    val valorDescontoServicos: Double,

    @SerializedName(value = "PercDescontoPecas")
    val percDescontoPecas: Double,

    @SerializedName(value = "PercDescontoServicos")
    val percDescontoServicos: Double,

    @SerializedName(value = "UsuarioAprovador")
    val usuarioAprovador: Int?,

    @SerializedName(value = "UtilizaDescontoAprovadoMaiorPecas")
    val utilizaDescontoAprovadoMaiorPecas: Boolean?,

    @SerializedName(value = "UtilizaDescontoAprovadoMaiorServicos")
    val utilizaDescontoAprovadoMaiorServicos: Boolean?,

    @SerializedName(value = "Empresa")
    val empresa: Int,

    @SerializedName(value = "Revenda")
    val revenda: Int
)
