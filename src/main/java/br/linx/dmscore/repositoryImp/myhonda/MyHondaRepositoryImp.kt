/*
 * Checks a chassis by suspending on the service's consultar call and returning its
 * MyConnectResponse<Boolean> unchanged.
 */
package br.linx.dmscore.repositoryImp.myhonda

import br.linx.dmscore.model.myhonda.MyConnectResponse
import br.linx.dmscore.repository.myHonda.MyHondaRepository
import br.linx.dmscore.service.myhonda.MyHondaService

class MyHondaRepositoryImp(val service: MyHondaService) : MyHondaRepository {

    override suspend fun consultaChassi(chassi: String): MyConnectResponse<Boolean> {
        return service.consultar(chassi)
    }

}
