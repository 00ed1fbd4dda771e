/*
 * Lists the four categories the items-without-budget checkboxes can select.
 */
package br.linx.dmscore.views.oficinasempapel.itenssemorcamento

enum class TipoCheckBoxItemSemOrcamento { INTERNA, EXTERNA, GARANTIA, REVISAO }
