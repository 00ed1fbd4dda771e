/*
 * Same shape as DinamicoInspecaoFinalMBB but implements EstaticoInspecaoFinal; as a data class,
 * two entries with equal description, mark and ID compare equal.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import br.linx.dmscore.model.oficina.fichagerenciamento.EstaticoInspecaoFinal

import com.google.gson.annotations.SerializedName

data class EstaticoInspecaoFinalMBB (
        @SerializedName("Descricao")
        override var descricao: String? = null,
        @SerializedName("Marcacao")
        override var marcacao: Boolean = false,

        @SerializedName("ID")
        override var id: Int = 0
): EstaticoInspecaoFinal
