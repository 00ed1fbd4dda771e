package br.linx.dmscore.model.controlequalidade.retrabalho

/**
 * One rework reason option answered by ObterOpcoesMotivoRetrabalhoCQ. No caller reads its fields.
 */
class RetornoOpcoesMotivoRetrabalho
