/*
 * Wraps a single postal code string, which Gson writes under the JSON key Cep.
 */
package br.linx.dmscore.model.checkin.buscarCep

import com.google.gson.annotations.SerializedName

data class BuscarCepClienteCheckinParametros(

    @SerializedName("Cep")
    val cep: String

)
