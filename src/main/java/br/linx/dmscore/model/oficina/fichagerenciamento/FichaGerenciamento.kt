/*
 * Mutable Gson-mapped record keyed by the integers empresa, revenda and nroOs; ficha and
 * inspecaoFinal here are nullable strings rather than typed objects.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

import com.google.gson.annotations.SerializedName

data class FichaGerenciamento (
    @SerializedName("Empresa")
    var empresa: Int,
    @SerializedName("Revenda")
    var revenda: Int,
    @SerializedName("NroOs")
    var nroOs: Int,
    @SerializedName("Ficha")
    var ficha: String?,
    @SerializedName("InspecaoFinal")
    var inspecaoFinal: String?
)
