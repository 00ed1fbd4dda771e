/*
 * Gson maps a paged server response onto this generic class through its SerializedName keys,
 * giving the current, neighbouring and boundary page numbers, the page and record totals, and the
 * records of the current page.
 */
package br.linx.dmscore.api

import com.google.gson.annotations.SerializedName

/**
 * The class itself never checks the page numbers and totals against each other or against the size
 * of registros.
 */
data class WrapPagination<T> (
    @SerializedName("PaginaAnterior" ) val paginaAnterior              : Int,
    @SerializedName("PaginaAtual" ) val paginaAtual                   : Int,
    @SerializedName("PrimeiraPagina" ) val primeiraPagina               : Int,
    @SerializedName("ProximaPagina" ) val proximaPagina                : Int,
    @SerializedName("Registros" ) val registros                      : MutableList<T> = mutableListOf(),
    @SerializedName("TotalPaginas" ) val totalPaginas                 : Int,
    @SerializedName("TotalRegistros" ) val totalRegistros               : Int,
    @SerializedName("TotalRegistrosPaginaAtual" ) val totalRegistrosPaginaAtual : Int,
    @SerializedName("UltimaPagina" ) val ultimaPagina                : Int
)
