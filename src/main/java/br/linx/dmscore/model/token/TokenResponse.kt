package br.linx.dmscore.model.token

import com.google.gson.annotations.SerializedName

/**
 * Token Entity
 *
 */
data class TokenResponse(

    @SerializedName("access_token")
        val access_token: String,

    @SerializedName("token_type")
        val token_type: String,

    @SerializedName("expires_in")
        val expires_token_in: Int
)
