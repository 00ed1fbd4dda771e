/*
 * Gson-mapped dynamic final-inspection item for Honda, keyed in JSON as Descricao, Marcacao and
 * ID.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.honda

import br.linx.dmscore.model.oficina.fichagerenciamento.DinamicoInspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave null, false and 0.
 */
data class DinamicoInspecaoFinalHonda(
    @SerializedName("Descricao") override var descricao: String? = null,
    @SerializedName("Marcacao") override var marcacao: Boolean = false,
    @SerializedName("ID") override var id: Int = 0
): DinamicoInspecaoFinal
