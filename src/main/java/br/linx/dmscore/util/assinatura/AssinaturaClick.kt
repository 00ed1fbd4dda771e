/*
 * Defines the three dialog button actions that are reported to the signature callback.
 */
package br.linx.dmscore.util.assinatura

enum class AssinaturaClick{
    GRAVA, LIMPA, FECHAR
}
