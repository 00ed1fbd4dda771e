/*
 * Agenda grid settings from JSON: interval, start and end time, and the status list.
 */
package br.linx.dmscore.model.agenda

import br.linx.dmscore.util.ParseHelper

import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.util.Date

data class ParametrosAgenda
   (

    @SerializedName("Intervalo")
    var intervalo: Int,

    @SerializedName("HoraInicio")
    val horaInicio: Date?,

    @SerializedName("HoraFim")
    val horaFim: Date?,

    @SerializedName("StatusAgenda")
    val statusAgenda: List<StatusAgenda>

) {

    // Fallback values are interval 60, 08:00 to 18:00 parsed by ParseHelper.parseTime, and five
    // named statuses; @Throws declares ParseException for Java callers.
    @Throws(ParseException::class)
    constructor() : this(
        60,
        ParseHelper.parseTime("08:00"),
        ParseHelper.parseTime("18:00"),
        listOf(
            "Realizado" to "#2ac024",
            "Agendado" to "#2b64c4",
            "Ausente" to "#f52929",
            "Remarcado" to "#fff400",
            "Sem Agenda" to "#ffffff"
        ).map {
            // Each status gets its single colour string as both the second and the third argument.
            StatusAgenda(
                it.first,
                it.second,
                it.second
            )
        }

    )

}
