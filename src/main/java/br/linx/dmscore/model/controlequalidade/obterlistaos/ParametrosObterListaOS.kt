/*
 * Filter parameters for an order-list request, serialized by Gson under the annotated keys. Name,
 * order number, plate and chassis may be null, but OsAtrasada and OsRR always need one character.
 */
package br.linx.dmscore.model.controlequalidade.obterlistaos

import com.google.gson.annotations.SerializedName

class ParametrosObterListaOS (
    @SerializedName("Nome")
    val nome: String?,
    @SerializedName("OS")
    val os: Int?,
    @SerializedName("Placa")
    val placa: String?,
    @SerializedName("Chassi")
    val chassi: String?,
    @SerializedName("OsAtrasada")
    val osAtrasada: Char,
    @SerializedName("OsRR")
    val osRR: Char
)
