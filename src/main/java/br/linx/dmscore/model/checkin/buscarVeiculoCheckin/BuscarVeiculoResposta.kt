/*
 * Pairs a general Resposta with one Veiculo, which Gson binds from the JSON keys Resposta and
 * Veiculo.
 */
package br.linx.dmscore.model.checkin.buscarVeiculoCheckin

import br.linx.dmscore.model.general.Resposta

import com.google.gson.annotations.SerializedName

data class BuscarVeiculoResposta(
    @SerializedName("Resposta")
    val resposta: Resposta,
    @SerializedName("Veiculo")
    val veiculo: Veiculo
)
