/*
 * Sends one inspection evidence upload by passing nine multipart parts, one of them the file
 * itself, straight to the injected service. The class returns the service's Observable of
 * MobChecklistMecEvidenciaResponse without mapping, retrying or validating anything.
 */
package br.linx.dmscore.repositoryImp.evidenciainspecao

import br.linx.dmscore.model.evidenciainspecao.MobChecklistMecEvidenciaResponse
import br.linx.dmscore.repository.evidenciainspecao.EvidenciaInspecaoRepository
import br.linx.dmscore.service.evidenciainspecao.EvidenciaInspecaoService

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

class EvidenciaInspecaoRepositoryImpl (var service: EvidenciaInspecaoService): EvidenciaInspecaoRepository{
    /**
     * nroCheckin is the only nullable part and is forwarded as is, including null.
     */
    override fun manterEvidenciaInspecao(@Part("Empresa") empresa: RequestBody, @Part("Revenda") revenda: RequestBody, @Part("NroOs") nroOs: RequestBody, @Part("NroCheckin") nroCheckin: RequestBody?, @Part("Passo") passo: RequestBody, @Part("Item") item: RequestBody, @Part arquivo: MultipartBody.Part, @Part("NomeArquivo") nomeArquivo: RequestBody, @Part("Observacao") observacao: RequestBody): Observable<MobChecklistMecEvidenciaResponse> {
        // Parts go by position, and most share the RequestBody type, so reordering arguments would
        // silently send values under the wrong field names.
        return service.ManterEvidenciaInspecao(empresa, revenda, nroOs, nroCheckin, passo, item, arquivo, nomeArquivo, observacao)
    }

}
