/*
 * Generic form of the same record: three integer keys and identical JSON names, but ficha and
 * inspecaoFinal take caller-chosen types T and R.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

import com.google.gson.annotations.SerializedName

data class FichaGerenciamentoObjeto<T, R>(
    @SerializedName("Empresa")
    var empresa: Int,
    @SerializedName("Revenda")
    var revenda: Int,
    @SerializedName("NroOs")
    var nroOs: Int,
    @SerializedName("Ficha")
    var ficha: T,
    @SerializedName("InspecaoFinal")
    var inspecaoFinal: R
)
