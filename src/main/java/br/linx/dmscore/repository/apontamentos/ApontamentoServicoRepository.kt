/*
 * Declares suspend operations that list services for empresa, revenda and nroOS, compute an
 * apportionment from given parameters, and save it, returning a String.
 */
package br.linx.dmscore.repository.apontamentos

import br.linx.dmscore.model.apontamentos.CalculaRateioParametros
import br.linx.dmscore.model.apontamentos.ObterServicosResposta

import java.util.ArrayList

interface ApontamentoServicoRepository {

    suspend fun obterListaServicos(empresa:Int, revenda:Int, nroOS:Long):ArrayList<ObterServicosResposta>

    suspend fun calcularRateio(parametros: CalculaRateioParametros): ArrayList<ObterServicosResposta>

    suspend fun salvarRateio(parametros: CalculaRateioParametros):String

}
