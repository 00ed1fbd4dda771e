package br.linx.dmscore.model.token

import com.google.gson.annotations.SerializedName

/**
 * Token Request Entity
 *
 */
data class TokenRequest(

    @SerializedName("grant_type")
        val grant_type: String,

    @SerializedName("username")
        val username: String,

    @SerializedName("password")
        val password: String
)
