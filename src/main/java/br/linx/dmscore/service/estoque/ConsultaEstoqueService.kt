/*
 * Retrofit endpoints for the photos of a stock vehicle: a multipart upload that emits a Long, a
 * call that makes a photo the cover, and a delete by photo id, the last two emitting Boolean.
 */
package br.linx.dmscore.service.estoque

import br.linx.dmscore.model.consultaEstoque.TornarFotoCapaParametros

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ConsultaEstoqueService {

    /**
     * Every part defaults to null, and Retrofit leaves null parts out of the request, so callers
     * send only the fields they set.
     */
    @Multipart
    @POST("Mobile/Veiculos/Estoque/Foto")
    fun manterFotoVeiculo(
        @Part("Empresa") empresa: RequestBody? = null,
        @Part("Chassi") chassi: RequestBody? = null,
        @Part("Modelo") modelo: RequestBody? = null,
        @Part("Capa") capa: RequestBody? = null,
        @Part arquivoForm: MultipartBody.Part? = null
    ): Observable<Long>


    @POST("Mobile/Veiculos/Estoque/Foto/Capa")
    fun tornarFotoCapa(@Body parametros: TornarFotoCapaParametros): Observable<Boolean>

    @DELETE("Mobile/Veiculos/Estoque/Foto/{IdFoto}")
    fun deletarFotoVeiculo(@Path("IdFoto") idFoto: Long): Observable<Boolean>

}
