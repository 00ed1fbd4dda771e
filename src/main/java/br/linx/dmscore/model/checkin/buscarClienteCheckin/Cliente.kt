/*
 * Holds one customer record and converts it between JSON and an Android Parcel. Gson maps each
 * property to its JSON key through SerializedName: fromJson parses with a configured builder, and
 * toJson re-serializes into a JSONObject. writeToParcel and CREATOR.createFromParcel depend on
 * each other: a Parcel is read by position, so both must handle the same fields in the same order.
 * Nullable Int and Boolean fields are preceded by a 1/0 presence flag.
 */
package br.linx.dmscore.model.checkin.buscarClienteCheckin

import android.os.Parcel
import android.os.Parcelable

import br.linx.dmscore.model.checkin.carregarCamposCheckin.TipoChecklistEnum
import br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel
import br.linx.dmscore.model.general.StatusUsuario
import br.linx.dmscore.util.serializers.DateSerializer
import br.linx.dmscore.util.serializers.NivelCombustivelSerializer
import br.linx.dmscore.util.serializers.StatusUsuarioSerializer
import br.linx.dmscore.util.serializers.TipoChecklistEnumSerializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Every parameter has a default, so a no-argument constructor exists, which createFromParcel
 * relies on. CgcCpf is also accepted under the key Cgccpf when parsing, and three getters are
 * renamed for Java callers.
 */
