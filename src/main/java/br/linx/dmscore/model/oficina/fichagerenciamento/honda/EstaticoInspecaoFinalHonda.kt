/*
 * Static counterpart of the dynamic item, with identical JSON keys and field types.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.honda

import br.linx.dmscore.model.oficina.fichagerenciamento.EstaticoInspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave null, false and 0.
 */
data class EstaticoInspecaoFinalHonda(
    @SerializedName("Descricao") override var descricao: String? = null,
    @SerializedName("Marcacao") override var marcacao: Boolean = false,
    @SerializedName("ID") override var id: Int = 0
): EstaticoInspecaoFinal
