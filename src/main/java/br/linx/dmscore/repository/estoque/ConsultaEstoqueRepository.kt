/*
 * Declares Observable operations on vehicle photos: marking one as cover, deleting one by id, and
 * saving one from multipart parts.
 */
package br.linx.dmscore.repository.estoque

import br.linx.dmscore.model.consultaEstoque.TornarFotoCapaParametros

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

interface ConsultaEstoqueRepository {

    fun tornarFotoCapa(parametros: TornarFotoCapaParametros): Observable<Boolean>

    fun deletarFotoVeiculo(idFoto: Long): Observable<Boolean>

    /**
     * All parts default to null, so callers may omit any of them; the result is emitted as a Long.
     */
    fun manterFotoVeiculo(@Part("Empresa") empresa: RequestBody? = null,
                          @Part("Chassi") chassi: RequestBody? = null,
                          @Part("Modelo") modelo: RequestBody? = null,
                          @Part("Capa") capa: RequestBody? = null,
                          @Part arquivoForm: MultipartBody.Part? = null): Observable<Long>

}
