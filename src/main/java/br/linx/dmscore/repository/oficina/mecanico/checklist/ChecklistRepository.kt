/*
 * Declares service order generation from a parameter object, emitting an Int from the Observable.
 */
package br.linx.dmscore.repository.oficina.mecanico.checklist

import br.linx.dmscore.model.oficina.mecanico.checklist.GeraOsParametros

import io.reactivex.Observable

interface ChecklistRepository {

    fun geraOs(geraOsParametros: GeraOsParametros): Observable<Int>
}
