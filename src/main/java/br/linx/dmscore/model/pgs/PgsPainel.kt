/*
 * Holds a deserialized list of PgsPainelItem and adapts it for the view layer. toPgsItem maps each
 * item to an anonymous PgsItem whose getters read the source item on every access, so later
 * changes to an item's status show through.
 */
package br.linx.dmscore.model.pgs

import br.linx.dmscore.util.ParseHelper
import br.linx.dmscore.views.pgs.PgsItem
import java.util.Date

/**
 * Subclassing ArrayList fixes the element type in the class signature, and Gson reads that type
 * when it deserializes a JSON array.
 */
class PgsPainel: ArrayList<PgsPainelItem>()

fun PgsPainel.toPgsItem(): List<PgsItem> =
    this.map {
        object: PgsItem {
            override val nomeVeiculo: String get() {
                return it.descricaoModelo
            }

            override val ano: String get() {
                return it.dataAberturaOS
            }

            override val placa: String get() {
                return it.placa
            }

            override val cor: String get() {
                return it.descricaoCor
            }

            override val proprietario: String get() {
                return it.nomeCliente
            }

            override val timePermanencia: String? get() {
                return it.tempoPermanenciaOficina
            }

            /**
             * Parses dataAberturaOS again on every read instead of caching a Date.
             */
            override val dataAbertura: Date? get() {
                return ParseHelper.parseDateTime(it.dataAberturaOS)
            }

            override val status: Int get() {
                return it.status
            }

            override val empresa: Int get() {
                return it.empresa
            }

            override val contato: Int get() {
                return it.contato
            }

            override val revendar: Int get() {
                return it.revenda
            }

            override val imagemVeiculo: String get() {
                return it.fotoPGS
            }

            override fun forSearch(): String {
                return "$nomeVeiculo, $ano, $placa, $cor, $proprietario, $status"
            }

            /**
             * Starts as null for each mapped item and is left for callers to set.
             */
            override var position: Int? = null

            override val typeView: Int = 1
        }
    }
