/*
 * Declares Retrofit calls to create, update, read, delete and list MidiaSolicitacao records.
 * Single records are addressed by a Long idFoto in the URL path, and writes send a
 * ParametrosMobFotoCapa body. Each call returns an RxJava Observable that makes the request when
 * subscribed.
 */
package br.linx.dmscore.service.midiasolicitacao

import br.linx.dmscore.model.midiasolicitacao.FiltroListarMidias
import br.linx.dmscore.model.midiasolicitacao.ItemListaMidia
import br.linx.dmscore.model.midiasolicitacao.MidiaSolicitacao
import br.linx.dmscore.model.midiasolicitacao.ParametrosMobFotoCapa

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MidiaSolicitacaoService {
    /**
     * Deletion goes through GET rather than DELETE, with the id placed unescaped in the path; the
     * Observable emits the server's Boolean.
     */
    @GET("Mobile/DeletarMidiaSolicitacao/{idFoto}")
    fun deletarMidiaSolicitacao(@Path("idFoto", encoded = true) idFoto: Long): Observable<Boolean>

    @POST("Mobile/GravarMidiaSolicitacao")
    fun gravarMidiaSolicitacao(@Body parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Boolean>

    /**
     * Takes the same body as gravarMidiaSolicitacao but posts to its own route, whose reply is
     * read as an Int rather than a Boolean.
     */
    @POST("Mobile/GravarMidiaSolicitacaoGetId")
    fun gravarMidiaSolicitacaoGetId(@Body parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Int>

    @POST("Mobile/AtualizarMidiaSolicitacao")
    fun atualizarMidiaSolicitacao(@Body parametrosMobFotoCapa: ParametrosMobFotoCapa): Observable<Boolean>

    @GET("Mobile/ObterMidiaSolicitacao/{idFoto}")
    fun obterMidiaSolicitacao(@Path("idFoto", encoded = true) idFoto: Long): Observable<MidiaSolicitacao>

    @POST("Mobile/ObterListaMidiaSolicitacao")
    fun obterListaMidiaSolicitacao(@Body filtroListarMidias: FiltroListarMidias): Observable<ArrayList<ItemListaMidia>>
}
