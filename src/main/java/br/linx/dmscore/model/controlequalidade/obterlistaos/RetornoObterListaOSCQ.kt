/*
 * Gson maps one quality-control service-order row into this class from the annotated JSON keys.
 * Every constructor field is declared non-null, and Total is read as a Float.
 */
package br.linx.dmscore.model.controlequalidade.obterlistaos

import com.google.gson.annotations.SerializedName

/**
 * Emission date, delivery date and both year fields arrive as plain strings, so no date parsing
 * happens in this class.
 */
class RetornoObterListaOSCQ(

    @SerializedName("Cliente")
    val cliente: String,
    @SerializedName("NroOs")
    val nroOs: Int,
    @SerializedName("DataEmissao")
    val dataEmissao: String,
    @SerializedName("DataEntrega")
    val dataEntrega: String,
    @SerializedName("Consultor")
    val consultor: String,
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("AnoFabricacao")
    val anoFabricacao: String,
    @SerializedName("AnoModelo")
    val anoModelo: String,
    @SerializedName("Modelo")
    val modelo: String,
    @SerializedName("Total")
    val total: Float,
    @SerializedName("VeiculoRR")
    val veiculoRR: String,
    @SerializedName("VeiculoAtrasado")
    val veiculoAtrasado: String,
    @SerializedName("VeiculoNOK")
    val veiculoNOK: String,
    @SerializedName("VeiculoProdutivoNOK")
    val veiculoProdutivoNOK: String

) {

    /**
     * statusOS, statusServicos and retrabalho have only getters and no backing field. Gson neither
     * fills nor writes them, and each read returns the fixed text in its getter.
     */
    val statusOS: String
        get() = "teste"

    val statusServicos: String
        get() = "teste"

    val retrabalho: String
        get() = "0"

}
