/*
 * Holds one vehicle sale record, with its invoice, vehicle, customer contact and signature data.
 * Each property carries a Gson @SerializedName, so the JSON keys are the capitalised names in the
 * annotations and not the Kotlin property names.
 */
package br.linx.dmscore.model.fabrica.hpe.ivv

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Properties declared without ? must be given when the class is built in code, while the nullable
 * ones can be absent. When Gson builds this class from JSON it does not call this constructor, so
 * a missing key leaves even a non-null property such as chassi holding null.
 */
data class FabricaHPEIvvDadosRegistro(
    @SerializedName("NumeroNotaFiscal")
    var numeroNotaFiscal: Long,
    @SerializedName("SerieNotaFiscal")
    var serieNotaFiscal: String,
    @SerializedName("DataVenda")
    var dataVenda: Date,
    @SerializedName("TipoTransacao")
    var tipoTransacao: String,
    @SerializedName("Chassi")
    var chassi: String,
    @SerializedName("Placa")
    var placa: String?,
    @SerializedName("NumeroMotor")
    var numeroMotor: String?,
    @SerializedName("DescricaoModelo")
    var descricaoModelo: String,
    @SerializedName("NomeCliente")
    var nomeCliente: String,
    @SerializedName("CpfCnpj")
    var cpfCnpj: String,
    @SerializedName("DataNascimento")
    var dataNascimento: String?,
    @SerializedName("Endereco")
    var endereco: String?,
    @SerializedName("CEP")
    var cep: String?,
    @SerializedName("Cidade")
    var cidade: String?,
    @SerializedName("UF")
    var uf: String?,
    @SerializedName("DddTelefone")
    var dddTelefone: String?,
    @SerializedName("Telefone")
    var Telefone: String?,
    @SerializedName("DddCelular")
    var dddCelular: String?,
    @SerializedName("Celular")
    var celular: String?,
    @SerializedName("Email")
    var email: String?,
    @SerializedName("IdAssinaturaCliente")
    var idAssinaturaCliente: Long?,
    @SerializedName("IdAssinaturaRevenda")
    var idAssinaturaRevenda: Long?,
    @SerializedName("AssinaturaCliente")
    var assinaturaCliente: String?,
    @SerializedName("AssinaturaRevenda")
    var assinaturaRevenda: String?
)
