/*
 * Model with two strings that Gson maps to the JSON keys "MensagemDeErro" and "DetalhesDoErro".
 */
package br.linx.dmscore.model.mensagemerro

import com.google.gson.annotations.SerializedName

class DetalhesErroModel(
        @SerializedName("MensagemDeErro")
        val mensagemDeErro: String,

        @SerializedName("DetalhesDoErro")
        val detalhesDoErro: String
)
