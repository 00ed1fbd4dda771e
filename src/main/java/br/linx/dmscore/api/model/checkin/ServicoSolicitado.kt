/*
 * Gson-mapped record of one requested service on a check-in, holding identifiers, quantity and
 * unit price; every field defaults to zero, so it can be built with no arguments.
 */
package br.linx.dmscore.api.model.checkin

import com.google.gson.annotations.SerializedName

class ServicoSolicitado (
    @SerializedName("Empresa") var empresa: Int = 0,
    @SerializedName("Revenda") var codigoCheckin: Int = 0,
    @SerializedName("NroCheckin") var nroCheckin: Int = 0,
    @SerializedName("NroSolicitacao") var nroSolicitacao: Int = 0,

    @SerializedName("Servico") var codServico: Int = 0,
    @SerializedName("Quantidade") var quantidade: Double = 0.0,
    @SerializedName("ValUnitario") var valorUnitario: Double = 0.0,

    @SerializedName("Kit") var kit: Int = 0,
    @SerializedName("NroLancamento") var nroLancamento: Int = 0
)
