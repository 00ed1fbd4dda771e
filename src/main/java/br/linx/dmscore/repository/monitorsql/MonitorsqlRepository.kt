/*
 * Declares one call that takes a user code and emits an Int.
 */
package br.linx.dmscore.repository.monitorsql

import io.reactivex.Observable

interface MonitorsqlRepository {
    fun monitorSql(codUser: Int): Observable<Int>
}
