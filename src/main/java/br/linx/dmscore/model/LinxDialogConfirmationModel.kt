/*
 * Gson-mapped holder for a confirmation dialog's text, an integer function code and extra
 * information; every field is nullable and defaults to null.
 */
package br.linx.dmscore.model

import com.google.gson.annotations.SerializedName

data class LinxDialogConfirmationModel(

    @SerializedName(value = "TextoDeConfirmacao")
    var textoDeConfirmacao: String? = null,

    @SerializedName(value = "Funcao")
    var funcao: Int? = null,

    @SerializedName(value = "InformacoesComplementares")
    var informacoesComplementares: String? = null


)
