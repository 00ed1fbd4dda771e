/*
 * One panel detail line, mapped by Gson: a description, a one-character situation and a note.
 */
package br.linx.dmscore.model.controlequalidade.painel

import com.google.gson.annotations.SerializedName

class DetalhesOSPainelItem(
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("Situacao")
    val situacao: Char,
    @SerializedName("Observacao")
    val observacao: String
)
