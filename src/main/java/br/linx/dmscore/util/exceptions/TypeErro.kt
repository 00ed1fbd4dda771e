/*
 * Two categories that Linx2001Exception uses to classify a failure.
 */
package br.linx.dmscore.util.exceptions

enum class TypeErro {
    PASSO,
    SOCKET
}
