/*
 * Passes workshop parameter requests through to OficinaParametrosService. Each method hands its
 * arguments, in the same order, to the service method of the same name and returns that Observable
 * directly.
 */
package br.linx.dmscore.repositoryImp.oficina

import br.linx.dmscore.model.oficina.mecanico.checklist.atendimento.AtendimentoResponse
import br.linx.dmscore.repository.oficina.OficinaParametrosRepository
import br.linx.dmscore.service.oficina.OficinaParametrosService

import io.reactivex.Observable

class OficinaParametrosRepositoryImpl(var service: OficinaParametrosService) : OficinaParametrosRepository {
    override fun imprimeNFEntradaVeiculo(empresa: Int, revenda: Int, cliente: Int): Observable<Boolean> {
        return service.imprimeNFEntradaVeiculo(empresa, revenda, cliente)
    }

    /**
     * nroOs comes before nroCheckin, and both are plain Ints, so swapping them at a call site
     * still compiles.
     */
    override fun atendimento(empresa: Int, revenda: Int, nroOs: Int, nroCheckin: Int): Observable<AtendimentoResponse> {
        return service.atendimento(empresa, revenda, nroOs, nroCheckin)
    }
}
