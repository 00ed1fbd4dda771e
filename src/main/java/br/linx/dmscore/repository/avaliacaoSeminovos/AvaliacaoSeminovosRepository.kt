/*
 * Declares RxJava Observable operations for repair entries: saving one as multipart parts with an
 * optional file, loading the list for a company and evaluation, and deleting one by sequence.
 */
package br.linx.dmscore.repository.avaliacaoSeminovos

import br.linx.dmscore.model.reparo.ManterReparoResposta
import br.linx.dmscore.model.reparo.Reparo

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Part

interface AvaliacaoSeminovosRepository {

    /**
     * Every part defaults to null, so callers pass only the parts they have; the reply carries the
     * sequence and photo id.
     */
    fun manterReparo(@Part("Empresa") empresa: RequestBody? = null,
                  @Part("Avaliacao") avaliacao: RequestBody? = null,
                  @Part("Sequencia") sequencia: RequestBody? = null,
                  @Part("IdParteVeiculo") idParteVeiculo: RequestBody? = null,
                  @Part("Observacao") observacao: RequestBody? = null,
                  @Part("Valor") valor: RequestBody? = null,
                  @Part arquivoForm: MultipartBody.Part? = null): Observable<ManterReparoResposta>

    fun carregarReparo(empresa: String, avaliacao: Int): Observable<List<Reparo>>

    fun deletarReparo(empresa: String, avaliacao: Int, sequencia: Int): Observable<Boolean>

}
