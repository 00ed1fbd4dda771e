/*
 * Pairs a transaction-type code with its description, both required strings under Gson keys.
 */
package br.linx.dmscore.model.fabrica.hpe.ivv

import com.google.gson.annotations.SerializedName

data class FabricaHPEIvvTipoTransacao(
        @SerializedName("TipoTransacao")
        val tipoTransacao: String,

        @SerializedName("DesTipoTransacao")
        val desTipoTransacao: String
)
