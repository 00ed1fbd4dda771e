/*
 * Represents one procedure line of the final inspection, holding its text, an observation, a check
 * marker kept as a string and an id, all bound to JSON keys for Gson.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import br.linx.dmscore.model.oficina.fichagerenciamento.ProcedimentoInspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * A missing "ID" key leaves id at 0, while absent strings stay null.
 */
data class ProcedimentoInspecaoFinalMBB(@SerializedName("Procedimento")
                                           override var procedimento: String? = null,
                                           @SerializedName("Observacao")
                                           override var observacao: String? = null,
                                           @SerializedName("Check")
                                           override var check: String? = null,
                                           @SerializedName("ID")
                                           override var id: Int = 0) : ProcedimentoInspecaoFinal
