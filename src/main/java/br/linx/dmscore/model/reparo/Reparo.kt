/*
 * Carries one repair entry (company, evaluation, sequence, description, value, vehicle part id and
 * photo id), mapped from JSON by Gson names and moved between Android components as a Parcelable,
 * with CREATOR rebuilding instances through the private constructor.
 */
package br.linx.dmscore.model.reparo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Reparo (
    @SerializedName("Empresa")
    var empresa: Int = 0,

    @SerializedName("Avaliacao")
    var avaliacao: Int = 0,

    @SerializedName("Sequencia")
    var sequencia: Int = 0,

    @SerializedName("DesServico")
    var desServico: String = "",

    @SerializedName("ValServico")
    var valServico: Double = 0.0,

    @SerializedName("IdParteVeiculo")
    var idParteVeiculo: Long = 0,

    @SerializedName("IdFoto")
    var idFoto: Long = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Reparo> {
        override fun createFromParcel(parcel: Parcel) = Reparo (parcel)
        override fun newArray(size: Int): Array<Reparo?> = arrayOfNulls(size)
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; the description is asserted
     * non-null because it is always written from a non-null String, so any reordering breaks this
     * read.
     */
    private constructor(parcel: Parcel) : this (
        empresa = parcel.readInt(),
        avaliacao = parcel.readInt(),
        sequencia = parcel.readInt(),
        desServico = parcel.readString()!!,
        valServico = parcel.readDouble(),
        idParteVeiculo = parcel.readLong(),
        idFoto = parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(empresa)
        writeInt(avaliacao)
        writeInt(sequencia)
        writeString(desServico)
        writeDouble(valServico)
        writeLong(idParteVeiculo)
        writeLong(idFoto)
    }
}
