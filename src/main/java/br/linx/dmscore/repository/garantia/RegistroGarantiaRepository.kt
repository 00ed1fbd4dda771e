/*
 * Declares how a warranty-registration signature is saved; the Observable emits a Long result.
 */
package br.linx.dmscore.repository.garantia

import br.linx.dmscore.model.garantia.RegistroGarantiaAssinatura

import io.reactivex.Observable

interface RegistroGarantiaRepository {
    fun gravarAssinatura(parametros: RegistroGarantiaAssinatura): Observable<Long>
}
