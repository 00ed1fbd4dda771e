/*
 * Forwards panel steps, panel data and status saving to PgsService as suspend calls. Callers must
 * run them from a coroutine, and exceptions thrown by the service propagate unchanged.
 */
package br.linx.dmscore.repositoryImp.pgs

import br.linx.dmscore.model.pgs.PgsPainel
import br.linx.dmscore.model.pgs.PgsResponse
import br.linx.dmscore.model.pgs.SaveStatus
import br.linx.dmscore.repository.pgs.PgsRepository
import br.linx.dmscore.service.pgs.PgsService

class PgsRepositoryImpl(val service: PgsService) : PgsRepository {

    override suspend fun callPgsSteps(): PgsResponse {
        return service.callPgsSteps()
    }

    /**
     * The repository's callPgsPainel maps to the service's callPainel.
     */
    override suspend fun callPgsPainel(empresa: Int, revenda: Int): PgsPainel {
        return service.callPainel(empresa, revenda)
    }


    override suspend fun saveStatus(saveStatus: SaveStatus): Boolean {
        return service.saveStatus(saveStatus)
    }

}
