/*
 * Mutable item contract with the same three members: nullable description, integer id, boolean
 * mark.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

interface EstaticoInspecaoFinal {
    var descricao: String?
    var id: Int
    var marcacao: Boolean
}
