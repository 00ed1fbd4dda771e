/*
 * Carries chassi, placa and empresa, which Gson maps to and from the JSON keys Chassi, Placa and
 * Empresa.
 */
package br.linx.dmscore.model.checkin.buscarVeiculoCheckin

import com.google.gson.annotations.SerializedName

data class BuscarVeiculoParametros(
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("Empresa")
    val empresa: Int
)
