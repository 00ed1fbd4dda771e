/*
 * Queries vehicle stock with a wrapped filter and gets back a paginated wrapper; the result is a
 * plain Call that the caller must execute or enqueue.
 */
package br.linx.dmscore.service.estoque

import br.linx.dmscore.api.WrapPagination
import br.linx.dmscore.api.WrapRequest
import br.linx.dmscore.api.model.consultaEstoque.Estoque
import br.linx.dmscore.api.model.consultaEstoque.Filtro

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BuscaVeiculoService {

    @POST("Veiculo/Estoque/ObterLista")
    fun getVeiculos(@Body body: WrapRequest<Filtro>): Call<WrapPagination<Estoque>>
}
