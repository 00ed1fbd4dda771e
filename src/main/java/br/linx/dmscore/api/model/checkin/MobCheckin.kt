/*
 * Holds one check-in record for Gson, binding each property to the capitalised JSON key in its
 * @SerializedName, so Kotlin property names can differ from the names on the wire.
 */
package br.linx.dmscore.api.model.checkin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call, and
 * keys absent from the JSON keep 0 or an empty string. The key Revenda fills codigoCheckin, and
 * Importado and GerouCheckout arrive as strings rather than Booleans.
 */
class MobCheckin(
        @SerializedName("Empresa")
        var empresa: Int = 0,
        @SerializedName("Revenda")
        var codigoCheckin: Int = 0,
        @SerializedName("NroCheckin")
        var nroCheckin: Int = 0,
        @SerializedName("Veiculo")
        var veiculo: String = "",
        @SerializedName("Proprietario")
        var proprietario: Int = 0,
        @SerializedName("Avaliador")
        var avaliador: Int = 0,
        @SerializedName("NivelCombustivel")
        var nivelCombustivel: String = "",
        @SerializedName("DtaCheckin")
        var dtaCheckin: String = "",
        @SerializedName("Observacao")
        var observacao: String = "",
        @SerializedName("Placa")
        var placa: String = "",
        @SerializedName("Vendedor")
        var vendedor: Int = 0,
        @SerializedName("IdTipoVeiculo")
        var idTipoVeiculo: Int = 0,
        @SerializedName("Contato")
        var contato: Int = 0,
        @SerializedName("NroOs")
        var nroOs: Int = 0,
        @SerializedName("Importado")
        var importado: String = "",
        @SerializedName("NroPrisma")
        var nroPrisma: Int = 0,
        @SerializedName("Kilometragem")
        var kilometragem: Int = 0,
        @SerializedName("CorPrisma")
        var corPrisma: String = "",
        @SerializedName("Cliente")
        var cliente: Int = 0,
        @SerializedName("GerouCheckout")
        var gerouCheckout: String = "",
        @SerializedName("ContatoProspect")
        var contatoProspect: String = ""
)
