/*
 * Wraps a numeric error code and a message as an exception, set either directly or from a Resposta
 * whose messages are joined by newlines. getError folds server code ranges into the two category
 * constants, while error keeps the raw code.
 */
package br.linx.dmscore.model.general

data class ServiceException(
        @JvmField val error: Int = SYSTEM_ERROR,
        override val message: String = DEFAULT_MESSAGE
) : Exception() {

    /**
     * A null erro becomes 0, and getError passes 0 through unchanged, as it does any code outside
     * both ranges.
     */
    constructor(resposta: Resposta) : this(resposta.erro ?: 0,
            if (resposta.mensagens.isNotEmpty()) resposta.mensagens.joinToString("\n") else DEFAULT_MESSAGE)

    // Server error ranges are collapsed into the generic system/user categories
    fun getError() = when (error) {
        in 7000..7999 -> SYSTEM_ERROR
        in 2000..2999 -> USER_ERROR
        else -> error
    }

    override fun toString(): String {
        return "${this.javaClass.name}:\n$message"
    }

    companion object {
        private const val DEFAULT_MESSAGE = "Sem resposta do servidor."
        const val SYSTEM_ERROR = 100
        const val USER_ERROR = 200
        private const val serialVersionUID = -708950689071524548L
    }

}
