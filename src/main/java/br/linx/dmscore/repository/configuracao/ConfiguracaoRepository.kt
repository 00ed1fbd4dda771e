/*
 * Declares one Observable operation that pairs a device from PareamentoParametros and emits a
 * Boolean.
 */
package br.linx.dmscore.repository.configuracao

import br.linx.dmscore.model.configuracao.PareamentoParametros

import io.reactivex.Observable

interface ConfiguracaoRepository {

    fun parearDispositivo(parametros: PareamentoParametros): Observable<Boolean>
}
