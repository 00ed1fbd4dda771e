/*
 * Retrofit contract for two POST calls that each send a parameter object as the request body under
 * Mobile/ and return a Completable that completes on success and errors on failure.
 */
package br.linx.dmscore.service.assinaturaOs

import br.linx.dmscore.model.assinaturaOs.GravaClienteRetiradaParametros
import br.linx.dmscore.model.assinaturaOs.GravarAssinaturaAtendimentoParametros

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.POST

interface AssinaturaOsService {

    @POST("Mobile/GravaClienteRetirada")
    fun gravaClienteRetirada(@Body gravaClienteRetirada: GravaClienteRetiradaParametros): Completable

    @POST("Mobile/GravarAssinaturaAtendimento")
    fun gravarAssinaturaAtendimento(@Body gravarAssinaturaAtendimentoParametros: GravarAssinaturaAtendimentoParametros): Completable
}
