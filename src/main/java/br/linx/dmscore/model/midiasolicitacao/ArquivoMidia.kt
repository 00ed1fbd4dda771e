/*
 * Gson model of one media file record; each property is bound to its JSON key through
 * SerializedName, and RetornoListaMidiaSolicitacao nests it under Arquivo.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

import java.util.Date

data class ArquivoMidia(
    @SerializedName("CaminhoArquivo")
    val caminhoArquivo: String,
    @SerializedName("Arquivo")
    val arquivo: String,
    @SerializedName("DataInclusao")
    val dataInclusao: Date,
    @SerializedName("Video")
    val video: String,
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("Extensao")
    val extensao: String,
    @SerializedName("IdFoto")
    val idFoto: Long

)
