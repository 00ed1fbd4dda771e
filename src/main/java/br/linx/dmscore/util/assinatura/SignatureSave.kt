/*
 * ISignatureSave that, on GRAVA, hands the view's signatureBitmap and assinaturaConfig.pathFile to
 * IOUtilities.writeBitmap with a lambda that reports true. A FileNotFoundException from that call
 * reports false instead, and LIMPA does nothing.
 */
package br.linx.dmscore.util.assinatura

import br.linx.dmscore.util.IOUtilities
import br.linx.dmscore.views.assinatura.SignatureView
import java.io.FileNotFoundException

class SignatureSave: ISignatureSave {
    override fun invoke(assinaturaType: AssinaturaClick, signatureView: SignatureView,  assinaturaConfig: AssinaturaConfig,  callback: (Boolean) -> Unit) {
        when (assinaturaType) {

            AssinaturaClick.GRAVA -> {
                try {
                    IOUtilities.writeBitmap(assinaturaConfig.pathFile, signatureView.signatureBitmap, { callback(true) })
                } catch (e: FileNotFoundException) {
                    callback(false)
                }

            }

            AssinaturaClick.FECHAR -> TODO()

            AssinaturaClick.LIMPA -> {
            }
        }
    }
}
