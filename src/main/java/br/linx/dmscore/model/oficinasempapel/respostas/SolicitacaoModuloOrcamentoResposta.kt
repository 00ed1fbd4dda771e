/*
 * Maps a request code, its origin code and the part and service items from capitalized JSON keys
 * through Gson.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import com.google.gson.annotations.SerializedName

/**
 * Compares by identity, not contents; both lists default to empty when omitted in a Kotlin
 * constructor call.
 */
class SolicitacaoModuloOrcamentoResposta(
    @SerializedName("CodigoSolicitacao")
    val codigoSolicitacao: Int,
    @SerializedName("CodigoSolicitacaoOrigem")
    val codigoSolicitacaoOrigem: Int,
    @SerializedName("Pecas")
    val pecas: List<ItemSolicitacaoResposta> = emptyList<ItemSolicitacaoResposta>(),
    @SerializedName("Servicos")
    val servicos: List<ItemSolicitacaoResposta> = emptyList<ItemSolicitacaoResposta>()
)
