/*
 * Holds one request's parameters as plain data, with no logic: part and service lines, approver
 * and discount settings, company, Revenda, contact and budget numbers, dates, and part and service
 * discounts. Gson maps each property to the PascalCase key in its SerializedName, so those
 * strings, not the Kotlin names, are the JSON contract.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only usuarioAprovador, the two UtilizaDescontoAprovadoMaior flags, dataInicio and dataFim are
 * nullable; every other field, dataValidade included, is declared non-null. Each discount is kept
 * as both a percentage and an amount, under singular keys such as PercentualDescontoPeca.
 */
data class GravarOrcamentoParametros(

    @SerializedName(value = "Pecas")
    val pecas: List<PecaModuloOrcamento>,

    @SerializedName(value = "Servicos")
    val servicos: List<ServicoModuloOrcamento>,

    @SerializedName(value = "UsuarioAprovador")
    val usuarioAprovador: Int?,

    @SerializedName(value = "UtilizaDescontoAprovadoMaiorPecas")
    val utilizaDescontoAprovadoMaiorPecas: Boolean?,

    @SerializedName(value = "UtilizaDescontoAprovadoMaiorServicos")
    val utilizaDescontoAprovadoMaiorServicos: Boolean?,

    @SerializedName(value = "Empresa")
    val empresa: Int,

    @SerializedName(value = "Revenda")
    val revenda: Int,

    @SerializedName(value = "Contato")
    val contato: Int,

    @SerializedName(value = "Orcamento")
    val orcamento: Int,

    @SerializedName(value = "DataInicio")
    val dataInicio: Date?,

    @SerializedName(value = "DataFim")
    val dataFim: Date?,

    @SerializedName(value = "DataValidade")
    val dataValidade: Date,

    @SerializedName(value = "PercentualDescontoPeca")
    val percentualDescontoPeca: Double,

    @SerializedName(value = "ValorDescontoPeca")
    val valorDescontoPeca: Double,

    @SerializedName(value = "PercentualDescontoServico")
    val percentualDescontoServico: Double,

    @SerializedName(value = "ValorDescontoServico")
    val valorDescontoServico: Double

)
