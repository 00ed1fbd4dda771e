/*
 * Models an exclusion reason that Gson fills from JSON keys in lower or upper camel case, and that
 * passes between Android components as a Parcelable. Only the three constructor strings cross the
 * parcel, so checked and descricaoOutro come back as false and null after unparceling.
 */
package br.linx.dmscore.model.checkin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MotivoExclusao(
    @SerializedName(value = "codigoExclusao", alternate = ["CodigoExclusao"])
    var codigo: String,
    @SerializedName(value = "descricaoExclusao", alternate = ["DescricaoExclusao"])
    var descricao: String,
    @SerializedName(value = "descricaoAjuda", alternate = ["DescricaoAjuda"])
    var descricaoAjuda: String,
) : Parcelable {

    var checked = false
    var descricaoOutro: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigo)
        parcel.writeString(descricao)
        parcel.writeString(descricaoAjuda)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MotivoExclusao> {
        /**
         * Reads the strings in the order writeToParcel wrote them; each !! throws if a null string
         * was stored at that position.
         */
        override fun createFromParcel(parcel: Parcel): MotivoExclusao = MotivoExclusao(
            codigo = parcel.readString()!!,
            descricao = parcel.readString()!!,
            descricaoAjuda = parcel.readString()!!,
        )
        override fun newArray(size: Int): Array<MotivoExclusao?> = arrayOfNulls(size)
    }
}
