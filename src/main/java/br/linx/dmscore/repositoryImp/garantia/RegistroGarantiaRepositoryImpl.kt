/*
 * Stores a RegistroGarantiaAssinatura by forwarding it to the injected service and returning the
 * service's Observable<Long> unchanged. Nothing is validated or transformed in this class.
 */
package br.linx.dmscore.repositoryImp.garantia

import br.linx.dmscore.model.garantia.RegistroGarantiaAssinatura
import br.linx.dmscore.repository.garantia.RegistroGarantiaRepository
import br.linx.dmscore.service.garantia.RegistroGarantiaService

import io.reactivex.Observable

class RegistroGarantiaRepositoryImpl(var service: RegistroGarantiaService) : RegistroGarantiaRepository {

    override fun gravarAssinatura(parametros: RegistroGarantiaAssinatura): Observable<Long> {
        return service.gravarAssinatura(parametros)
    }
}
