/*
 * Pairs an integer Codigo with its Descricao text, as held in ListPrioridadeVeiculo.
 */
package br.linx.dmscore.model.aberturaos

import com.google.gson.annotations.SerializedName

data class PrioridadeVeiculo(
    @SerializedName("Codigo") val codigo: Int,
    @SerializedName("Descricao") val descricao: String
)
