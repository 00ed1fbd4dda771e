/*
 * ISignatureSave that writes nothing: GRAVA reports success to callback immediately, while FECHAR
 * and LIMPA do nothing and never call it.
 */
package br.linx.dmscore.util.assinatura

import br.linx.dmscore.views.assinatura.SignatureView

class NotSave : ISignatureSave {
    override fun invoke(assinaturaType: AssinaturaClick, signatureView: SignatureView,  assinaturaConfig: AssinaturaConfig,  callback: (Boolean) -> Unit) {
        when (assinaturaType) {

            AssinaturaClick.FECHAR -> {
            }

            AssinaturaClick.GRAVA -> callback(true)

            AssinaturaClick.LIMPA -> {
            }
        }
    }
}
