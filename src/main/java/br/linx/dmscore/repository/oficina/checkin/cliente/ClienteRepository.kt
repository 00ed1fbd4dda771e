/*
 * Declares the vehicle owner change as one call taking a parameter object and emitting a Boolean.
 */
package br.linx.dmscore.repository.oficina.checkin.cliente

import br.linx.dmscore.model.oficina.checkin.cliente.TrocarProprietarioVeiculoParametros

import io.reactivex.Observable

interface ClienteRepository {
    fun trocaProprietarioVeiculo(parametros: TrocarProprietarioVeiculoParametros): Observable<Boolean>
}
