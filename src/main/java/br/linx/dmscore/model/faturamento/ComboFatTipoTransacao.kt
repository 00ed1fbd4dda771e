/*
 * Gson maps a JSON object's TipoTransacao and DesTipoTransacao keys onto this read-only pair of
 * strings.
 */
package br.linx.dmscore.model.faturamento

import com.google.gson.annotations.SerializedName

data class ComboFatTipoTransacao(

        @SerializedName("TipoTransacao")
        val tipoTransacao: String,

        @SerializedName("DesTipoTransacao")
        val descricaoTipoTransacao: String

)
