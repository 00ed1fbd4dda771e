/*
 * Maps one entry of that list: integer keys, text fields, a processing date, nested part and
 * service lines, and their gross and net totals.
 */
package br.linx.dmscore.model.oficinasempapel

import com.google.gson.annotations.SerializedName
import java.sql.Date

/**
 * With no defaults, Gson creates this class without running its constructor, so absent keys leave
 * Strings or lists null and numbers zero. dataProcessamento is java.sql.Date, not the
 * java.util.Date that Orcamento uses, so Gson parses it with its separate adapter for that type.
 */
class OficinaSolicitacao(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Contato")
    val contato: Int,
    @SerializedName("NumeroSolicitacao")
    val numeroSolicitacao: Int,
    @SerializedName("NumeroOrcamento")
    val numeroOrcamento: Int,
    @SerializedName("DescricaoSolicitacao")
    val descricaoSolicitacao: String,
    @SerializedName("Situacao")
    val situacao: Int,
    @SerializedName("TipoServico")
    val tipoServico: String,
    @SerializedName("TipoServicoOS")
    val tipoServicoOS: String,
    @SerializedName("DataProcessamento")
    val dataProcessamento: Date,
    @SerializedName("Pecas")
    val pecas: List<PecaModuloOrcamento>,
    @SerializedName("Servicos")
    val servicos: List<ServicoModuloOrcamento>,
    @SerializedName("TotalPecas")
    val totalPecas: Double,
    @SerializedName("TotalPecasLiquidas")
    val totalPecasLiquidas: Double,
    @SerializedName("TotalServico")
    val totalServico: Double,
    @SerializedName("TotalServicoLiquido")
    val totalServicoLiquido: Double,
    @SerializedName("Total")
    val total: Double,
    @SerializedName("TotalLiquido")
    val totalLiquido: Double
)
