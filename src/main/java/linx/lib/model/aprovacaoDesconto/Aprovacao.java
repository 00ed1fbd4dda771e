/*
 * Holds one discount-approval request for a service order: vehicle plate, order and approval
 * codes, client and consultant names, branch code, requested percentages and amounts, and totals
 * for parts and services. The JSON constructor fills it from server data, and every key is
 * optional. A screen can then record the approved percentages, amounts and return note through
 * setters. Parcel support copies the thirteen String fields in a fixed order; the double fields
 * and observacaoVolta are not part of the parcel.
 */
package linx.lib.model.aprovacaoDesconto;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Aprovacao implements Parcelable {

    /**
     * Server key names read by the JSON constructor. VALOR_TOTAL_SERVICOS and VALOR_TOTAL_PECAS
     * are the only keys read as numbers; all others are read as text.
     */
    private static class AprovacaoKeys {
        private static final String PLACA = "Placa";
        private static final String DATA_EMISSAO_OS = "DataEmissaoOs";
        private static final String CODIGO_OS = "CodigoOs";
        private static final String CODIGO_APROVACAO = "CodigoAprovacao";
        private static final String VEICULO = "Veiculo";
        private static final String NOME_CONSULTOR = "NomeConsultor";
        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String OBSERVACAO_IDA = "ObservacaoIda";
        private static final String PORCENTAGEM_SERVICOS_SOLICITADO = "PorcentagemServicosSolicitado";
        private static final String VALOR_SERVICOS_SOLICITADO = "ValorServicosSolicitado";
        private static final String VALOR_TOTAL_SERVICOS = "ValorTotalServicos";
        private static final String VALOR_PECAS_SOLICITADO = "ValorPecasSolicitado";
        private static final String VALOR_TOTAL_PECAS = "ValorTotalPecas";
        private static final String PORCENTAGEM_PECAS_SOLICITADO = "PorcentagemPecasSolicitado";
        private static final String CODIGO_FILIAL = "CodigoFilial";
    }

    /**
     * Requested values (percentages and amounts) are kept as strings exactly as received, while
     * the approved values and the totals below are doubles.
     */
    private String placa;
    private String dataEmissaoOS;
    private String codigoOs;
    private String codigoAprovacao;
    private String observacaoIda;
    private String nomeCliente;
    private String porcentagemServicosSolicitado;
    private String veiculo;
    private String valorServicosSolicitado;
    private String valorPecasSolicitado;
    private String nomeConsultor;
    private String codigoFilial;
    private String porcentagemPecasSolicitado;
    /**
     * Neither read from JSON nor carried in a Parcel; filled only by setObservacaoVolta.
     */
    private String observacaoVolta;
    /**
     * These four approved values start at 0.0 and change only through their setters. No JSON key
     * or Parcel entry touches them.
     */
    private double porcentagemPecasAprovado;
    private double porcentagemServicosAprovado;
    private double valorServicosAprovado;
    /**
     * The two totals are the only doubles the JSON constructor fills, from VALOR_TOTAL_SERVICOS
     * and VALOR_TOTAL_PECAS.
     */
    private double valorTotalServicos;
    private double valorPecasAprovado;
    private double valorTotalPecas;


    /**
     * No key is mandatory: each field is set only when its key is present, so absent keys leave
     * Strings null and the totals at 0.0 instead of throwing. For example, an object holding just
     * "Placa" and "ValorTotalPecas": 150.5 yields placa set and valorTotalPecas 150.5, with
     * everything else at its default. getDouble still throws JSONException when a present total
     * can't be read as a number. The approved values and observacaoVolta are never set here.
     */
    public Aprovacao(JSONObject o) throws JSONException {
        if (o.has(AprovacaoKeys.PLACA)) {
            setPlaca(o.getString(AprovacaoKeys.PLACA));
        }

        if (o.has(AprovacaoKeys.DATA_EMISSAO_OS)) {
            setDataEmissaoOS(o.getString(AprovacaoKeys.DATA_EMISSAO_OS));
        }

        if (o.has(AprovacaoKeys.CODIGO_OS)) {
            setCodigoOs(o.getString(AprovacaoKeys.CODIGO_OS));
        }

        if (o.has(AprovacaoKeys.CODIGO_APROVACAO)) {
            setCodigoAprovacao(o.getString(AprovacaoKeys.CODIGO_APROVACAO));
        }

        if (o.has(AprovacaoKeys.OBSERVACAO_IDA)) {
            setObservacaoIda(o.getString(AprovacaoKeys.OBSERVACAO_IDA));
        }

        if (o.has(AprovacaoKeys.NOME_CLIENTE)) {
            setNomeCliente(o.getString(AprovacaoKeys.NOME_CLIENTE));
        }

        if (o.has(AprovacaoKeys.PORCENTAGEM_SERVICOS_SOLICITADO)) {
            setPorcentagemServicosSolicitado(o.getString(AprovacaoKeys.PORCENTAGEM_SERVICOS_SOLICITADO));
        }

        if (o.has(AprovacaoKeys.VEICULO)) {
            setVeiculo(o.getString(AprovacaoKeys.VEICULO));
        }

        if (o.has(AprovacaoKeys.VALOR_SERVICOS_SOLICITADO)) {
            setValorServicosSolicitado(o.getString(AprovacaoKeys.VALOR_SERVICOS_SOLICITADO));
        }

        if (o.has(AprovacaoKeys.VALOR_PECAS_SOLICITADO)) {
            setValorPecasSolicitado(o.getString(AprovacaoKeys.VALOR_PECAS_SOLICITADO));
        }

        if (o.has(AprovacaoKeys.NOME_CONSULTOR)) {
            setNomeConsultor(o.getString(AprovacaoKeys.NOME_CONSULTOR));
        }

        if (o.has(AprovacaoKeys.CODIGO_FILIAL)) {
            setCodigoFilial(o.getString(AprovacaoKeys.CODIGO_FILIAL));
        }

        if (o.has(AprovacaoKeys.PORCENTAGEM_PECAS_SOLICITADO)) {
            setPorcentagemPecasSolicitado(o.getString(AprovacaoKeys.PORCENTAGEM_PECAS_SOLICITADO));
        }

        // The two totals use getDouble, unlike the other keys, so they are stored as numbers
        // rather than as text.
        if (o.has(AprovacaoKeys.VALOR_TOTAL_PECAS)) {
            setValorTotalPecas(o.getDouble(AprovacaoKeys.VALOR_TOTAL_PECAS));
        }

        if (o.has(AprovacaoKeys.VALOR_TOTAL_SERVICOS)) {
            setValorTotalServicos(o.getDouble(AprovacaoKeys.VALOR_TOTAL_SERVICOS));
        }
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getDataEmissaoOS() {
        return dataEmissaoOS;
    }

    public void setDataEmissaoOS(String dataEmissaoOS) {
        this.dataEmissaoOS = dataEmissaoOS;
    }

    public String getCodigoOs() {
        return codigoOs;
    }

    public void setCodigoOs(String codigoOs) {
        this.codigoOs = codigoOs;
    }

    public String getCodigoAprovacao() {
        return codigoAprovacao;
    }

    public void setCodigoAprovacao(String codigoAprovacao) {
        this.codigoAprovacao = codigoAprovacao;
    }

    public String getObservacaoIda() {
        return observacaoIda;
    }

    public void setObservacaoIda(String observacaoIda) {
        this.observacaoIda = observacaoIda;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getPorcentagemServicosSolicitado() {
        return porcentagemServicosSolicitado;
    }

    public void setPorcentagemServicosSolicitado(String porcentagemServicosSolicitado) {
        this.porcentagemServicosSolicitado = porcentagemServicosSolicitado;
    }

    public String getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(String veiculo) {
        this.veiculo = veiculo;
    }

    public String getValorServicosSolicitado() {
        return valorServicosSolicitado;
    }

    public void setValorServicosSolicitado(String valorServicosSolicitado) {
        this.valorServicosSolicitado = valorServicosSolicitado;
    }

    public String getValorPecasSolicitado() {
        return valorPecasSolicitado;
    }

    public void setValorPecasSolicitado(String valorPecasSolicitado) {
        this.valorPecasSolicitado = valorPecasSolicitado;
    }

    public String getNomeConsultor() {
        return nomeConsultor;
    }

    public void setNomeConsultor(String nomeConsultor) {
        this.nomeConsultor = nomeConsultor;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getPorcentagemPecasSolicitado() {
        return porcentagemPecasSolicitado;
    }

    public void setPorcentagemPecasSolicitado(String porcentagemPecasSolicitado) {
        this.porcentagemPecasSolicitado = porcentagemPecasSolicitado;
    }

    public String getObservacaoVolta() {
        return observacaoVolta;
    }

    public void setObservacaoVolta(String observacaoVolta) {
        this.observacaoVolta = observacaoVolta;
    }

    public double getPorcentagemPecasAprovado() {
        return porcentagemPecasAprovado;
    }

    public void setPorcentagemPecasAprovado(double porcentagemPecasAprovado) {
        this.porcentagemPecasAprovado = porcentagemPecasAprovado;
    }

    public double getPorcentagemServicosAprovado() {
        return porcentagemServicosAprovado;
    }

    public void setPorcentagemServicosAprovado(double porcentagemServicosAprovado) {
        this.porcentagemServicosAprovado = porcentagemServicosAprovado;
    }

    public double getValorPecasAprovado() {
        return valorPecasAprovado;
    }

    public void setValorPecasAprovado(double valorPecasAprovado) {
        this.valorPecasAprovado = valorPecasAprovado;
    }

    public double getValorServicosAprovado() {
        return valorServicosAprovado;
    }

    public void setValorServicosAprovado(double valorServicosAprovado) {
        this.valorServicosAprovado = valorServicosAprovado;
    }

    public double getValorTotalServicos() {
        return valorTotalServicos;
    }

    public void setValorTotalServicos(double valorTotalServicos) {
        this.valorTotalServicos = valorTotalServicos;
    }

    public double getValorTotalPecas() {
        return valorTotalPecas;
    }

    public void setValorTotalPecas(double valorTotalPecas) {
        this.valorTotalPecas = valorTotalPecas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placa);
        dest.writeString(dataEmissaoOS);
        dest.writeString(codigoOs);
        dest.writeString(codigoAprovacao);
        dest.writeString(observacaoIda);
        dest.writeString(nomeCliente);
        dest.writeString(porcentagemServicosSolicitado);
        dest.writeString(veiculo);
        dest.writeString(valorServicosSolicitado);
        dest.writeString(valorPecasSolicitado);
        dest.writeString(nomeConsultor);
        dest.writeString(codigoFilial);
        dest.writeString(porcentagemPecasSolicitado);
    }


    /**
     * Reading order must match writeToParcel one-for-one. On an object rebuilt this way, the six
     * doubles come back as 0.0 and observacaoVolta as null, whatever the sender held.
     */
    public Aprovacao(Parcel in) {
        this.placa = in.readString();
        this.dataEmissaoOS = in.readString();
        this.codigoOs = in.readString();
        this.codigoAprovacao = in.readString();
        this.observacaoIda = in.readString();
        this.nomeCliente = in.readString();
        this.porcentagemServicosSolicitado = in.readString();
        this.veiculo = in.readString();
        this.valorServicosSolicitado = in.readString();
        this.valorPecasSolicitado = in.readString();
        this.nomeConsultor = in.readString();
        this.codigoFilial = in.readString();
        this.porcentagemPecasSolicitado = in.readString();
    }

    /**
     * createFromParcel catches any exception while rebuilding, prints its stack trace and returns
     * null. Code reading arrays or extras of this type must therefore be ready for null entries.
     */
    public static final Creator<Aprovacao> CREATOR = new Creator<Aprovacao>() {
        public Aprovacao createFromParcel(Parcel in) {
            try {
                return new Aprovacao(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public Aprovacao[] newArray(int size) {
            return new Aprovacao[size];
        }
    };


}
