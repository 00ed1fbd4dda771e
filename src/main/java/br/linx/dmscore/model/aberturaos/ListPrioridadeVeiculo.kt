/*
 * Wraps the JSON array under key ListaPrioridadeVeiculo as a list of PrioridadeVeiculo entries.
 */
package br.linx.dmscore.model.aberturaos

import com.google.gson.annotations.SerializedName

data class ListPrioridadeVeiculo(
    @SerializedName("ListaPrioridadeVeiculo") val listPrioridadeVeiculo: List<PrioridadeVeiculo>
)
