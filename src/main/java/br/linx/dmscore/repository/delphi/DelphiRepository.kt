package br.linx.dmscore.repository.delphi

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * Interface usada para identificação da implementação da classe que se comunicará com a api de Delphi.
 */
interface DelphiRepository {

    /**
     * Método que deverá realizar o download de um PDF através de uma URL.
     *
     * @param pdfUrl URL para download do arquivo PDF.
     * @return Observable de ResponseBody.
     */
    fun recuperarPDF(pdfUrl: String): Observable<ResponseBody>
}
