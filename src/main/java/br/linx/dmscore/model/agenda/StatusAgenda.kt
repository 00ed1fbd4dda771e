/*
 * Holds a status label with fill and border colors that Gson maps from the keys Descricao, Cor and
 * Borda, each nullable and null by default.
 */
package br.linx.dmscore.model.agenda

import com.google.gson.annotations.SerializedName

data class StatusAgenda(@SerializedName("Descricao") val descricao: String? = null,
                        @SerializedName("Cor") val cor: String? = null,
                        @SerializedName("Borda") val borda: String? = null) {

    /**
     * All four presets share fill #FFFFFF and border #000000 and differ only by label.
     */
    companion object {
        @JvmField
        val NO_SCHEDULE = StatusAgenda("SEM AGENDA", "#FFFFFF", "#000000")
        @JvmField
        val CHECKIN_IMPORTADO = StatusAgenda("CHECKIN IMPORTADO", "#FFFFFF", "#000000")
        @JvmField
        val CLIENTE_AGUARDA = StatusAgenda("CLIENTE AGUARDA", "#FFFFFF", "#000000")
        @JvmField
        val FIAT_PROFESSIONAL = StatusAgenda("FIAT PROFESSIONAL", "#FFFFFF", "#000000")
    }
}
