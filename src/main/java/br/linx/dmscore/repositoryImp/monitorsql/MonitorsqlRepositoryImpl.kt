/*
 * Forwards monitorSql to the service's monitorSQL, whose name differs only in case, with the same
 * user code, and returns its Observable<Int> unchanged.
 */
package br.linx.dmscore.repositoryImp.monitorsql

import br.linx.dmscore.repository.monitorsql.MonitorsqlRepository
import br.linx.dmscore.service.monitorsql.MonitorsqlService

import io.reactivex.Observable

class MonitorsqlRepositoryImpl(var service: MonitorsqlService) : MonitorsqlRepository {

    override fun monitorSql(codUser: Int): Observable<Int> {
        return service.monitorSQL(codUser)
    }
}
