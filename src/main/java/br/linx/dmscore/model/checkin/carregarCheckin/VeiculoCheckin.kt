/*
 * Holds a vehicle's check-in data, which is filled from JSON through Gson and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must change together.
 * Dates travel as Serializable values, the other fields as ints or strings, and the nullable
 * mileage carries a presence flag.
 */
package br.linx.dmscore.model.checkin.carregarCheckin

import android.os.Parcel
import android.os.Parcelable
import br.linx.dmscore.util.serializers.DateSerializer
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 * Keys missing from the JSON then keep these defaults: null for most fields and 0 for the Int
 * fields.
 */
data class VeiculoCheckin(
        @SerializedName("Placa")
        var placa: String? = null,
        @SerializedName("DataVenda")
        var dataVenda: Date? = null,
        @SerializedName("AnoModelo")
        var anoModelo: Int = 0,
        @SerializedName("DescricaoModelo")
        var descModelo: String? = null,
        @SerializedName("Chassi")
        var chassi: String? = null,
        @SerializedName("CodigoModelo")
        var codigoModelo: String? = null,
        @SerializedName("AnoFabricacao")
        var anoFabricacao: Int = 0,
        @SerializedName("NomeCliente")
        var nomeCliente: String? = null,
        @SerializedName("DataUltServico")
        var dataUltServico: Date? = null,
        @SerializedName("TipoCombustivel")
        var tipoCombustivel: String? = null,
        @SerializedName("CodigoCliente")
        var codigoCliente: Int = 0,
        @SerializedName("TipoRevisao")
        var TipoRevisao: String? = null,
        @SerializedName("CorExterna")
        var corExterna: String? = null,
        @SerializedName("Quilometragem")
        var quilometragem: Int? = null,
        @SerializedName("DescricaoUltimoServico")
        var descUltServico: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placa)
        parcel.writeSerializable(dataVenda)
        parcel.writeInt(anoModelo)
        parcel.writeString(descModelo)
        parcel.writeString(chassi)
        parcel.writeString(codigoModelo)
        parcel.writeInt(anoFabricacao)
        parcel.writeString(nomeCliente)
        parcel.writeSerializable(dataUltServico)
        parcel.writeString(tipoCombustivel)
        parcel.writeInt(codigoCliente)
        parcel.writeString(TipoRevisao)
        parcel.writeString(corExterna)

        // A present value is written as a 1 flag followed by the value; absent as a single 0
        val quilometragem = this.quilometragem
        // The if-branch calls writeInt(1) before the outer writeInt receives its argument. So a
        // mileage of 12000 is written as 1 then 12000, and null is written as just 0.
        parcel.writeInt(if (quilometragem != null) {
            parcel.writeInt(1)
            quilometragem
        } else {
            0
        });
        parcel.writeString(descUltServico)
    }

    /**
     * Any mismatch with the write order shifts every later field, which corrupts values or fails
     * on a type cast.
     */
    class Creator : Parcelable.Creator<VeiculoCheckin> {
        override fun createFromParcel(parcel: Parcel): VeiculoCheckin {
            return VeiculoCheckin(
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // Runs only when the flag was nonzero, and the next int is the mileage
                        // itself.
                        parcel.readInt()
                    } else {
                        // A zero flag gives null rather than 0, keeping unknown mileage distinct
                        // from zero mileage.
                        null
                    },
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VeiculoCheckin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to recreate
         * the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VeiculoCheckin> = Creator()

        /**
         * A new Gson is built on each call, with DateSerializer registered for Date. DataVenda and
         * DataUltServico are therefore parsed by it rather than by Gson's default date handling.
         */
        fun fromJson(json: String): VeiculoCheckin {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(Date::class.java, DateSerializer());
            val gson = builder.create();
            return gson.fromJson(json, VeiculoCheckin::class.java)
        }
    }

}
