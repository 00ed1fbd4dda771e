/*
 * Declares Retrofit calls that load, save and render FichaGerenciamento data. The four load
 * methods hit one identical GET route and differ only in the type the response is parsed into, so
 * the caller picks the parser by picking the method. The two POSTs send either a
 * FichaGerenciamento to save or a ParametrosInspecaoFinal to get back a String. Every call returns
 * an RxJava Observable.
 */
package br.linx.dmscore.service.oficina.fichagerenciamento

import br.linx.dmscore.model.inspecao.ParametrosInspecaoFinal
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamento
import br.linx.dmscore.model.oficina.fichagerenciamento.FichaGerenciamentoObjeto
import br.linx.dmscore.model.oficina.fichagerenciamento.honda.InspecaoFinalHonda
import br.linx.dmscore.model.oficina.fichagerenciamento.hyundai.FichaGerenciamentoHyundai
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.FichaGerenciamentoMbb
import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.InspecaoFinalMBB

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FichaGerenciamentoService {
    /**
     * The parameter named contato fills the {nroOs} segment. The path values are typed Int?, but
     * Retrofit rejects a null path value with an IllegalArgumentException, so all three must be
     * non-null. The Boolean is written as true or false, for example
     * Mobile/Oficina/FichaGerenciamento/1/2/345/true.
     */
    @GET("Mobile/Oficina/FichaGerenciamento/{empresa}/{revenda}/{nroOs}/{fichaGerenciamento}")
    fun carregarFichaGerenciamento(@Path("empresa", encoded = true) empresa: Int?,
                                   @Path("revenda", encoded = true) revenda: Int?,
                                   @Path("nroOs", encoded = true) contato: Int?,
                                   @Path("fichaGerenciamento", encoded = true) fichaGerenciamento: Boolean): Observable<FichaGerenciamento>

    /**
     * Sends the same request as carregarFichaGerenciamento and parses it as
     * FichaGerenciamentoObjeto with String as the first type argument and InspecaoFinalHonda as
     * the second. The Hyundai and MBB variants below differ only in these two type arguments.
     */
    @GET("Mobile/Oficina/FichaGerenciamento/{empresa}/{revenda}/{nroOs}/{fichaGerenciamento}")
    fun carregarFichaGerenciamentoHonda(@Path("empresa", encoded = true) empresa: Int?,
                                        @Path("revenda", encoded = true) revenda: Int?,
                                        @Path("nroOs", encoded = true) contato: Int?,
                                        @Path("fichaGerenciamento", encoded = true) fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<String, InspecaoFinalHonda>>

    @GET("Mobile/Oficina/FichaGerenciamento/{empresa}/{revenda}/{nroOs}/{fichaGerenciamento}")
    fun carregarFichaGerenciamentoHyundai(@Path("empresa", encoded = true) empresa: Int?,
                                          @Path("revenda", encoded = true) revenda: Int?,
                                          @Path("nroOs", encoded = true) contato: Int?,
                                          @Path("fichaGerenciamento", encoded = true) fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<FichaGerenciamentoHyundai, String>>

    @GET("Mobile/Oficina/FichaGerenciamento/{empresa}/{revenda}/{nroOs}/{fichaGerenciamento}")
    fun carregarFichaGerenciamentoMBB(@Path("empresa", encoded = true) empresa: Int?,
                                      @Path("revenda", encoded = true) revenda: Int?,
                                      @Path("nroOs", encoded = true) contato: Int?,
                                      @Path("fichaGerenciamento", encoded = true) fichaGerenciamento: Boolean): Observable<FichaGerenciamentoObjeto<FichaGerenciamentoMbb, InspecaoFinalMBB>>

    @POST("Mobile/Oficina/FichaGerenciamento")
    fun manterFichaGerenciamento(@Body parametros: FichaGerenciamento): Observable<Boolean>

    /**
     * Posts to the PDF sub-route of the save endpoint and emits the server's reply as a String.
     */
    @POST("Mobile/Oficina/FichaGerenciamento/PDF")
    fun imprimeFichaGerenciamento(@Body parametros: ParametrosInspecaoFinal): Observable<String>
}
