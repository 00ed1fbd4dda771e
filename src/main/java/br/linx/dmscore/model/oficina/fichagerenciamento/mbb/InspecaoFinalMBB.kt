/*
 * Groups the four lists of a final inspection (procedures, solutions, static and dynamic checks)
 * into the MBB item types, fulfilling the generic InspecaoFinal contract.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento.mbb

import br.linx.dmscore.model.oficina.fichagerenciamento.InspecaoFinal

import com.google.gson.annotations.SerializedName

/**
 * Each list is nullable and defaults to null, so a payload without, say, "DinamicoList" leaves
 * dinamicoList null rather than empty, and readers must null-check it.
 */
data class InspecaoFinalMBB(@SerializedName("ProcedimentoList")
                               override var procedimentoList: List<ProcedimentoInspecaoFinalMBB>? = null,
                               @SerializedName("SolucaoList")
                               override var solucaoList: List<SolucaoInspecaoFinalMBB>? = null,
                               @SerializedName("EstaticoList")
                               override var estaticoList: List<EstaticoInspecaoFinalMBB>? = null,
                               @SerializedName("DinamicoList")
                               override var dinamicoList: List<DinamicoInspecaoFinalMBB>? = null) : InspecaoFinal<ProcedimentoInspecaoFinalMBB, SolucaoInspecaoFinalMBB, EstaticoInspecaoFinalMBB, DinamicoInspecaoFinalMBB>
