/*
 * Collects a page's timeline strings, Consultor list and Celula list, appending to each in call
 * order; @Parcelize generates the parceling from the constructor properties. Callers find a cell's
 * position with searchAgendaInCelula.
 */
package br.linx.dmscore.model.general

import android.os.Parcelable

import br.linx.dmscore.model.agenda.Celula
import br.linx.dmscore.model.consultor.Consultor

import kotlinx.android.parcel.Parcelize

import java.text.ParseException
import java.util.Date

@Parcelize
data class Pagina(
        var timeline: MutableList<String> = ArrayList(),
        var consultores: MutableList<Consultor> = ArrayList(),
        val celulas: MutableList<Celula> = ArrayList()

) : Parcelable {

    fun addCelula(celula: Celula) {
        celulas.add(celula)
    }

    fun addConsultor(consultor: Consultor) {
        consultores.add(consultor)
    }

    fun addEmptyCelula() {
        addCelula(Celula.createEmptyCelula())
    }

    @Throws(ParseException::class)
    fun addEmptyCelula(dataAgenda: Date, horaInicio: Date, horaFim: Date) {
        celulas.add(Celula.createEmptyCelula(dataAgenda, horaInicio, horaFim))
    }

    @Throws(ParseException::class)
    fun addCelulaNaoClicavel(dataAgenda: Date, horaInicio: Date, horaFim: Date) {
        celulas.add(Celula.createCelulaNaoClicavel(dataAgenda, horaInicio, horaFim))
    }

    /**
     * Only timeline sets the count, so it is 0 until timeline is filled, whatever celulas or
     * consultores hold.
     */
    fun getColumnsNumber(): Int {
        return this.timeline.size
    }

    /**
     * Returns the index of the first cell whose containsAgenda accepts query, or NOT_FOUND (-1)
     * when none does, which includes an empty list.
     */
    fun searchAgendaInCelula(query: String): Int {
        celulas.forEachIndexed { index, celula ->
            if (celula.containsAgenda(query))
                return index
        }
        return NOT_FOUND
    }

    companion object {
        const val MAX_NUM_COL = 11
        const val NOT_FOUND = -1
    }

}
