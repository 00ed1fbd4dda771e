/*
 * Holds optional parameters under Gson keys and parcels them with a presence flag before each
 * nullable number or boolean, so that null survives the round trip. Creator reads each flag and
 * reads the value only when the flag is nonzero, so both sides must stay in step field by field.
 */
package br.linx.dmscore.model.inspecao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParametrosInspecaoFinal(
        @SerializedName("Empresa") val empresa: Int? = null,
        @SerializedName("Revenda") val revenda: Int? = null,
        @SerializedName("NroOs") val nroOs: Int? = null,
        @SerializedName("ImprimeFichaGerenciamento") val imprimeFichaGerenciamento: Boolean? = null,
        @SerializedName("Emails") val emails: String? = null
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }
    
    //@formatter:off
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: empresa = 5 writes 1 and then 5, while empresa = null writes only 0, with no
        // value slot after it.
        if (empresa != null) parcel.apply { writeInt(1); writeInt(empresa) } else parcel.writeInt(0)
        
        if (revenda != null) parcel.apply { writeInt(1); writeInt(revenda) } else parcel.writeInt(0)
        
        if (nroOs != null) parcel.apply { writeInt(1); writeInt(nroOs) } else parcel.writeInt(0)
        
        if (imprimeFichaGerenciamento != null)
            // The boolean travels as an int, true as 1 and false as 0, and is read back with != 0.
            parcel.apply { writeInt(1); writeInt(if (imprimeFichaGerenciamento) 1 else 0) }
        else
            parcel.writeInt(0)

        // Parcel.writeString stores null by itself, so emails needs no presence flag.
        parcel.writeString(emails)
    }
    //@formatter:on

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParametrosInspecaoFinal> = Creator()
    }

    class Creator : Parcelable.Creator<ParametrosInspecaoFinal> {
        override fun createFromParcel(parcel: Parcel) = ParametrosInspecaoFinal(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<ParametrosInspecaoFinal>(size)
    }
}
