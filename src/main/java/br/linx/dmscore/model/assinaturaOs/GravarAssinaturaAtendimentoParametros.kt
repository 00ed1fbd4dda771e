/*
 * Groups integer identifiers with a required Foto string; Contato is nullable and Checkout
 * defaults to null.
 */
package br.linx.dmscore.model.assinaturaOs

class GravarAssinaturaAtendimentoParametros(
        val Empresa: Int,
        val Revenda: Int,
        val Contato: Int?,
        val NroOs: Int,
        val Foto: String,
        val Checkout: Boolean? = null
)
