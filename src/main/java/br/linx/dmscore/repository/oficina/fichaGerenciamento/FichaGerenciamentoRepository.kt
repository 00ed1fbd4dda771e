/*
 * Declares how management sheets are loaded, saved and printed, with one loader per layout: a
 * generic one and brand variants that pair a sheet type with a final-inspection type in
 * FichaGerenciamentoObjeto.
 */
package br.linx.dmscore.repository.oficina.fichaGerenciamento

import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamento
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamentoObjeto
import br.linx.dmscore.model.oficina.fichagerenciamento.honda.InspecaoFinalHonda
import br.linx.dmscore.model.oficina.fichagerenciamento.hyundai.FichaGerenciamentoHyundai
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.FichaGerenciamentoMbb
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.InspecaoFinalMBB

import io.reactivex.Observable

interface FichaGerenciamentoRepository {
    fun carregarFichaGerenciamento(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamento>
    fun carregarFichaGerenciamentoMBB(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<FichaGerenciamentoMbb, InspecaoFinalMBB>>
    /**
     * The Honda variant pairs a plain String sheet with a typed final inspection, while the
     * Hyundai variant below does the reverse.
     */
    fun carregarFichaGerenciamentoHonda(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<String, InspecaoFinalHonda>>
    fun carregarFichaGerenciamentoHyundai(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<FichaGerenciamentoHyundai, String>>
    fun manterFichaGerenciamento(fichaGerenciamento: FichaGerenciamento): Observable<Boolean>
    /**
     * Takes non-null keys, unlike the loaders, plus an e-mail string, and emits a String result.
     */
    fun imprimeFichaGerenciamento(empresa: Int, revenda: Int, nroOs: Int, imprimeFichaGerenciamento: Boolean, emails: String): Observable<String>
}