data class Cliente(
    @SerializedName("CodigoCliente")
    var codigoCliente: Int? = 0,
    @SerializedName("NomeCliente")
    var nomeCliente: String? = null,
    @SerializedName("Sexo")
    var sexo: String? = null,
    @SerializedName(value = "CgcCpf", alternate = ["Cgccpf"])
    @get:JvmName("getCpfCNPJ")
    var cgcCpf: String? = null,
    @SerializedName("Telefone")
    var telefone: String? = null,
    @SerializedName("DDDTelefone")
    @get:JvmName("getdddTelefone")
    var dddTelefone: String? = null,
    @SerializedName("Celular")
    var celular: String? = null,
    @SerializedName("DDDCelular")
    @get:JvmName("getdddCelular")
    var dddCelular: String? = null,
    @SerializedName("Comercial")
    var comercial: String? = null,
    @SerializedName("Ramal")
    var ramal: Int? = 0,
    @SerializedName("Email")
    var email: String? = null,
    @SerializedName("Endereco")
    var endereco : String? = null,
    @SerializedName("Cidade")
    var cidade : String? = null,
    @SerializedName("TipoVia")
    var tipoVia : String? = null,
    @SerializedName("Estado")
    var estado : String? = null,
    @SerializedName("Consultor")
    var consultor : String? = null,
    @SerializedName("nroNegocio")
    var nroNegocio : Int = 0,
    @SerializedName("ClienteMarca")
    var clienteMarca : String? = null,
    @SerializedName("Cep")
    var cep : String? = null,
    @SerializedName("DataNascimento")
    var dataNascimento: Date? = null,
    @SerializedName("Bairro")
    var bairro: String? = null,
    @SerializedName("FormaContato")
    var formaContato: Int = 0,
    @SerializedName("Tppessoa")
    var tpPessoa: String? = null,
    @SerializedName("Complemento")
    var complementoEndereco: String? = null,
    @SerializedName("Checkin")
    var checkin: Boolean? = null
) : Parcelable {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        // A default Gson is used here, so SerializedName keys apply but none of the adapters
        // registered in fromJson do.
        return JSONObject(Gson().toJson(this))
    }

    // Returns zero because no field carries a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable Int pattern: 42 is written as 1 then 42, and null as a lone 0, so the reader
        // knows whether a second int follows.
        if (this.codigoCliente != null) {
            dest.writeInt(1)
            dest.writeInt(this.codigoCliente!!)
        } else {
            dest.writeInt(0)
        }

        // Nullable strings need no flag because writeString and readString carry null themselves.
        dest.writeString(this.nomeCliente)
        dest.writeString(this.sexo)
        dest.writeString(this.cgcCpf)
        dest.writeString(this.telefone)
        dest.writeString(this.dddTelefone)
        dest.writeString(this.celular)
        dest.writeString(this.dddCelular)
        dest.writeString(this.comercial)

        if (this.ramal != null) {
            dest.writeInt(1)
            dest.writeInt(this.ramal!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(this.email)
        dest.writeString(this.endereco)
        dest.writeString(this.cidade)
        dest.writeString(this.tipoVia)
        dest.writeString(this.estado)
        dest.writeString(this.consultor)
        // nroNegocio and formaContato are non-null, so they are written bare and read back with a
        // single readInt.
        dest.writeInt(this.nroNegocio)
        dest.writeString(this.clienteMarca)
        dest.writeString(this.cep)
        // Written as a Serializable, so a null date survives the round trip.
        dest.writeSerializable(this.dataNascimento)
        dest.writeString(this.bairro)
        dest.writeInt(this.formaContato)
        dest.writeString(this.tpPessoa)
        dest.writeString(this.complementoEndereco)

        // Boolean encoding: true gives 1,1, false gives 1,0, and null gives a single 0.
        if (this.checkin != null) {
            dest.writeInt(1)
            dest.writeInt(if (this.checkin!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * up the Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Cliente> = object : Parcelable.Creator<Cliente> {
            override fun createFromParcel(parcel: Parcel): Cliente {
                val cliente = Cliente()

                // The condition's readInt consumes the flag before the branch reads the value,
                // matching the write order. A 0 flag leaves the value unread.
                cliente.codigoCliente = if (parcel.readInt() != 0) parcel.readInt() else null
                cliente.nomeCliente = parcel.readString()
                cliente.sexo = parcel.readString()
                cliente.cgcCpf = parcel.readString()
                cliente.telefone = parcel.readString()
                cliente.dddTelefone = parcel.readString()
                cliente.celular = parcel.readString()
                cliente.dddCelular = parcel.readString()
                cliente.comercial = parcel.readString()
                cliente.ramal = if (parcel.readInt() != 0) parcel.readInt() else null
                cliente.email = parcel.readString()
                cliente.endereco = parcel.readString()
                cliente.cidade = parcel.readString()
                cliente.tipoVia = parcel.readString()
                cliente.estado = parcel.readString()
                cliente.consultor = parcel.readString()
                cliente.nroNegocio = parcel.readInt()
                cliente.clienteMarca = parcel.readString()
                cliente.cep = parcel.readString()
                // The nullable cast accepts the null written for a missing birth date.
                cliente.dataNascimento = parcel.readSerializable() as Date?
                cliente.bairro = parcel.readString()
                cliente.formaContato = parcel.readInt()
                cliente.tpPessoa = parcel.readString()
                cliente.complementoEndereco = parcel.readString()
                // After a nonzero flag, the next int becomes true if it is nonzero and false if it
                // is 0.
                cliente.checkin = if (parcel.readInt() != 0) parcel.readInt() != 0 else null

                return cliente
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<Cliente?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parses one customer from a JSON string. Keys missing from the JSON keep the constructor
         * defaults.
         */
        fun fromJson(json: String): Cliente {
            // Adds custom adapters for Date and three other types, a date pattern without time
            // zone, and lenient parsing of loosely formed JSON.
            val gson = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .registerTypeAdapter(StatusUsuario::class.java, StatusUsuarioSerializer())
                .registerTypeAdapter(TipoChecklistEnum::class.java, TipoChecklistEnumSerializer())
                .registerTypeAdapter(NivelCombustivel::class.java, NivelCombustivelSerializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .setLenient()
                .create()
            // Returns whatever Gson builds from the input. Gson's exceptions on malformed input
            // reach the caller.
            return gson.fromJson(json, Cliente::class.java)
        }
    }
}
