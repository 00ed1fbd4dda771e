/*
 * Gson model with six fields: a Long "IdFoto" and five strings. "DataInclusao" is one of the
 * strings, so Gson reads it as plain text and does no date conversion.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

class MobFotoCapa(
        @SerializedName("IdFoto")
        val idFoto: Long,

        @SerializedName("CaminhoFoto")
        val caminhoFoto: String,

        @SerializedName("DataInclusao")
        val dataInclusao: String,

        @SerializedName("Video")
        val video: String,

        @SerializedName("Descricao")
        val descricao: String,

        @SerializedName("Extensao")
        val extensao: String
)
