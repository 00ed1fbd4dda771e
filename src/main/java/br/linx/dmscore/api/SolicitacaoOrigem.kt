/*
 * Four fixed values; ordinals follow declaration order, starting at zero for SIMULAR_DESCONTO.
 */
package br.linx.dmscore.api

enum class SolicitacaoOrigem {
    SIMULAR_DESCONTO,
    GRAVAR_ORCAMENTO,
    APROVAR_ORCAMENTO,
    DESCONTO_INDIVIDUAL
}
