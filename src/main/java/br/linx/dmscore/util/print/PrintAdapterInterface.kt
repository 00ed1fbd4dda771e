/*
 * Callback that PrintPdfAdapter runs when the print job finishes.
 */
package br.linx.dmscore.util.print

interface PrintAdapterInterface {
    fun onFinish()
}
