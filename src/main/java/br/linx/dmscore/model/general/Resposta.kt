/*
 * Gson fills this server reply with a message list and an error code; isOk counts only a non-null
 * code equal to OK (0) as success.
 */
package br.linx.dmscore.model.general

import com.google.gson.annotations.SerializedName

data class Resposta(

        @SerializedName("Mensagens")
        val mensagens: List<String> = emptyList(),

        @SerializedName("Erro")
        var erro: Int?

) {

    /**
     * A reply without Erro leaves erro null, which counts as failure.
     */
    fun isOk(): Boolean {
        return erro != null && erro == Resposta.OK
    }

    fun setErro(erro: Int) {
        this.erro = erro
    }

    companion object {
        const val OK: Int = 0;
        const val USER_ERROR_MIN: Int = 2000;
        const val USER_ERROR_MAX: Int = 2999;
        const val SYSTEM_ERROR_MIN: Int = 7000;
        const val SYSTEM_ERROR_MAX: Int = 7999;
        const val LICENSE_EXPIRATION: Int = 2031;
        const val MSG_NO_RESPONSE = "Sem resposta do servidor.";
    }

}
