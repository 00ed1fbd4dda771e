/*
 * Mutable item contract holding only a nullable description and an integer id.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

interface SolucaoInspecaoFinal {
    var descricao: String?
    var id: Int
}
