/*
 * Wraps a reply's Pecas list, defaulting to empty when built from Kotlin.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.pecas.Peca
import com.google.gson.annotations.SerializedName

data class BuscarPecasResposta(@SerializedName("Pecas") val pecas : List<Peca> = mutableListOf())
