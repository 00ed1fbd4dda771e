package br.linx.dmscore.repository.midiasolicitacao

import br.linx.dmscore.model.midiasolicitacao.FiltroListarMidias
import br.linx.dmscore.model.midiasolicitacao.ItemListaMidia
import br.linx.dmscore.model.midiasolicitacao.MidiaSolicitacao
import br.linx.dmscore.model.midiasolicitacao.ParametrosMobFotoCapa

import io.reactivex.Observable

import java.util.ArrayList

/**
 * Interface da classe que fará a comunicação com a API de mídias de solicitações.
 */
interface MidiasSolicitacaoRepository {

    /**
     * Método para gravar um objeto do tipo MidiaSolicitacao.
     *
     * @param parametrosMobFotoCapa : object do tipo ParametrosMobFotoCapa.
     *
     * @return Observable Boolean, indicando que o objeto foi gravado.
     */
    fun gravarMidiaSolicitacao(parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Boolean>

    /**
     * Método para gravar um objeto do tipo MidiaSolicitacao.
     *
     * @param parametrosMobFotoCapa : object do tipo ParametrosMobFotoCapa.
     *
     * @return Observable Integer, indicando que o objeto foi gravado retornando o código gerado automaticamente.
     */
    fun gravarMidiaSolicitacaoGetId(parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Int>

    /**
     * Método para deletar uma mídia de solicitação.
     *
     * @param idFoto : Long que identifica a mídia que será deletada.
     *
     * @return Observable Boolean, indicando que o objeto foi deletado.
     */
    fun deletarMidiaSolicitacao(idFoto: Long): Observable<Boolean>

    /**
     * Método para atualizar a lista de mídias utilizando um objeto do tipo MidiaSolicitacao.
     *
     * @param parametrosMobFotoCapa : object do tipo ParametrosMobFotoCapa.
     *
     * @return Observable Boolean, indicando que o objeto foi gravado.
     */
    fun atualizarMidiaSolicitacao(parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Boolean>

    /**
     * Método para obter um objeto do tipo MidiaSolicitacao.
     *
     * @param idfoto : Long que identifica a mídia que será obtida.
     *
     * @return Observable do tipo MidiaSolicitacao
     */
    fun obterMidiaSolicitacao(idfoto: Long): Observable<MidiaSolicitacao>

    /**
     * Método para obter uma lista com os itens de todas as mídias que cumpram os filtros passados.
     *
     * @param filtroListarMidias : object do tipo FiltroListarMidias que define os filtros que serão aplicados na lista.
     *
     * @return Observable do tipo ArrayList de ItemListaMidia.
     */
    fun obterListaMidiaSolicitacao(filtroListarMidias: FiltroListarMidias): Observable<ArrayList<ItemListaMidia>>
}
