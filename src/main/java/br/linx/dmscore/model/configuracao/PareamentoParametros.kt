/*
 * Gson request body holding an Id and a temporary PIN, both as non-null strings.
 */
package br.linx.dmscore.model.configuracao

import com.google.gson.annotations.SerializedName

data class PareamentoParametros (
	@SerializedName("Id") val id: String,
	@SerializedName("PinTemp") val pinTemp: String
)
