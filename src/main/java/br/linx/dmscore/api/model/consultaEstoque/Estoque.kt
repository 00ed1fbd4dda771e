/*
 * Holds one stock vehicle record, filled by Gson from JSON keys given in the SerializedName
 * annotations, and lets it travel between Android components as a Parcelable. writeToParcel writes
 * each field in declaration order, and CREATOR.createFromParcel reads them back in that same
 * order, so any change to one method must be mirrored in the other. Nullable numbers and the
 * Boolean are written as a presence flag followed by the value. The class also implements
 * VeiculoAdapter by exposing its fields through that interface's properties. loadingItem builds a
 * placeholder instance marked through LOADING.
 */
package br.linx.dmscore.api.model.consultaEstoque

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Estoque(
    @SerializedName("AnoFabricacao") val anoFabricacao: Int?,
    @SerializedName("AnoModelo") val anoModelo: Int?,
    @SerializedName("Chassi") val chassi: String?,
    @SerializedName("DescricaoCombustivel") val combustivel: String?,
    @SerializedName("DescricaoCor") val cor: String?,
    @SerializedName("DescricaoFamilia") val familia: String?,
    @SerializedName("DescricaoMarca") val marca: String?,
    @SerializedName("Modelo") val modelo: String?,
    @SerializedName("DescricaoModelo") val desModelo: String?,
    @SerializedName("DescricaoOpcionais") val opcionais: List<String>?,
    @SerializedName("DescricaoSituacao") val situacao: String?,
    @SerializedName("DiasEstoque") val diasEstoque: Int?,
    @SerializedName("Disponibilidade") val disponibilidade: Disponibilidade,
    @SerializedName("Empresa") val empresa: Int?,
    @SerializedName("FotoCapa") var fotoCapa: String?,
    @SerializedName("FotosVeiculo") val fotosVeiculo: List<String>?,
    @SerializedName("Localizacao") val localizacao: String?,
    @SerializedName("Novo") val novo: Boolean?,
    @SerializedName("PedidoFabrica") val pedidoFabrica: String?,
    @SerializedName("Placa") val placa: String?,
    @SerializedName("PrecoPublico") val precoPublico: Double?,
    @SerializedName("Quilometragem") val quilometragem: Int?,
    @SerializedName("RazaoSocialRevenda") val razaoSocialRevenda: String?,
    @SerializedName("Revenda") val revenda: Int?,
    @SerializedName("Veiculo") val veiculo: String?

) : Parcelable, VeiculoAdapter {

    companion object {

        /**
         * Each element is cast with as VeiculoAdapter, which cannot fail because Estoque
         * implements that interface; map returns a new list and leaves the receiver as it was.
         */
        @JvmStatic fun List<Estoque>.toVeiculosAdapter(): List<VeiculoAdapter> = map { it as VeiculoAdapter }

        /**
         * The value loadingItem puts into familia.
         */
        const val LOADING = "loading"

        @JvmField
        val CREATOR: Parcelable.Creator<Estoque> = object : Parcelable.Creator<Estoque> {
            // The reads must follow writeToParcel's write order exactly, because a Parcel has no
            // field names and one step out of place shifts every later value.
            override fun createFromParcel(`in`: Parcel): Estoque {
                // A leading 0 means null and nothing more was written; any other flag means the
                // value follows. For example, the sequence 1, 2020 gives 2020, while a lone 0
                // gives null and the next read moves on to anoModelo.
                val anoFabricacao: Int?
                if (`in`.readInt() == 0) {
                    anoFabricacao = null
                } else {
                    anoFabricacao = `in`.readInt()
                }

                val anoModelo: Int?
                if (`in`.readInt() == 0) {
                    anoModelo = null
                } else {
                    anoModelo = `in`.readInt()
                }
                // readString returns null when null was written, so plain strings need no separate
                // flag.
                val chassi = `in`.readString()
                val combustivel = `in`.readString()
                val cor = `in`.readString()
                val familia = `in`.readString()
                val marca = `in`.readString()
                val modelo = `in`.readString()
                val desModelo = `in`.readString()
                // createStringArrayList gives back null if writeStringList was given null, and a
                // list of strings otherwise.
                val opcionais = `in`.createStringArrayList()
                val situacao = `in`.readString()
                val diasEstoque: Int?
                if (`in`.readInt() == 0) {
                    diasEstoque = null
                } else {
                    diasEstoque = `in`.readInt()
                }
                // disponibilidade is non-null, so no presence flag is read here. Disponibilidade's
                // own writeToParcel and CREATOR must agree with each other.
                val disponibilidade = Disponibilidade.CREATOR.createFromParcel(`in`)
                val empresa: Int?
                if (`in`.readInt() == 0) {
                    empresa = null
                } else {
                    empresa = `in`.readInt()
                }
                val fotoCapa = `in`.readString()
                val fotosVeiculo = `in`.createStringArrayList()
                val localizacao = `in`.readString()
                val novo: Boolean?
                if (`in`.readInt() == 0) {
                    novo = null
                } else {
                    // After the presence flag, a second int carries the Boolean: 1 gives true and
                    // 0 gives false.
                    novo = `in`.readInt() != 0
                }
                val pedidoFabrica = `in`.readString()
                val placa = `in`.readString()
                val precoPublico: Double?
                if (`in`.readInt() == 0) {
                    precoPublico = null
                } else {
                    precoPublico = `in`.readDouble()
                }
                val quilometragem: Int?
                if (`in`.readInt() == 0) {
                    quilometragem = null
                } else {
                    quilometragem = `in`.readInt()
                }
                val razaoSocialRevenda = `in`.readString()
                val revenda: Int?
                if (`in`.readInt() == 0) {
                    revenda = null
                } else {
                    revenda = `in`.readInt()
                }
                val veiculo = `in`.readString()
                // The arguments must stay in constructor order. The parameters share types, so a
                // swap would still compile but would put values into the wrong fields.
                return Estoque(anoFabricacao, anoModelo, chassi, combustivel, cor, familia, marca, modelo,
                    desModelo, opcionais, situacao, diasEstoque, disponibilidade, empresa, fotoCapa, fotosVeiculo,
                    localizacao, novo, pedidoFabrica, placa, precoPublico, quilometragem, razaoSocialRevenda, revenda,
                    veiculo)
            }

            override fun newArray(size: Int): Array<Estoque?> {
                return arrayOfNulls(size)
            }
        }

        // Placeholder item marked by LOADING in familia
        @JvmStatic
        fun loadingItem(): Estoque {
            // The only non-null values are familia = LOADING, the two empty lists and a
            // Disponibilidade built from two nulls. Because nomeFilial reads familia, the marker
            // is also visible through the VeiculoAdapter interface.
            return Estoque(null, null, null, null, null, LOADING,
                null, null, null, emptyList(), null, null,
                Disponibilidade(null, null), null, null, emptyList(),
                null, null, null, null, null, null,
                null, null, null)
        }
    }

    // These properties map the interface onto this record's fields without copying them. For
    // example, ano returns anoModelo and not anoFabricacao, and nomeFilial returns familia.
    override val corDisponibilidade: String? get() = disponibilidade.cor
    override val ano: Int? get() = anoModelo
    override val descricaoModelo: String? get() = desModelo
    override val preco: Double? get() = precoPublico
    override val corExterna: String? get() = cor
    override val quilometragemVeiculo: Int? get() = quilometragem
    override val diasEmEstoque: Int? get() = diasEstoque
    override val nomeFilial: String? get() = familia
    override val placaVeiculo: String? get() = placa
    override val chassiVeiculo: String? get() = chassi
    override val foto: String? get() = fotoCapa

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here has a matching read in CREATOR.createFromParcel, in the same position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.anoFabricacao == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The !! cannot throw, because the null case was taken just above and the property is
            // a val.
            dest.writeInt(this.anoFabricacao!!)
        }

        if (this.anoModelo == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.anoModelo!!)
        }
        dest.writeString(this.chassi)
        dest.writeString(this.combustivel)
        dest.writeString(this.cor)
        dest.writeString(this.familia)
        dest.writeString(this.marca)
        dest.writeString(this.modelo)
        dest.writeString(this.desModelo)
        // writeStringList also accepts a null list, and CREATOR reads it back as null.
        dest.writeStringList(this.opcionais)
        dest.writeString(this.situacao)
        if (this.diasEstoque == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.diasEstoque!!)
        }
        // The nested object is written inline with flags 0 and no presence flag, matching
        // Disponibilidade.CREATOR.createFromParcel on the read side.
        this.disponibilidade.writeToParcel(dest, 0)
        if (this.empresa == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.empresa!!)
        }
        dest.writeString(this.fotoCapa)
        dest.writeStringList(this.fotosVeiculo)
        dest.writeString(this.localizacao)
        if (this.novo == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The Boolean takes two ints. For example, novo = false is written as 1 then 0, and
            // null is written as a single 0.
            dest.writeInt(if (this.novo!!) 1 else 0)
        }
        dest.writeString(this.pedidoFabrica)
        dest.writeString(this.placa)
        if (this.precoPublico == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // precoPublico is the only field written as a double, so its read must also use
            // readDouble.
            dest.writeDouble(this.precoPublico!!)
        }
        if (this.quilometragem == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.quilometragem!!)
        }
        dest.writeString(this.razaoSocialRevenda)
        if (this.revenda == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.revenda!!)
        }
        // veiculo is the last field, and its position must match the final readString in
        // createFromParcel.
        dest.writeString(this.veiculo)
    }
}
