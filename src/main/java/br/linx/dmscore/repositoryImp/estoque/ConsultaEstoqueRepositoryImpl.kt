/*
 * Manages vehicle stock photos by delegating uploading, marking as cover and deleting to
 * ConsultaEstoqueService without transforming anything. An upload returns an Observable<Long>, and
 * deletion is keyed by a Long idFoto.
 */
package br.linx.dmscore.repositoryImp.estoque

import br.linx.dmscore.model.consultaEstoque.TornarFotoCapaParametros
import br.linx.dmscore.repository.estoque.ConsultaEstoqueRepository
import br.linx.dmscore.service.estoque.ConsultaEstoqueService

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

class ConsultaEstoqueRepositoryImpl(
        var service: ConsultaEstoqueService
) : ConsultaEstoqueRepository {

    override fun manterFotoVeiculo(
            @Part("Empresa") empresa: RequestBody?,
            @Part("Chassi") chassi: RequestBody?,
            @Part("Modelo") modelo: RequestBody?,
            @Part("Capa") capa: RequestBody?,
            @Part arquivoForm: MultipartBody.Part?
    ): Observable<Long> {
        // Arguments are passed by position in the service's declared order; since several share
        // the RequestBody type, swapping two would still compile.
        return service.manterFotoVeiculo(empresa, chassi, modelo, capa, arquivoForm)
    }

    override fun tornarFotoCapa(parametros: TornarFotoCapaParametros): Observable<Boolean> {
        return service.tornarFotoCapa(parametros)
    }

    override fun deletarFotoVeiculo(idFoto: Long): Observable<Boolean> {
        return service.deletarFotoVeiculo(idFoto)
    }
}
