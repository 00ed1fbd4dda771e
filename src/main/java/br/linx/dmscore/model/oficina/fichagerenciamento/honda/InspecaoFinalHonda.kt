/*
 * Groups a Honda final inspection into procedure, solution, static and dynamic lists, fixing the
 * generic contract's four type parameters to the Honda item classes.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.honda

import br.linx.dmscore.model.oficina.fichagerenciamento.InspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * A list absent from the JSON stays null, not empty.
 */
data class InspecaoFinalHonda(
    @SerializedName("ProcedimentoList") override var procedimentoList: List<ProcedimentoInspecaoFinalHonda>? = null,
    @SerializedName("SolucaoList") override var solucaoList: List<SolucaoInspecaoFinalHonda>? = null,
    @SerializedName("EstaticoList") override var estaticoList: List<EstaticoInspecaoFinalHonda>? = null,
    @SerializedName("DinamicoList") override var dinamicoList: List<DinamicoInspecaoFinalHonda>? = null
): InspecaoFinal<ProcedimentoInspecaoFinalHonda, SolucaoInspecaoFinalHonda, EstaticoInspecaoFinalHonda, DinamicoInspecaoFinalHonda>
