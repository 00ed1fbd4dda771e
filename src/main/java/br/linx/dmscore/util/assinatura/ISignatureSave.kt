/*
 * Strategy invoked with the pressed AssinaturaClick, the SignatureView and the target config,
 * reporting success through callback.
 */
package br.linx.dmscore.util.assinatura

import br.linx.dmscore.views.assinatura.SignatureView

interface ISignatureSave {
    operator fun invoke(assinaturaType: AssinaturaClick, signatureView: SignatureView, assinaturaConfig: AssinaturaConfig, callback: (Boolean) -> Unit)
}
