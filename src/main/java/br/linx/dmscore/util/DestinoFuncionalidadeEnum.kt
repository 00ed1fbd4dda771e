/*
 * Three fixed destination values; their declared order sets the ordinals 0 to 2.
 */
package br.linx.dmscore.util

enum class DestinoFuncionalidadeEnum {
    Nenhum,
    FichaComplementar,
    ApontamentoServicos
}
