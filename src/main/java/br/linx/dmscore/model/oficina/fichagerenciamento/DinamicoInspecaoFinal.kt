/*
 * Mutable item contract: nullable description, integer id and boolean mark.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

interface DinamicoInspecaoFinal {
    var descricao: String?
    var id: Int
    var marcacao: Boolean
}
