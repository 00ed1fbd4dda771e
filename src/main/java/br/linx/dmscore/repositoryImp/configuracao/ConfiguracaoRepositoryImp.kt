/*
 * Pairs a device by handing the PareamentoParametros straight to ConfiguracaoService and returning
 * its Observable<Boolean> unchanged, with no logic of its own.
 */
package br.linx.dmscore.repositoryImp.configuracao

import br.linx.dmscore.model.configuracao.PareamentoParametros
import br.linx.dmscore.repository.configuracao.ConfiguracaoRepository
import br.linx.dmscore.service.configuracao.ConfiguracaoService

import io.reactivex.Observable

class ConfiguracaoRepositoryImp(var service: ConfiguracaoService): ConfiguracaoRepository {

    override fun parearDispositivo(parametros: PareamentoParametros): Observable<Boolean> {
        return service.parearDispositivo(parametros)
    }
}
