/*
 * Holds one solution line of the final inspection, a description and an id, bound to the
 * "Descricao" and "ID" JSON keys.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import br.linx.dmscore.model.oficina.fichagerenciamento.SolucaoInspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * id falls back to 0 when "ID" is absent.
 */
data class SolucaoInspecaoFinalMBB(@SerializedName("Descricao")
                                      override var descricao: String? = null,
                                      @SerializedName("ID")
                                      override var id: Int = 0) : SolucaoInspecaoFinal
