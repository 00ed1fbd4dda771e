package br.linx.dmscore.repository.estoque

import br.linx.dmscore.api.WrapPagination
import br.linx.dmscore.api.WrapRequest
import br.linx.dmscore.api.model.consultaEstoque.Estoque
import br.linx.dmscore.api.model.consultaEstoque.Filtro

import retrofit2.Call

/**
 * Interface da classe que se comunicará com o endpoint de busca de veículos.
 */
interface BuscaVeiculosRepository {

    /**
     * Método para consultar os veículos que coincidem com os filtros específicos.
     *
     * @param filtro : Wrapper contendo os filtros aplicados na consulta.
     *
     * @return Call<WrapPagination<Estoque>> com um objeto do tipo WrapPagination já evidenciando que a resposta desse endpoint
     * está paginada.
     */
    fun buscaVeiculos(filtro: WrapRequest<Filtro>): Call<WrapPagination<Estoque>>
}
