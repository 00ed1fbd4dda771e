/*
 * Wraps one cell's agendas and makes them Parcelable: writeToParcel writes the size and then each
 * Agenda, and Creator reads them back in that order. Companion factories build cells that hold one
 * placeholder Agenda.
 */
package br.linx.dmscore.model.agenda

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class Celula(
    val agendas: List<Agenda> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count must come first, because createFromParcel uses it to know how many Agendas
            // to read.
            writeInt(agendas.size)
            agendas.forEach { it.writeToParcel(this, 0) }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True when any agenda's contains(query) matches; always false for an empty list.
     */
    fun containsAgenda(query: String): Boolean {
        return agendas.any {
            it.contains(query)
        }

    }

    class Creator : Parcelable.Creator<Celula> {

        override fun createFromParcel(parcel: Parcel): Celula {
            return Celula(mutableListOf<Agenda>().apply {
                // List(n) calls createFromParcel n times in index order, so it reads the parcel in
                // the same sequence writeToParcel wrote it.
                addAll(List(parcel.readInt()) { Agenda.CREATOR.createFromParcel(parcel) as Agenda })
            })
        }

        override fun newArray(size: Int): Array<Celula?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Celula> = Creator()

        @JvmStatic
        fun createEmptyCelula(): Celula {
            return Celula(listOf(Agenda()))
        }



        @JvmStatic
        fun createEmptyCelula(dataAgenda: Date, horaInicio: Date, horaFim: Date): Celula {
            return Celula(listOf(Agenda(
                "", 0, "", "", "", "#FFFFFF", "#000000", false,
                dataAgenda, horaInicio, horaFim,
                null, false, 0, true, null, null, ""
            )))

        }

        /**
         * Same as the dated createEmptyCelula overload, except that the fifteenth argument is
         * false instead of true.
         */
        @JvmStatic
        fun createCelulaNaoClicavel(dataAgenda: Date, horaInicio: Date, horaFim: Date) : Celula{
            return Celula(listOf(Agenda(
                "", 0, "", "", "", "#FFFFFF", "#000000", false,
                dataAgenda, horaInicio, horaFim,
                null, false, 0, false, null, null, ""
            ))) }

        /**
         * Like the dated createEmptyCelula, but with "PASSANTE" as the fifth argument and
         * different colour strings.
         */
        @JvmStatic
        fun createCelulaPassante(dataAgenda: Date, horaInicio: Date, horaFim: Date) : Celula {
            return Celula(listOf(Agenda(
                "", 0, "", "", "PASSANTE", "#f9f9f9", "#444444", false,
                dataAgenda, horaInicio, horaFim,
                null, false, 0, true, null, null, ""
            ))) }
    }

}
