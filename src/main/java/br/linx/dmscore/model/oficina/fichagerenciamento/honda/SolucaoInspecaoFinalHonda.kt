/*
 * Honda final-inspection solution holding a description and an ID.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.honda

import br.linx.dmscore.model.oficina.fichagerenciamento.SolucaoInspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave descricao null and id 0.
 */
data class SolucaoInspecaoFinalHonda(
    @SerializedName("Descricao") override var descricao: String? = null,
    @SerializedName("ID") override var id: Int = 0
): SolucaoInspecaoFinal
