/*
 * Four integer fields that Gson serializes under the capitalized JSON keys Contato, Empresa,
 * Revenda and Status.
 */
package br.linx.dmscore.model.pgs

import com.google.gson.annotations.SerializedName

data class SaveStatus(
    @field:SerializedName("Contato") val contato: Int,
    @field:SerializedName("Empresa") val empresa: Int,
    @field:SerializedName("Revenda") val revenda: Int,
    @field:SerializedName("Status") val status: Int
)
