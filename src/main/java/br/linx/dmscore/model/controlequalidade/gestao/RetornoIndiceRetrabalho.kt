/*
 * Holds IndiceRetrabalho and IndiceRetrabalhoPeriodoAnterior as String, so no numeric parsing
 * happens here.
 */
package br.linx.dmscore.model.controlequalidade.gestao

import com.google.gson.annotations.SerializedName

class RetornoIndiceRetrabalho(
        @SerializedName("IndiceRetrabalho")
        val indiceRetrabalho : String,
        @SerializedName("IndiceRetrabalhoPeriodoAnterior")
        val indiceRetrabalhoPeriodoAnterior : String
)
