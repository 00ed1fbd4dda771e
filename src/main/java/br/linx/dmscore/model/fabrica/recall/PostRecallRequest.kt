/*
 * Forms the JSON body that sends recall choices for one check-in, identified by empresa, revenda,
 * chassi, check-in number and contato.
 */
package br.linx.dmscore.model.fabrica.recall

import com.google.gson.annotations.SerializedName

/**
 * Each entry in recall gives one campaign with its selected flag.
 */
data class PostRecallRequest(
        @SerializedName("Empresa")
        val empresa: Int,
        @SerializedName("Revenda")
        val revenda: Int,
        @SerializedName("Chassi")
        val chassi: String,
        @SerializedName("NroCheckin")
        val nroCheckin: Int,
        @SerializedName("Contato")
        val contato: Int,
        @SerializedName("Recall")
        val recall: List<PostRecallRequestItem>
)
