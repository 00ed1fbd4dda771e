/*
 * Holds four integers that Gson maps to capitalized JSON keys; only categoria is a var and can be
 * reassigned after construction.
 */
package br.linx.dmscore.model.oficina.mecanico.checklist

import com.google.gson.annotations.SerializedName

data class GeraOsParametros(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("NroCheckin") val nroCheckin: Int,
    @SerializedName("Categoria") var categoria: Int
)
