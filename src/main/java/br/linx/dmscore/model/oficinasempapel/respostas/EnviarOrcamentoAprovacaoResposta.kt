/*
 * Holds an approval reply that Gson fills, mapping capitalized JSON keys onto these properties
 * through SerializedName.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import com.google.gson.annotations.SerializedName

data class EnviarOrcamentoAprovacaoResposta(
    @SerializedName("Aprovado")
    val aprovado: Boolean,
    @SerializedName("Mensagem")
    val mensagem: String?,
    @SerializedName("Aprovacao")
    val aprovacao: Int
)
