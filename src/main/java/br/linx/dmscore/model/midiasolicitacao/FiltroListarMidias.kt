/*
 * Filter object whose four fields Gson writes under PascalCase keys; contato is a Long and the
 * other three are Int.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

class FiltroListarMidias(
        @SerializedName("Empresa")
        val empresa: Int,

        @SerializedName("Revenda")
        val revenda: Int,

        @SerializedName("Contato")
        val contato: Long,

        @SerializedName("Solicitacao")
        val solicitacao: Int
)
