/*
 * Declares two write operations, each taking a parameter object and returning a Completable, so
 * callers see only completion or an error.
 */
package br.linx.dmscore.repository.assinaturaOs

import br.linx.dmscore.model.assinaturaOs.GravaClienteRetiradaParametros
import br.linx.dmscore.model.assinaturaOs.GravarAssinaturaAtendimentoParametros

import io.reactivex.Completable

interface AssinaturaOsRepository {

    fun gravarAssinaturaAtendimento(params: GravarAssinaturaAtendimentoParametros): Completable

    fun gravarClienteRetirada(params: GravaClienteRetiradaParametros): Completable
}
