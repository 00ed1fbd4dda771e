/*
 * Declares suspend calls that fetch steps, fetch a panel for empresa and revenda, and save a
 * SaveStatus, returning Boolean.
 */
package br.linx.dmscore.repository.pgs

import br.linx.dmscore.model.pgs.PgsPainel
import br.linx.dmscore.model.pgs.PgsResponse
import br.linx.dmscore.model.pgs.SaveStatus

interface PgsRepository {

    suspend fun callPgsSteps():  PgsResponse

    suspend fun callPgsPainel(empresa:Int, revenda:Int):  PgsPainel

    suspend fun saveStatus(saveStatus: SaveStatus):  Boolean

}
