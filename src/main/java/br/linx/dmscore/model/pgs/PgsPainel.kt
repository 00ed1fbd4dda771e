package br.linx.dmscore.model.pgs

import br.linx.dmscore.util.ParseHelper
import br.linx.dmscore.views.pgs.PgsItem
import java.util.Date

/**
 * The subclass fixes the element type, so Gson can read a top-level array directly.
 */
class PgsPainel: ArrayList<PgsPainelItem>()

/**
 * Wraps each panel entry in a PgsItem. The getters read the captured entry on every call instead
 * of copying its values.
 */
fun PgsPainel.toPgsItem(): List<PgsItem> =
    this.map {
        object: PgsItem {
            override fun getNomeVeiculo(): String {
                return it.descricaoModelo
            }

            override fun getAno(): String {
                return it.dataAberturaOS
            }

            override fun getPlaca(): String {
                return it.placa
            }

            override fun getCor(): String {
                return it.descricaoCor
            }

            override fun getProprietario(): String {
                return it.nomeCliente
            }

            override fun getTimePermanencia(): String {
                return it.tempoPermanenciaOficina
            }

            override fun getDataAbertura(): Date {
                // Parsed again on every call, not cached. A malformed string fails however
                // ParseHelper.parseDateTime does.
                return ParseHelper.parseDateTime(it.dataAberturaOS)
            }

            override fun getStatus(): Int {
                return it.status
            }

            override fun getEmpresa(): Int {
                return it.empresa
            }

            override fun getContato(): Int {
                return it.contato
            }

            override fun getRevendar(): Int {
                return it.revenda
            }

            override fun getImagemVeiculo(): String {
                return it.fotoPGS
            }

            override fun forSearch(): String {
                // Joins the shown fields with ", " for text search. Status goes in as its number,
                // e.g. "..., 3".
                return "${getNomeVeiculo()}, ${getAno()}, ${getPlaca()}, ${getCor()}, ${getProprietario()}, ${getStatus()}"
            }

            /**
             * Starts null and belongs to this wrapper only. Mapping the panel again gives new
             * wrappers without the positions set earlier.
             */
            private var position: Int? = null

            override fun getPosition(): Int? {
                return position
            }

            override fun setPosition(value: Int?) {
                position = value
            }

            /**
             * Every item from this mapping reports view type 1.
             */
            override fun getTypeView(): Int = 1
        }
    }
