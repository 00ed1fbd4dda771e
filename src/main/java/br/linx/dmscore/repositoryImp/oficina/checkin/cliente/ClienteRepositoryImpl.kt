/*
 * Forwards the vehicle owner change to ClienteService with the TrocarProprietarioVeiculoParametros
 * object as given and returns the service's Observable<Boolean>, with no checks or transformation
 * in between.
 */
package br.linx.dmscore.repositoryImp.oficina.checkin.cliente

import br.linx.dmscore.model.oficina.checkin.cliente.TrocarProprietarioVeiculoParametros
import br.linx.dmscore.repository.oficina.checkin.cliente.ClienteRepository
import br.linx.dmscore.service.oficina.checkin.cliente.ClienteService

import io.reactivex.Observable

class ClienteRepositoryImpl(var service: ClienteService) : ClienteRepository{

    override fun trocaProprietarioVeiculo(parametros: TrocarProprietarioVeiculoParametros): Observable<Boolean> {
        return service.trocaProprietarioVeiculo(parametros)
    }
}
