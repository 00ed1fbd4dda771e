/*
 * Carries the request to save a check-in: the Empresa, Revenda and Bandeira context, the user,
 * agenda and consultant codes, a Modo string and the Checkin itself, serialized under the
 * SerializedName keys.
 */
package br.linx.dmscore.model.checkin.manterCheckin

import br.linx.dmscore.model.checkin.carregarCheckin.Checkin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so callers can name only the fields they set.
 */
data class ManterCheckinParametros(
    @SerializedName("Empresa")val empresa : Int? = 0,
    @SerializedName("Revenda")val revenda : Int? = 0,
    @SerializedName("Bandeira")val bandeira : String? = null,
    @SerializedName("CodigoUsuario")val codigoUsuario : String? = null,
    @SerializedName("CodigoAgenda")val codigoAgenda : String? = null,
    @SerializedName("CodigoConsultor") val codigoConsultor : String? = null,
    @SerializedName("Modo") val modo: String?= null,
    @SerializedName("Checkin")val checkin : Checkin? = null
)
