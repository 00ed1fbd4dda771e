/*
 * Enumerates item kinds, each bound to a three-letter code used for lookup.
 */
package br.linx.dmscore.model.solicitacao

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
enum class TipoItem(private val type: String) : Parcelable {

    PECA("PCA"), SERVICO("SRV"), OLEO("OLE"), MODELO_VEICULO("MVO");

    companion object {

        private val stringToEnum = values().associateBy { it.type }

        /**
         * Matching is exact and case-sensitive, so "PCA" yields PECA while "pca" or an unlisted
         * code yields null.
         */
        fun fromString(type: String): TipoItem? {
            return stringToEnum[type]
        }
    }

    fun type() = type
}
