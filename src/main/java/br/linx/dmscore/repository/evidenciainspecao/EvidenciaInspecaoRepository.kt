package br.linx.dmscore.repository.evidenciainspecao

import br.linx.dmscore.model.evidenciainspecao.MobChecklistMecEvidenciaResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

/**
 * Interface para a classe que enviará a api de manter a evidência do passo da inspeção.
 */
interface EvidenciaInspecaoRepository {
    /**
     * Método para enviar a api de manter evidência do passo.
     * @param empresa : Número da empresa do usuário.
     * @param revenda : Número da revenda do usuário.
     * @param nroOs   : Número da OS do usuário.
     * @param nroCheckin : Número do check-in do usuário.
     * @param passo : Número do passo da evidência.
     * @param item : Número do item na checklist
     * @param arquivo : Arquivo em fotos onde será enviado a api.
     * @param nomeArquivo : Nome do arquivo.
     * @param observacao : Observações do usuário em relação ao arquivo de mídia.
     */
    fun manterEvidenciaInspecao(
            @Part("Empresa") empresa: RequestBody,
            @Part("Revenda") revenda: RequestBody,
            @Part("NroOs") nroOs: RequestBody,
            @Part("NroCheckin") nroCheckin: RequestBody?,
            @Part("Passo") passo: RequestBody,
            @Part("Item") item: RequestBody,
            @Part arquivo: MultipartBody.Part,
            @Part("NomeArquivo") nomeArquivo: RequestBody,
            @Part("Observacao") observacao: RequestBody):
            Observable<MobChecklistMecEvidenciaResponse>
}
