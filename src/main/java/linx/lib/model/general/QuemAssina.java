/*
 * Lists the signature kinds, each paired with a numeric code and a text label.
 * InspecaoUtils.getQuemAssina maps either the code or the label back to a constant.
 */
package linx.lib.model.general;

public enum QuemAssina {
    /**
     * Its code -1 and its label serve as the fallback that the lookups return when nothing
     * matches.
     */
    DESENCONHECIDO(-1,"Desconhecido..."),
    ASSINATURA(182,"Assinatura"),
    CON(185,"AssinaturaCon"),
    OS(187,"AssinaturaOS"),
    FICHA(188,"AssinaturaFicha"),
    FICHACON(189,"AssinaturaFichaCon"),
    SEISPASSOS(190,"AssinaturaSeisPassos"),
    CLIENTESSEISPASSOS(192,"AssinaturaClienteSeisPassos"),
    TECNICOFICHA(193,"AssinaturaTecnicoFicha"),
    CONSULTORCHECKIN(194,"AssinaturaConsultorCheckin"),
    CLIENTECHECKOUT(195,"AssinaturaClienteCheckout"),
    CONSULTOROS(196,"AssinaturaConsultorOS");

    /**
     * Each constant has a distinct code, so a lookup by code finds at most one constant.
     */
    private final int valor;
    private final String descricao;

    QuemAssina(int valor, String descricao ) {
        this.valor = valor;
        this.descricao = descricao;
    }

    public int getValor() {
        return valor;
    }
    public String getDescricao() {
        return descricao;
    }
}
