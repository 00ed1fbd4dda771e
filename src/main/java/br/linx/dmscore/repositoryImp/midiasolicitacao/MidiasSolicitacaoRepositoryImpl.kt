/*
 * Implements the media-request repository by forwarding each operation to the injected
 * MidiaSolicitacaoService with the same argument. It returns that service's Observable untouched.
 * No mapping, caching, retry or scheduling is added here, so when and on which thread the work
 * runs, and how errors reach subscribers, depend entirely on the service.
 */
package br.linx.dmscore.repositoryImp.midiasolicitacao

import br.linx.dmscore.model.midiasolicitacao.FiltroListarMidias
import br.linx.dmscore.model.midiasolicitacao.ItemListaMidia
import br.linx.dmscore.model.midiasolicitacao.MidiaSolicitacao
import br.linx.dmscore.model.midiasolicitacao.ParametrosMobFotoCapa
import br.linx.dmscore.repository.midiasolicitacao.MidiasSolicitacaoRepository
import br.linx.dmscore.service.midiasolicitacao.MidiaSolicitacaoService

import io.reactivex.Observable

import java.util.ArrayList

/**
 * The service is a public var, so reassigning it redirects every later call, while Observables
 * already returned still come from the previous service.
 */
class MidiasSolicitacaoRepositoryImpl(var service: MidiaSolicitacaoService) : MidiasSolicitacaoRepository {

    override fun obterListaMidiaSolicitacao(filtroListarMidias: FiltroListarMidias): Observable<ArrayList<ItemListaMidia>> {
        return service.obterListaMidiaSolicitacao(filtroListarMidias)
    }

    override fun obterMidiaSolicitacao(idfoto: Long): Observable<MidiaSolicitacao> {
        return service.obterMidiaSolicitacao(idfoto)
    }

    override fun gravarMidiaSolicitacao(parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Boolean> {
        return service.gravarMidiaSolicitacao(parametrosMobFotoCapa)
    }

    /**
     * Unlike gravarMidiaSolicitacao, which emits a Boolean, this variant takes the same parameters
     * object but emits the service's Int result.
     */
    override fun gravarMidiaSolicitacaoGetId(parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Int> {
        return service.gravarMidiaSolicitacaoGetId(parametrosMobFotoCapa)
    }

    override fun deletarMidiaSolicitacao(idFoto: Long): Observable<Boolean> {
        return service.deletarMidiaSolicitacao(idFoto)
    }

    override fun atualizarMidiaSolicitacao(parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Boolean> {
        return service.atualizarMidiaSolicitacao(parametrosMobFotoCapa)
    }
}
