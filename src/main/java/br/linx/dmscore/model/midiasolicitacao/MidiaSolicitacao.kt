/*
 * Combines a nested MobFotoCapa object with an "Arquivo" string, both read and written by Gson.
 */
package br.linx.dmscore.model.midiasolicitacao

import com.google.gson.annotations.SerializedName

class MidiaSolicitacao(
        @SerializedName("MobFotoCapa")
        val mobFotoCapa: MobFotoCapa,

        @SerializedName("Arquivo")
        val arquivo: String
)
