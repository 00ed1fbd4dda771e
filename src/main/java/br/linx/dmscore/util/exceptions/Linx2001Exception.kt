/*
 * Exception that carries a message along with a TypeErro category.
 */
package br.linx.dmscore.util.exceptions

class Linx2001Exception(override val message: String, val typeErro: TypeErro) : Exception()
