/*
 * Gson-mapped row of a parts-and-services list holding type, item, description and a Float
 * quantity, plus that quantity as comma-decimal text.
 */
package br.linx.dmscore.model.controlequalidade.pecasservicos

import com.google.gson.annotations.SerializedName

class ListaPecasServicos(
    @SerializedName("Tipo")
    val tipo: String,
    @SerializedName("Item")
    val item: String,
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("Quantidade")
    val quantidade: Float
) {
    val quantidadeFormatada: String
        get() {
            // Replaces the dot from Float.toString with a comma, so 2.5f gives "2,5" and 3f gives
            // "3,0"; no rounding or digit grouping is applied.
            return this.quantidade.toString().replace(".", ",")
        }
}
