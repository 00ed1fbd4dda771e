/*
 * Declares two overloaded recall operations, each answered asynchronously through an RxJava
 * Observable.
 */
package br.linx.dmscore.repository.fabrica

import br.linx.dmscore.model.fabrica.recall.GetRecallResponse
import br.linx.dmscore.model.fabrica.recall.PostRecallRequest

import io.reactivex.Observable

interface FabricaHondaRepository {

    fun recall(empresa: Int, revenda: Int, chassi: String, contato: Long): Observable<List<GetRecallResponse>>
    /**
     * Submits a recall request; the emitted Boolean reports the outcome.
     */
    fun recall(request: PostRecallRequest): Observable<Boolean>

}
