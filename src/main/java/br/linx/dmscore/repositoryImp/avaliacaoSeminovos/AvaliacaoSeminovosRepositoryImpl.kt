/*
 * Handles the repairs of a used-vehicle evaluation by passing each call unchanged to the injected
 * AvaliacaoSeminovosService. That service's Retrofit annotations build the HTTP requests. Listing
 * and deleting are addressed by empresa and avaliacao, plus sequencia for a single repair. Saving
 * sends multipart parts and returns an Observable of ManterReparoResposta.
 */
package br.linx.dmscore.repositoryImp.avaliacaoSeminovos

import br.linx.dmscore.model.reparo.ManterReparoResposta
import br.linx.dmscore.model.reparo.Reparo
import br.linx.dmscore.repository.avaliacaoSeminovos.AvaliacaoSeminovosRepository
import br.linx.dmscore.service.avaliacaoSeminovos.AvaliacaoSeminovosService

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

class AvaliacaoSeminovosRepositoryImpl(var service: AvaliacaoSeminovosService): AvaliacaoSeminovosRepository {

    override fun carregarReparo(empresa: String, avaliacao: Int): Observable<List<Reparo>> {
        return service.carregarReparo(empresa, avaliacao)
    }

    override fun deletarReparo(empresa: String, avaliacao: Int, sequencia: Int): Observable<Boolean> {
        return service.deletarReparo(empresa, avaliacao, sequencia)
    }

    /**
     * Every part is nullable, and Retrofit leaves null parts out of the multipart body, so callers
     * send only the fields they fill in.
     */
    override fun manterReparo(
            @Part("Empresa") empresa: RequestBody?,
            @Part("Avaliacao") avaliacao: RequestBody?,
            @Part("Sequencia") sequencia: RequestBody?,
            @Part("IdParteVeiculo") idParteVeiculo: RequestBody?,
            @Part("Observacao") observacao: RequestBody?,
            @Part("Valor") valor: RequestBody?,
            @Part arquivoForm: MultipartBody.Part?
    ): Observable<ManterReparoResposta> {
        // Named arguments keep the seven parts matched to the service's parameters even if either
        // declaration is reordered.
        return service.manterReparo(
                empresa = empresa,
                avaliacao = avaliacao,
                sequencia = sequencia,
                idParteVeiculo = idParteVeiculo,
                observacao = observacao,
                valor = valor,
                arquivoForm = arquivoForm
        )
    }
}
