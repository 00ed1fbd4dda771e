/*
 * Gson-mapped payload carrying two Status lists, read from the JSON keys Status and
 * StatusAguardando.
 */
package br.linx.dmscore.model.pgs

import com.google.gson.annotations.SerializedName

data class PgsResponse(
    @SerializedName("Status")
val status: List<Status>,
    @SerializedName("StatusAguardando")
val statusAguardando: List<Status>
)
