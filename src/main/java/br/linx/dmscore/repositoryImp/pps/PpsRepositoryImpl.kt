/*
 * Fetches ParametrosPps for the given empresa and revenda by delegating to PpsService and
 * returning its Observable unchanged.
 */
package br.linx.dmscore.repositoryImp.pps

import br.linx.dmscore.model.pps.ParametrosPps
import br.linx.dmscore.repository.pps.PpsRepository
import br.linx.dmscore.service.pps.PpsService

import io.reactivex.Observable

class PpsRepositoryImpl(val service: PpsService) : PpsRepository {
    override fun obterParametrosPps(empresa: Int, revenda: Int): Observable<ParametrosPps> {
        return service.obterParametrosPps(empresa, revenda)
    }
}
