/*
 * Parcelable Gson model for a video's optional title and URL; fromJson reads a JSON string with
 * keys TituloVideo and UrlVideo into one instance.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoMidia(

    @SerializedName("TituloVideo")
        val tituloVideo: String? = null,
    @SerializedName("UrlVideo")
        val urlVideo: String? = null) : Parcelable {

    companion object {
        /**
         * Any key missing from the JSON leaves that field null.
         */
        fun fromJson(json: String): VideoMidia {
            return Gson().fromJson(json, VideoMidia::class.java)
        }
    }
}
