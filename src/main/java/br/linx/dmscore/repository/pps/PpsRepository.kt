/*
 * Declares one Observable lookup of ParametrosPps for empresa and revenda.
 */
package br.linx.dmscore.repository.pps

import br.linx.dmscore.model.pps.ParametrosPps

import io.reactivex.Observable

interface PpsRepository{
    fun obterParametrosPps(empresa: Int, revenda: Int): Observable<ParametrosPps>
}
