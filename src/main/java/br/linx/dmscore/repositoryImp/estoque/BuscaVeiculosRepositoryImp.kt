/*
 * Searches stock by forwarding the wrapped Filtro request to the injected service's getVeiculos.
 * The return type is inferred from that call, so it follows the service's signature.
 */
package br.linx.dmscore.repositoryImp.estoque

import br.linx.dmscore.api.WrapRequest
import br.linx.dmscore.api.model.consultaEstoque.Filtro
import br.linx.dmscore.repository.estoque.BuscaVeiculosRepository
import br.linx.dmscore.service.estoque.BuscaVeiculoService

class BuscaVeiculosRepositoryImp(var service: BuscaVeiculoService) : BuscaVeiculosRepository {

    override fun buscaVeiculos(filtro: WrapRequest<Filtro>) = service.getVeiculos(filtro)

}
