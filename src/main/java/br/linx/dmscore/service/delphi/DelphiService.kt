/*
 * Posts the PDFURL query parameter to a host-root path and returns the raw body bytes.
 */
package br.linx.dmscore.service.delphi

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.POST
import retrofit2.http.Query

interface DelphiService {

    @POST("/Services/CheckinOficina.dll/recuperarpdf")
    fun recuperarPDF(@Query("PDFURL") pdfUrl: String): Observable<ResponseBody>
}
