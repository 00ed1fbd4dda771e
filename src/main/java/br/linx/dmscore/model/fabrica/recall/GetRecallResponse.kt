/*
 * Holds one recall entry for a chassis as read from JSON: the campaign, its description and a
 * status description.
 */
package br.linx.dmscore.model.fabrica.recall

import com.google.gson.annotations.SerializedName

data class GetRecallResponse(
        @SerializedName("Chassi")
        val chassi: String,
        @SerializedName("Campanha")
        val campanha: String,
        @SerializedName("Descricao")
        val descricao: String,
        @SerializedName("DescricaoStatus")
        val descricaoStatus: String
)
