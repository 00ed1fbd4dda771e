/*
 * Carries either a plain message or a confirmation dialog model. Both text properties read through
 * the model and are null when it is absent, as after the message constructor.
 */
package br.linx.dmscore.util.exceptions

import br.linx.dmscore.model.LinxDialogConfirmationModel

class LinxDialogConfirmationException : Exception {
    /**
     * returns LinxDialogConfirmationModel
     * */
    var linxDialogConfirmationModel: LinxDialogConfirmationModel? = null

    constructor(msg: String) : super(msg) {
        linxDialogConfirmationModel = null
    }

    /**
     * No message reaches Exception here, so message is null in this form.
     */
    constructor(dialog: LinxDialogConfirmationModel?) {
        linxDialogConfirmationModel = dialog
    }

    /**
     * returns String
     * */
    val textoConfirmacao: String?
        get() = linxDialogConfirmationModel?.textoDeConfirmacao


    /**
     * returns String
     * */
    val informacoesComplementares: String?
        get() = linxDialogConfirmationModel?.informacoesComplementares

}
