/*
 * Builds the request body that approves or rejects a discount. The caller sets branch, approval
 * code, user code, the approved flag, the approved parts and services percentages and amounts, and
 * a return note; toJson then turns them into one JSON object under capitalized keys. No
 * constructor is declared, so a new instance starts with null Strings, false for aprovado and 0.0
 * for the four amounts until setters run. toString gives a readable dump of the same fields.
 */
package linx.lib.model.aprovacaoDesconto;

import org.json.JSONException;
import org.json.JSONObject;

public class AprovarRejeitarDescontoChamada {

    /**
     * Key names for toJson; where the names overlap (CodigoFilial, CodigoAprovacao), they match
     * the capitalized spellings Aprovacao reads from the server.
     */
    private static class AprovarRejeitarDescontoChamadaKeys {
        private static String CODIGO_FILIAL = "CodigoFilial";
        private static String APROVADO = "Aprovado";
        private static String CODIGO_APROVACAO = "CodigoAprovacao";
        private static String CODIGO_USUARIO = "CodigoUsuario";
        private static String PORCENTAGEM_PECAS_APROVADO = "PorcentagemPecasAprovado";
        private static String VALOR_PECAS_APROVADO = "ValorPecasAprovado";
        private static String PORCENTAGEM_SERVICOS_APROVADO = "PorcentagemServicosAprovado";
        private static String VALOR_SERVICOS_APROVADO = "ValorServicosAprovado";
        private static String OBSERVACAO_VOLTA = "ObservacaoVolta";

    }

    private String codigoFilial;
    /**
     * Whether the request approves (true) or rejects (false); written as a JSON boolean.
     */
    private boolean aprovado;
    private String codigoAprovacao;
    private String codigoUsuario;
    private double porcentagemPecasAprovado;
    private double valorPecasAprovado;
    private double porcentagemServicosAprovado;
    private double valorServicosAprovado;
    private String observacaoVolta;



    /**
     * Every field is written on each call. org.json drops String fields left null, while the
     * boolean and the four doubles are always present, so a rejection still sends 0.0 amounts
     * unless they were set. put with a double throws JSONException for NaN or infinite values, so
     * an amount computed as 0.0/0.0 would fail here.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put(AprovarRejeitarDescontoChamadaKeys.CODIGO_FILIAL, codigoFilial);
        obj.put(AprovarRejeitarDescontoChamadaKeys.APROVADO, aprovado);
        obj.put(AprovarRejeitarDescontoChamadaKeys.CODIGO_APROVACAO, codigoAprovacao);
        obj.put(AprovarRejeitarDescontoChamadaKeys.CODIGO_USUARIO, codigoUsuario);
        obj.put(AprovarRejeitarDescontoChamadaKeys.PORCENTAGEM_PECAS_APROVADO, porcentagemPecasAprovado);
        obj.put(AprovarRejeitarDescontoChamadaKeys.VALOR_PECAS_APROVADO, valorPecasAprovado);
        obj.put(AprovarRejeitarDescontoChamadaKeys.PORCENTAGEM_SERVICOS_APROVADO, porcentagemServicosAprovado);
        obj.put(AprovarRejeitarDescontoChamadaKeys.VALOR_SERVICOS_APROVADO, valorServicosAprovado);
        obj.put(AprovarRejeitarDescontoChamadaKeys.OBSERVACAO_VOLTA, observacaoVolta);

        return obj;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public boolean isAprovado() {
        return aprovado;
    }

    public void setAprovado(boolean aprovado) {
        this.aprovado = aprovado;
    }

    public String getCodigoAprovacao() {
        return codigoAprovacao;
    }

    public void setCodigoAprovacao(String codigoAprovacao) {
        this.codigoAprovacao = codigoAprovacao;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public double getPorcentagemPecasAprovado() {
        return porcentagemPecasAprovado;
    }

    public void setPorcentagemPecasAprovado(double porcentagemPecasAprovado) {
        this.porcentagemPecasAprovado = porcentagemPecasAprovado;
    }

    public double getValorPecasAprovado() {
        return valorPecasAprovado;
    }

    public void setValorPecasAprovado(double valorPecasAprovado) {
        this.valorPecasAprovado = valorPecasAprovado;
    }

    public double getPorcentagemServicosAprovado() {
        return porcentagemServicosAprovado;
    }

    public void setPorcentagemServicosAprovado(double porcentagemServicosAprovado) {
        this.porcentagemServicosAprovado = porcentagemServicosAprovado;
    }

    public double getValorServicosAprovado() {
        return valorServicosAprovado;
    }

    public void setValorServicosAprovado(double valorServicosAprovado) {
        this.valorServicosAprovado = valorServicosAprovado;
    }

    public String getObservacaoVolta() {
        return observacaoVolta;
    }

    public void setObservacaoVolta(String observacaoVolta) {
        this.observacaoVolta = observacaoVolta;
    }



    @Override
    public String toString() {
        return "AprovarRejeitarDescontoChamada [aprovado=" + aprovado + ", codigoAprovacao=" + codigoAprovacao
                + ", codigoFilial=" + codigoFilial + ", codigoUsuario=" + codigoUsuario + ", porcentagemPecasAprovado="
                + porcentagemPecasAprovado + ", valorPecasAprovado=" + valorPecasAprovado
                + ", porcentagemServicosAprovado=" + porcentagemServicosAprovado + ", valorServicosAprovado="
                + valorServicosAprovado + ", observacaoVolta=" + observacaoVolta + "]";
    }


}
