/*
 * Uploads one inspection evidence file as a multipart request, with each field in its own named
 * part, and returns the parsed response.
 */
package br.linx.dmscore.service.evidenciainspecao

import br.linx.dmscore.model.evidenciainspecao.MobChecklistMecEvidenciaResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface EvidenciaInspecaoService {

    @Multipart
    @POST("Mobile/Checklist/Mecanico/Evidencia")
    fun ManterEvidenciaInspecao(@Part("Empresa") empresa: RequestBody,
                                @Part("Revenda") revenda: RequestBody,
                                @Part("NroOs") nroOs: RequestBody,
                                @Part("NroCheckin") nroCheckin: RequestBody?,
                                @Part("Passo") passo: RequestBody,
                                @Part("Item") item: RequestBody,
                                @Part arquivo: MultipartBody.Part,
                                @Part("NomeArquivo") nomeArquivo: RequestBody,
                                @Part("Observacao") observacao : RequestBody
    ): Observable<MobChecklistMecEvidenciaResponse>
}
