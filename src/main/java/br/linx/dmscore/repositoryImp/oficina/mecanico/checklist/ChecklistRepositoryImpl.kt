/*
 * Forwards OS generation to ChecklistService, passing the GeraOsParametros unchanged and returning
 * the service's Observable<Int>. The class adds no logic of its own, so its output is exactly what
 * the service emits.
 */
package br.linx.dmscore.repositoryImp.oficina.mecanico.checklist

import br.linx.dmscore.model.oficina.mecanico.checklist.GeraOsParametros
import br.linx.dmscore.repository.oficina.mecanico.checklist.ChecklistRepository
import br.linx.dmscore.service.oficina.mecanico.checklist.ChecklistService

import io.reactivex.Observable

class ChecklistRepositoryImpl(var service: ChecklistService) : ChecklistRepository {

    override fun geraOs(geraOsParametros: GeraOsParametros): Observable<Int> {
        return service.geraOs(geraOsParametros)
    }

}
