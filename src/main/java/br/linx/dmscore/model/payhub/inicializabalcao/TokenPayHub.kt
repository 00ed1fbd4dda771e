/*
 * Gson model that pairs the attendance identification data with the Payhub PEC interface payload
 * under camelCase JSON keys.
 */
package br.linx.dmscore.model.payhub.inicializabalcao

import com.google.gson.annotations.SerializedName

data class TokenPayHub(
    @SerializedName("baseAtendimento")
    val baseAtendimento: DadosIdentificacaoAtendimento,
    @SerializedName("pecIntefacePayhub")
    val pecIntefacePayhub: PecInterfacePayhub,
)
