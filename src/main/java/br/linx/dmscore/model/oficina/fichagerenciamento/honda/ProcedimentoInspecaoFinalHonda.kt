/*
 * Honda final-inspection procedure step with text, observation and check value, mapped by Gson.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.honda

import br.linx.dmscore.model.oficina.fichagerenciamento.ProcedimentoInspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * check is a String, unlike the Boolean marcacao of the item classes.
 */
data class ProcedimentoInspecaoFinalHonda(
    @SerializedName("Procedimento") override var procedimento: String? = null,
    @SerializedName("Observacao") override var observacao: String? = null,
    @SerializedName("Check") override var check: String? = null,
    @SerializedName("ID") override var id: Int = 0
): ProcedimentoInspecaoFinal
