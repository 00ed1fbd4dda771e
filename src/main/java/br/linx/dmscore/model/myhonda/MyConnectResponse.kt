/*
 * Generic Gson envelope that pairs a typed Resultado payload with a Mensagem string.
 */
package br.linx.dmscore.model.myhonda

import com.google.gson.annotations.SerializedName

data class MyConnectResponse<T>(
    @SerializedName("Resultado")
    val response: T,

    @SerializedName("Mensagem")
    val mensagem: String
)
