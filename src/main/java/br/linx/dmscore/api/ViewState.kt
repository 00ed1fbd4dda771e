package br.linx.dmscore.api

/**
 * Sealed, so a when over ViewState must cover Loading, Error, Loaded and Pergunta; only Error
 * requires a message, and Loaded's message may be null.
 */
sealed class ViewState {
    /**
     * Representa o estado de carregamento da requisição.
     */
    data class Loading(
        val message: String = "Aguarde... Carregando.",
        val requestId: String = ""
    ) : ViewState()

    /**
     * Representa o estado de erro da requisição.
     */
    data class Error(
        val message: String,
        val requestId: String = ""
    ) : ViewState()

    /**
     * Representa o estado de sucesso da requisição.
     */
    data class Loaded(
        val requestId: String = "",
        val message: String? = null
    ) : ViewState()

    /**
     * Representa o estado de pergunta da aprovação da requisição.
     */
    data class Pergunta(
        val requestId: String = "",
        val pergunta: String?,
        val tipoPergunta: TipoPergunta?,
        val solicitacaoOrigem: SolicitacaoOrigem?,
        val funcaoAprovacao: Int?
    ) : ViewState()
}
