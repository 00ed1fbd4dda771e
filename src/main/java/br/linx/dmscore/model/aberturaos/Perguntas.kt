/*
 * Carries five string fields that Gson maps to and from JSON keys beginning with Pergunta; each
 * Kotlin property name is its key with the first letter lowercased.
 */
package br.linx.dmscore.model.aberturaos

import com.google.gson.annotations.SerializedName

data class Perguntas(
    @SerializedName("PerguntaVerificaGeralNFVei") val perguntaVerificaGeralNFVei: String,
    @SerializedName("PerguntaLiberadoContratoManutencao") val perguntaLiberadoContratoManutencao: String,
    @SerializedName("PerguntaAutorizacaoAtendimento") val perguntaAutorizacaoAtendimento: String,
    @SerializedName("PerguntaMecanicoUsuario") val perguntaMecanicoUsuario: String,
    @SerializedName("PerguntaGeraContato") val perguntaGeraContato: String
)
