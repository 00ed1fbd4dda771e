/*
 * Provides a mutable list holding one placeholder PgsItem whose ids and status are -1, whose text
 * fields are empty and whose date and stay time are null.
 */
package br.linx.dmscore.views.pgs

import java.util.Date

val empty = mutableListOf<PgsItem>(
    object : PgsItem {
        override val dataAbertura: Date? = null
        override val timePermanencia: String? = null
        override val contato: Int = -1
        override val revendar: Int = -1
        override val empresa: Int = -1
        override val nomeVeiculo: String = ""
        override val ano: String = ""
        override val placa = ""
        override val cor = ""
        override val imagemVeiculo = ""
        override val proprietario = ""
        override val status = -1
        override var position: Int? = -1
        // A typeView of 2 lets code tell this placeholder apart from real rows by value.
        override val typeView = 2

        // Returns a fixed token, so searching never sees the placeholder's empty fields.
        override fun forSearch(): String {
            return "empty"
        }

    }
)
