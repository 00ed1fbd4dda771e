/*
 * Holds an integer code and a description, which default to 0 and null. Gson maps them from Codigo
 * and Descricao, and Parcelize lets the object be passed as an Android Parcelable.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CamposChave(@SerializedName("Codigo")
                       var codigo: Int? = 0,
                       @SerializedName("Descricao")
                       var Descricao: String? = null,
) : Parcelable
