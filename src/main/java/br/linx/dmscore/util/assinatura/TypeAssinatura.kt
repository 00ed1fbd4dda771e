/*
 * Signer roles carried by AssinaturaConfig.idTypeAssinatura, chosen by each CreateAssinaturaConfig
 * factory.
 */
package br.linx.dmscore.util.assinatura

enum class TypeAssinatura {
    ROMANEIO,
    TECNICO,
    CLIENTE,
    INSPETOR,
    CONSULTOR,
    CONCESSIONARIA,
    VISUALIZACAO
}
