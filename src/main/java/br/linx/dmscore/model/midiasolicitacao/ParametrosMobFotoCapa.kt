/*
 * Parameter object with nine Gson-mapped fields, of which only nroOs and idFoto are nullable. With
 * Gson's default settings, a null in either field is left out of the JSON rather than written as
 * null.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

class ParametrosMobFotoCapa(
        @SerializedName("Empresa")
        val empresa: Long,

        @SerializedName("Revenda")
        val revenda: Long,

        @SerializedName("Contato")
        val contato: Long,

        @SerializedName("NroOs")
        val nroOs: Int?,

        @SerializedName("Solicitacao")
        val solicitacao: Long,

        @SerializedName("IdFoto")
        val idFoto: Long?,

        @SerializedName("Descricao")
        val descricao: String,

        @SerializedName("Extensao")
        val extensao: String,

        @SerializedName("Arquivo")
        val arquivo: String
)
