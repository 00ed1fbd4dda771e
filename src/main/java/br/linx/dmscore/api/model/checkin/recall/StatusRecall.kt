/*
 * Three single-letter constants, each holding a string equal to its name.
 */
package br.linx.dmscore.api.model.checkin.recall

enum class StatusRecall(private val value: String) {
    R("R"),
    A("A"),
    N("N");

    fun getValue() = value
}
