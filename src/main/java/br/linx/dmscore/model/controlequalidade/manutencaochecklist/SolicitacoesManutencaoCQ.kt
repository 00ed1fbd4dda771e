/*
 * Describes one request on the order as read by Gson, with its own parts and services lists.
 * Situacao is the only field typed nullable, and the checklist flag is a single Char.
 */
package br.linx.dmscore.model.controlequalidade.manutencaochecklist

import com.google.gson.annotations.SerializedName

class SolicitacoesManutencaoCQ (
    @SerializedName("NroSolicitacao")
    val nroSolicitacao: Int,
    @SerializedName("DesSolicitacao")
    val desSolicitacao: String,
    @SerializedName("ApresentaChecklistRevisao")
    val apresentaChecklistRevisao: Char,
    @SerializedName("Pecas")
    val pecas: ArrayList<PecasSolicitacoesCQ>,
    @SerializedName("Servicos")
    val servicos: ArrayList<ServicosSolicitacoesCQ>,
    @SerializedName("Situacao")
    val situacao: String?,
)
