/*
 * Declares workshop RxJava calls: loading a service-order attendance by OS and check-in numbers,
 * and printing an entry invoice.
 */
package br.linx.dmscore.repository.oficina

import br.linx.dmscore.model.oficina.mecanico.checklist.atendimento.AtendimentoResponse

import io.reactivex.Observable

interface OficinaParametrosRepository {
    fun atendimento(empresa: Int, revenda: Int, nroOs: Int, nroCheckin: Int): Observable<AtendimentoResponse>
    fun imprimeNFEntradaVeiculo(empresa: Int, revenda: Int, cliente: Int): Observable<Boolean>
}
