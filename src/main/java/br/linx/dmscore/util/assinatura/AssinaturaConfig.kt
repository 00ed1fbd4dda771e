/*
 * Defines the contract describing where and under what title a signature is captured and stored.
 */
package br.linx.dmscore.util.assinatura

interface AssinaturaConfig {
    val fileName: String
    val pathDir: String
    val title: String
    val pathFile: String
    val idTypeAssinatura: TypeAssinatura
}
