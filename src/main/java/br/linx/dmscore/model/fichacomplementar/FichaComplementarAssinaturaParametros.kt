/*
 * Carries the parameters sent with a signature file for a given empresa, revenda, contato and
 * nroSolicitacao, written by Gson under the PascalCase keys in each annotation.
 */
package br.linx.dmscore.model.fichacomplementar

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null with no default, so a caller must supply all seven values, including
 * arquivo with its descricao and extensao.
 */
data class FichaComplementarAssinaturaParametros(
    @SerializedName("Empresa")
    val empresa: Long,
    @SerializedName("Revenda")
    val revenda: Long,
    @SerializedName("Contato")
    val contato: Long,
    @SerializedName("NroSolicitacao")
    val nroSolicitacao: Long,
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("Extensao")
    val extensao: String,
    @SerializedName("Arquivo")
    val arquivo: String
)
