/*
 * Holds one user row read by Gson from the JSON keys Usuario, Login and Nome, plus a selection
 * flag marcado that stays false when omitted and, being a var, can change after parsing.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class RetornoUsuarioResponsavelCQMBB(
    @SerializedName("Usuario")
    val usuario: Int,
    @SerializedName("Login")
    val login: String,
    @SerializedName("Nome")
    val nome: String,
    @SerializedName("Marcado")
    var marcado: Boolean = false
)
