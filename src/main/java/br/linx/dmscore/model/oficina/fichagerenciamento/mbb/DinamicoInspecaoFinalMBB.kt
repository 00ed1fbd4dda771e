/*
 * One entry with a description, a mark flag and an ID, filled by Gson from the Descricao, Marcacao
 * and ID keys; a missing key leaves null, false or 0.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import br.linx.dmscore.model.oficina.fichagerenciamento.DinamicoInspecaoFinal

import com.google.gson.annotations.SerializedName

data class DinamicoInspecaoFinalMBB(
        @SerializedName("Descricao")
        override var descricao: String? = null,
        @SerializedName("Marcacao")
        override var marcacao: Boolean = false,

        @SerializedName("ID")
        override var id: Int =  0
): DinamicoInspecaoFinal
