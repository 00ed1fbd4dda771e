/*
 * Holds the stock search criteria, which Gson maps to JSON keys such as Marca or Filiais.
 * FiliaisEmpresaRevenda.createByFiliais adds to filiais, and FiltroDisponibilidades.fill sets
 * disponibilidade, and both change this object in place.
 */
package br.linx.dmscore.api.model.consultaEstoque

import com.google.gson.annotations.SerializedName

/**
 * Most optional criteria start as null or empty, but quilometragem starts at 1000000 unless it is
 * set, and filiais is a HashSet, so a repeated pair is stored once.
 */
data class Filtro(
    @SerializedName("NovoUsado")
    var novoUsado: Char? = null,
    @SerializedName("Ordenacao")
    var ordenacao: Int = 0,
    @SerializedName("Marca")
    var marca: String = "",
    @SerializedName("Familia")
    var familia: Int? = null,
    @SerializedName("AnoModeloMin")
    var anoModeloMin: Int? = null,
    @SerializedName("AnoModeloMax")
    var anoModeloMax: Int? = null,
    @SerializedName("Quilometragem")
    var quilometragem: Int? = 1000000,
    @SerializedName("PrecoMin")
    var precoMin: Int? = null,
    @SerializedName("PrecoMax")
    var precoMax: Int? = null,
    @SerializedName("Modelo")
    var modelo: String? = null,
    @SerializedName("Combustivel")
    var combustivel: String = "",
    @SerializedName("FinalPlacas")
    var finalPlacas: List<String> = listOf(),
    @SerializedName("Filiais")
    var filiais: HashSet<FiliaisEmpresaRevenda> = hashSetOf(),
    @SerializedName("Situacoes")
    var situacoes: List<String> = arrayListOf(),
    @SerializedName("Disponibilidades")
    var disponibilidade: FiltroDisponibilidades? = null
)
