/*
 * Maps a JSON reply holding a list of OficinaSolicitacao entries plus six Double totals, each read
 * from the key named in its annotation.
 */
package br.linx.dmscore.model.oficinasempapel

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson skips the constructor, and a missing list key leaves
 * oficinaSolicitacao null.
 */
class ObterSolicitacoesResposta(
    @SerializedName("OficinaSolicitacao")
    val oficinaSolicitacao: List<OficinaSolicitacao>,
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
