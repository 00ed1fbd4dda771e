/*
 * Parameter object with two Int fields and a "Bandeira" string, mapped by Gson to PascalCase keys.
 */
package br.linx.dmscore.model.oficina.checkin

import com.google.gson.annotations.SerializedName

data class CarregarCheckinPassantesParametros(
        @SerializedName("Empresa")
        val empresa: Int,

        @SerializedName("Revenda")
        val revenda: Int,

        @SerializedName("Bandeira")
        val bandeira: String
)
