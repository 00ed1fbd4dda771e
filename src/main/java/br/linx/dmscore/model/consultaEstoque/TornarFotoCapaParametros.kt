/*
 * Gson body that names a photo by its Long id, together with the company, chassis and model it
 * belongs to.
 */
package br.linx.dmscore.model.consultaEstoque

import com.google.gson.annotations.SerializedName

data class TornarFotoCapaParametros (
    @SerializedName("Empresa") var empresa: Int,
    @SerializedName("Chassi") var chassi: String,
    @SerializedName("Modelo") var modelo: String,
    @SerializedName("IdFoto") var idFoto: Long
)
