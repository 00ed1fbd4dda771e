/*
 * Carries the reply to saving a quote; every field is nullable, so a missing JSON key leaves that
 * property null.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import com.google.gson.annotations.SerializedName

class GravarOrcamentoResposta(
    @SerializedName("TextoDeConfirmacao") val textoConfirmacao: String?,
    @SerializedName("UsuarioAprovador") val usuarioAprovador: Int?,
    @SerializedName("Funcao") val funcao: Int?
)
