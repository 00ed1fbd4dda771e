/*
 * Parcelable Gson model for a media text entry, holding optional type, title and body under
 * capitalized JSON keys.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TextoMidia (
    @SerializedName("Tipo")
    var tipo: String? = null,

    @SerializedName("Titulo")
    var titulo: String? = null,

    @SerializedName("Texto")
    var texto: String? = null
) : Parcelable
