/*
 * Declares one suspend lookup by chassis returning a MyConnectResponse of Boolean.
 */
package br.linx.dmscore.repository.myHonda

import br.linx.dmscore.model.myhonda.MyConnectResponse

interface MyHondaRepository {
    suspend fun consultaChassi(chassi: String): MyConnectResponse<Boolean>
}
