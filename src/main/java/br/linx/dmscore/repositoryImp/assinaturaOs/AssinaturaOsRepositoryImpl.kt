/*
 * Implements the signature repository by passing each call straight to AssinaturaOsService and
 * returning its Completable, which finishes with no value once the service call is done.
 */
package br.linx.dmscore.repositoryImp.assinaturaOs

import br.linx.dmscore.model.assinaturaOs.GravaClienteRetiradaParametros
import br.linx.dmscore.model.assinaturaOs.GravarAssinaturaAtendimentoParametros
import br.linx.dmscore.repository.assinaturaOs.AssinaturaOsRepository
import br.linx.dmscore.service.assinaturaOs.AssinaturaOsService

import io.reactivex.Completable

class AssinaturaOsRepositoryImpl(val service: AssinaturaOsService) : AssinaturaOsRepository {
    override fun gravarAssinaturaAtendimento(gravarAssinaturaAtendimentoParametros: GravarAssinaturaAtendimentoParametros): Completable {
        return service.gravarAssinaturaAtendimento(gravarAssinaturaAtendimentoParametros)
    }

    /**
     * The repository name gravarClienteRetirada maps to the service's gravaClienteRetirada, whose
     * spelling differs, so a rename on either side must keep this link.
     */
    override fun gravarClienteRetirada(gravaClienteRetiradaParametros: GravaClienteRetiradaParametros): Completable {
        return service.gravaClienteRetirada(gravaClienteRetiradaParametros)
    }
}
