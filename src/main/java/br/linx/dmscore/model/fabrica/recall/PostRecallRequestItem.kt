/*
 * Marks one recall campaign as selected or not within the recall list of PostRecallRequest.
 */
package br.linx.dmscore.model.fabrica.recall

import com.google.gson.annotations.SerializedName

data class PostRecallRequestItem(
        @SerializedName("Campanha")
        val campanha: String,
        @SerializedName("Selecionado")
        val selecionado: Boolean
)
