/*
 * Mutable item contract: integer id plus three nullable strings, including check.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

interface ProcedimentoInspecaoFinal {
    var procedimento: String?
    var observacao: String?
    var check: String?
    var id: Int
}
