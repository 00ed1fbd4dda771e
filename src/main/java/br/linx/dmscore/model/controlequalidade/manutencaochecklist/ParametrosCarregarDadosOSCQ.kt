/*
 * Request parameters for loading one order, serialized by Gson under the keys Empresa, Revenda and
 * NroOs.
 */
package br.linx.dmscore.model.controlequalidade.manutencaochecklist

import com.google.gson.annotations.SerializedName

data class ParametrosCarregarDadosOSCQ (
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroOs")
    val nroOs: Int
)
