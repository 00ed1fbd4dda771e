/*
 * Gson model that pairs a Long "IdFoto" with a "Descricao" string.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

class ItemListaMidia(
        @SerializedName("IdFoto")
        val idFoto: Long,

        @SerializedName("Descricao")
        val descricao: String
)
