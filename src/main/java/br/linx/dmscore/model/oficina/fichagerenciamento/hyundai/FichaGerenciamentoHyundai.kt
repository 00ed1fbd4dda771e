/*
 * Holds one record that Gson reads from and writes to JSON, with each property bound to the key in
 * its @SerializedName. Dates stay plain strings, and the two Boolean lists are kept as received,
 * with no checks.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.hyundai

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists, and keys missing from the
 * JSON keep false or null.
 */
data class FichaGerenciamentoHyundai(

        @SerializedName("ProblemaSolucionado")
        var problemaSolucionado: Boolean = false,

        @SerializedName("ResponsavelQualidade")
        var responsavelQualidade: String? = null,

        @SerializedName("ResponsavelTecnico")
        var responsavelTecnico: String? = null,

        @SerializedName("DataTecnico")
        var dataTecnico: String? = null,

        @SerializedName("DataContatoUm")
        var dataContatoUm: String? = null,

        @SerializedName("DataContatoDois")
        var dataContatoDois: String? = null,

        @SerializedName("DataFinal")
        var dataFinal: String? = null,

        @SerializedName("PreEntrega")
        var preEntregaList: List<Boolean>? = null,

        @SerializedName("Entrega")
        var entregaList: List<Boolean>? = null,

        @SerializedName("DataAssinaturaCon")
        var dataAssCon: String? = null

)
