/*
 * Implements ApontamentoServicoRepository by passing each call straight to
 * ApontamentoServicoService with the same arguments and returning its result unchanged, so the
 * service's suspension, errors and return values reach callers as they are.
 */
package br.linx.dmscore.repositoryImp.apontamentos

import br.linx.dmscore.model.apontamentos.CalculaRateioParametros
import br.linx.dmscore.model.apontamentos.ObterServicosResposta
import br.linx.dmscore.repository.apontamentos.ApontamentoServicoRepository
import br.linx.dmscore.service.apontamentos.ApontamentoServicoService

import java.util.ArrayList

/**
 * The service is injected through the constructor and exposed as a public val.
 */
class ApontamentoServicoRepositoryImpl (val service: ApontamentoServicoService)  : ApontamentoServicoRepository {

    override suspend fun obterListaServicos(empresa:Int, revenda:Int, nroOS:Long): ArrayList<ObterServicosResposta> {
        return service.obterListaServicos(empresa, revenda, nroOS)
    }

    override suspend fun calcularRateio(parametros: CalculaRateioParametros): ArrayList<ObterServicosResposta> {
        return service.calcularRateio(parametros)
    }

    override suspend fun salvarRateio(parametros: CalculaRateioParametros): String {
        return service.salvarRateio(parametros)
    }

}
