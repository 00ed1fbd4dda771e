/*
 * Handles loading, saving and printing of management sheets by delegating to
 * FichaGerenciamentoService. The generic loader and its MBB, Hyundai and Honda variants take the
 * same nullable empresa, revenda and nroOs plus a fichaGerenciamento flag. They differ only in
 * which FichaGerenciamentoObjeto type pair the service emits. Printing is the only call that
 * builds a request object here instead of passing its arguments straight through.
 */
package br.linx.dmscore.repositoryImp.oficina.fichagerenciamento

import br.linx.dmscore.model.inspecao.ParametrosInspecaoFinal
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamento
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamentoObjeto
import br.linx.dmscore.model.oficina.fichagerenciamento.honda.InspecaoFinalHonda
import br.linx.dmscore.model.oficina.fichagerenciamento.hyundai.FichaGerenciamentoHyundai
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.FichaGerenciamentoMbb
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.InspecaoFinalMBB
import br.linx.dmscore.repository.oficina.fichaGerenciamento.FichaGerenciamentoRepository
import br.linx.dmscore.service.oficina.fichagerenciamento.FichaGerenciamentoService

import io.reactivex.Observable

class FichaGerenciamentoRepositoryImpl(var service: FichaGerenciamentoService) : FichaGerenciamentoRepository {
    /**
     * The Int? arguments reach the service as null when absent; nothing here checks them, so null
     * handling is left to the service.
     */
    override fun carregarFichaGerenciamento(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamento> {
        return service.carregarFichaGerenciamento(empresa, revenda, nroOs, fichaGerenciamento)
    }

    override fun carregarFichaGerenciamentoMBB(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<FichaGerenciamentoMbb,InspecaoFinalMBB>> {
        return service.carregarFichaGerenciamentoMBB(empresa, revenda, nroOs, fichaGerenciamento)
    }

    /**
     * Here the second type argument is String, whereas the MBB variant pairs its sheet with
     * InspecaoFinalMBB, so callers must read that slot differently.
     */
    override fun carregarFichaGerenciamentoHyundai(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<FichaGerenciamentoHyundai,String>> {
        return service.carregarFichaGerenciamentoHyundai(empresa, revenda, nroOs, fichaGerenciamento)
    }

    /**
     * String sits in the first slot and InspecaoFinalHonda in the second, the reverse of the
     * Hyundai layout.
     */
    override fun carregarFichaGerenciamentoHonda(empresa: Int?, revenda: Int?, nroOs: Int?, fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<String,InspecaoFinalHonda>> {
        return service.carregarFichaGerenciamentoHonda(empresa, revenda, nroOs, fichaGerenciamento)
    }

    override fun manterFichaGerenciamento(fichaGerenciamento: FichaGerenciamento): Observable<Boolean> {
        return service.manterFichaGerenciamento(fichaGerenciamento)
    }

    override fun imprimeFichaGerenciamento(empresa: Int, revenda: Int, nroOs: Int, imprimeFichaGerenciamento: Boolean, emails: String): Observable<String> {
        // Packs the five arguments positionally into ParametrosInspecaoFinal in this order, so the
        // constructor's parameter order must match. emails travels as one String exactly as given.
        return service.imprimeFichaGerenciamento(ParametrosInspecaoFinal(
                empresa, revenda, nroOs,imprimeFichaGerenciamento, emails))
    }
}
