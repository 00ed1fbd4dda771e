/*
 * Pairs a user's code and name, read from JSON keys CodigoUsuario and NomeUsuario.
 */
package br.linx.dmscore.model.oficinasempapel

import com.google.gson.annotations.SerializedName

data class UsuarioAprovacao(
        @SerializedName("CodigoUsuario") val codigo: Int,
        @SerializedName("NomeUsuario") val nome: String
)
