/*
 * Fetches a PDF by passing its URL straight to the injected service and returning that service's
 * response-body Observable untouched.
 */
package br.linx.dmscore.repositoryImp.delphi

import br.linx.dmscore.repository.delphi.DelphiRepository
import br.linx.dmscore.service.delphi.DelphiService

import io.reactivex.Observable

import okhttp3.ResponseBody

class DelphiRepositoryImpl(var service: DelphiService) : DelphiRepository{
    override fun recuperarPDF(pdfUrl: String): Observable<ResponseBody> = service.recuperarPDF(pdfUrl)

}
