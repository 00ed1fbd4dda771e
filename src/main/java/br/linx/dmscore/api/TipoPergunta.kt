/*
 * Three fixed values; ordinals follow declaration order, starting at zero for SELECIONAR_USUARIO.
 */
package br.linx.dmscore.api

enum class TipoPergunta {
    SELECIONAR_USUARIO,
    DESCONTO_MAIOR_PECAS,
    DESCONTO_MAIOR_SERVICOS
}
