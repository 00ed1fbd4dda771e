/*
 * Declares a response type that has no fields to carry data.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

class EnvioPrePickingResposta {
}
