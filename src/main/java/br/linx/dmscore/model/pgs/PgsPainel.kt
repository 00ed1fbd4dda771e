package br.linx.dmscore.model.pgs

/**
 * The subclass fixes the element type, so Gson can read a top-level array directly.
 */
class PgsPainel: ArrayList<PgsPainelItem>()
