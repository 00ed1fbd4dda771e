/*
 * Exposes two recall operations, a lookup and a submission, by delegating each overload to the
 * same-named service overload and returning its Observable directly.
 */
package br.linx.dmscore.repositoryImp.fabrica

import br.linx.dmscore.model.fabrica.recall.GetRecallResponse
import br.linx.dmscore.model.fabrica.recall.PostRecallRequest
import br.linx.dmscore.repository.fabrica.FabricaHondaRepository
import br.linx.dmscore.service.fabrica.FabricaHondaService

import io.reactivex.Observable

class FabricaHondaRepositoryImpl(var service: FabricaHondaService) : FabricaHondaRepository {

    /**
     * This overload is chosen by the four-argument call and emits a list of GetRecallResponse.
     */
    override fun recall(empresa: Int, revenda: Int, chassi: String, contato: Long): Observable<List<GetRecallResponse>> {
        return service.recall(empresa, revenda, chassi, contato)
    }

    /**
     * This overload is chosen by a PostRecallRequest argument and emits the service's Boolean
     * result.
     */
    override fun recall(request: PostRecallRequest): Observable<Boolean> {
        return service.recall(request)
    }

}
