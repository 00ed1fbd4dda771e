/*
 * Holds an order header read from JSON by Gson, where each SerializedName key sets the wire field
 * name. The four dates are exposed as strings through getters that call
 * DataConverterUtils.DateTimeToString on every read and cache nothing.
 */
package br.linx.dmscore.model.controlequalidade.manutencaochecklist

import br.linx.dmscore.util.DataConverterUtils

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * JSON keys differ from the property names (for example, Kilometragem maps to km), so a property
 * can be renamed without changing the wire format.
 */
class DadosOSManutencaoCQ (
    @SerializedName("NroOs")
    val nroOs: Int,
    @SerializedName("Contato")
    val contato: Long,
    @SerializedName("DtaEmissao")
    val dtaEmissao: Date,
    @SerializedName("NomeCliente")
    val nomeCliente: String,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("Modelo")
    val modelo: String,
    @SerializedName("Ano")
    val ano: String,
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("DataAgendaEntrega")
    val dataAgendaEntrega: Date?,
    @SerializedName("Kilometragem")
    val km: Long,
    @SerializedName("NomeVendedor")
    val nomeVendedor: String,
    @SerializedName("Prisma")
    val prisma: String,
    @SerializedName("CorPrisma")
    val corPrisma: String,
    @SerializedName("VeiculoRR")
    val veiculoRR: String,
    @SerializedName("DtaInicioCQ")
    val dtaInicioCQ: Date?,
    @SerializedName("DtaFinalCQ")
    val dtaFinalCQ: Date?,
    @SerializedName("UsuarioInicioCQ")
    val usuarioInicioCQ: String,
) {
    /**
     * This value is recomputed on each access. The three getters below follow the same pattern but
     * pass Date values that are typed nullable.
     */
    val dtaEmissaoFormatada
        get() = DataConverterUtils.DateTimeToString(dtaEmissao)

    val dataAgendaEntregaFormatada
        get() = DataConverterUtils.DateTimeToString(dataAgendaEntrega)

    val dtaInicioCQFormatada
        get() = DataConverterUtils.DateTimeToString(dtaInicioCQ)

    val dtaFinalCQFormatada
        get() = DataConverterUtils.DateTimeToString(dtaFinalCQ)
}
