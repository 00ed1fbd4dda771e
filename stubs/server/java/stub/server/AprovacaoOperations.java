/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the approvals: vehicle sale proposals (AprovacaoProposta.dll: carregarPropostas,
 * aprovarRejeitarProposta) and service-order discount requests (LinxDMSMobile.dll/BuscarAprovacoes,
 * ValorizacaoOs.dll: calcularRentabilidade, aprovarRejeitarDesconto), on the "propostas" and
 * "aprovacoesDesconto" collections of seed-aprovacao.json.
 *
 * A proposal or a discount request is pending while its Situacao is "P"; a decision turns it into
 * "A" (approved), "R" (rejected) or, for a proposal, "N" (sent back to renegotiate), keeps the
 * decision in "decisoesProposta" / "decisoesDesconto", and takes it off the pending lists. The
 * proposal totals (CustoTotal, LucroLiquido, MargemLucro) are worked out from its costs and other
 * revenues and expenses; the profitability of a discount request from the order's external parts.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AprovacaoOperations {

    /** Request without a filial. */
    public static final int FILIAL_NAO_INFORMADA = 2100;
    /** No proposal with this code in the filial. */
    public static final int PROPOSTA_NAO_ENCONTRADA = 2101;
    /** The proposal was already decided. */
    public static final int PROPOSTA_JA_DECIDIDA = 2102;
    /** Decisao and Renegociar both true: approve and renegotiate at once. */
    public static final int DECISAO_INVALIDA = 2103;
    /** The user is unknown or has no access to the filial. */
    public static final int USUARIO_SEM_ACESSO = 2104;
    /** No discount request with this code in the filial. */
    public static final int APROVACAO_NAO_ENCONTRADA = 2111;
    /** The discount request was already decided. */
    public static final int APROVACAO_JA_DECIDIDA = 2112;
    /** An approved discount value is negative or above the order's total. */
    public static final int VALOR_ACIMA_DO_TOTAL = 2113;
    /** An approved discount percentage is negative or above 100. */
    public static final int PORCENTAGEM_INVALIDA = 2114;
    /** The user is not among the approvers of the discount request. */
    public static final int USUARIO_NAO_APROVADOR = 2115;

    /** The keys of a proposal as Proposta reads them (the record's other keys stay on the server). */
    private static final String[] CHAVES_PROPOSTA = {"CodigoProposta", "Modelo", "DataHora", "Filial", "ValorProposta",
            "AnoFabricacaoModelo", "Quilometragem", "Cor", "Combustivel", "DiasEstoque", "NomeConsultor", "NomeCliente",
            "QuantidadeVeiculosComprados", "IdentificadorVeiculo"};
    private static final String[] LISTAS_PROPOSTA = {"VeiculosUsados", "Custos", "OutrasReceitasDespesas", "Acessorios"};
    /** The keys of a discount request as Aprovacao reads them. */
    private static final String[] CHAVES_APROVACAO = {"Placa", "DataEmissaoOs", "CodigoOs", "CodigoAprovacao", "ObservacaoIda",
            "NomeCliente", "PorcentagemServicosSolicitado", "Veiculo", "ValorServicosSolicitado", "ValorPecasSolicitado",
            "NomeConsultor", "CodigoFilial", "PorcentagemPecasSolicitado", "ValorTotalPecas", "ValorTotalServicos"};

    private static final String PENDENTE = "P";
    private static final String APROVADA = "A";
    private static final String REJEITADA = "R";
    private static final String RENEGOCIAR = "N";

    private AprovacaoOperations() {
    }

    static void register(Routes routes) {
        routes.on("POST", "/Services/AprovacaoProposta.dll/carregarPropostas", AprovacaoOperations::carregarPropostas);
        routes.on("POST", "/Services/AprovacaoProposta.dll/aprovarRejeitarProposta", AprovacaoOperations::aprovarRejeitarProposta);
        routes.on("POST", "/Services/LinxDMSMobile.dll/BuscarAprovacoes", AprovacaoOperations::buscarAprovacoes);
        routes.on("POST", "/Services/ValorizacaoOs.dll/calcularRentabilidade", AprovacaoOperations::calcularRentabilidade);
        routes.on("POST", "/Services/ValorizacaoOs.dll/aprovarRejeitarDesconto", AprovacaoOperations::aprovarRejeitarDesconto);
    }

    /**
     * carregarPropostas {CodigoProposta, Filial{CodigoFilial, Bandeira}}: with an empty code, the
     * pending proposals of the filial, oldest first, each without its lists (empty arrays); with a
     * code, that proposal of the filial in full. Totals worked out from the lists either way.
     */
    private static Response carregarPropostas(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(entrada);
        String codigo = Json.str(entrada, "CodigoProposta");
        JsonArray propostas = new JsonArray();
        if (filial == null) {
            return respostaPropostas(Envelope.erro(FILIAL_NAO_INFORMADA, "Filial n\u00e3o informada."), propostas);
        }
        if (codigo == null || codigo.trim().isEmpty()) {
            List<JsonObject> pendentes = data.find("propostas",
                    p -> filial.equals(Json.str(p, "CodigoFilial")) && PENDENTE.equals(Json.str(p, "Situacao")));
            pendentes.sort((a, b) -> Long.compare(instante(Json.str(a, "DataHora")), instante(Json.str(b, "DataHora"))));
            for (JsonObject proposta : pendentes) {
                propostas.add(proposta(proposta, false));
            }
            return respostaPropostas(Envelope.ok(), propostas);
        }
        JsonObject proposta = proposta(data, filial, codigo.trim());
        if (proposta == null) {
            return respostaPropostas(Envelope.erro(PROPOSTA_NAO_ENCONTRADA,
                    "Proposta " + codigo.trim() + " n\u00e3o encontrada na filial " + filial + "."), propostas);
        }
        propostas.add(proposta(proposta, true));
        return respostaPropostas(Envelope.ok(), propostas);
    }

    private static Response respostaPropostas(JsonObject resposta, JsonArray propostas) {
        resposta.add("Propostas", propostas);
        return Response.legacy(resposta);
    }

    /**
     * aprovarRejeitarProposta {CodigoProposta, Decisao, Renegociar, CodigoUsuario, Filial}: Decisao
     * approves, Renegociar sends it back to the consultant, neither rejects. The user must have
     * access to the filial, and the proposal must be pending there.
     */
    private static Response aprovarRejeitarProposta(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(entrada);
        String codigo = Json.str(entrada, "CodigoProposta");
        String usuario = Json.str(entrada, "CodigoUsuario");
        boolean decisao = Boolean.parseBoolean(Json.str(entrada, "Decisao"));
        boolean renegociar = Boolean.parseBoolean(Json.str(entrada, "Renegociar"));

        if (filial == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_INFORMADA, "Filial n\u00e3o informada."));
        }
        if (!temAcesso(data, usuario, filial)) {
            return Response.legacy(Envelope.erro(USUARIO_SEM_ACESSO,
                    "Usu\u00e1rio sem acesso \u00e0 aprova\u00e7\u00e3o de propostas da filial " + filial + "."));
        }
        if (decisao && renegociar) {
            return Response.legacy(Envelope.erro(DECISAO_INVALIDA,
                    "A proposta n\u00e3o pode ser aprovada e renegociada ao mesmo tempo."));
        }
        JsonObject proposta = codigo == null ? null : proposta(data, filial, codigo.trim());
        if (proposta == null) {
            return Response.legacy(Envelope.erro(PROPOSTA_NAO_ENCONTRADA,
                    "Proposta " + codigo + " n\u00e3o encontrada na filial " + filial + "."));
        }
        if (!PENDENTE.equals(Json.str(proposta, "Situacao"))) {
            return Response.legacy(Envelope.erro(PROPOSTA_JA_DECIDIDA,
                    "A proposta " + codigo.trim() + " j\u00e1 foi " + situacao(Json.str(proposta, "Situacao")) + "."));
        }
        String situacao = decisao ? APROVADA : renegociar ? RENEGOCIAR : REJEITADA;
        proposta.addProperty("Situacao", situacao);

        JsonObject registro = new JsonObject();
        registro.addProperty("CodigoProposta", codigo.trim());
        registro.addProperty("CodigoFilial", filial);
        registro.addProperty("Decisao", decisao);
        registro.addProperty("Renegociar", renegociar);
        registro.addProperty("CodigoUsuario", usuario.trim());
        registro.addProperty("Situacao", situacao);
        registro.addProperty("DataHora", agora());
        data.add("decisoesProposta", registro);
        return Response.legacy(Envelope.ok());
    }

    /**
     * BuscarAprovacoes {Filial{CodigoFilial, Bandeira}, CodigoUsuario} (the discount screen) or
     * {CodigoFilial, Bandeira, CodigoUsuario} (the notification service): the pending discount
     * requests of the filial that this user may decide, under the lower-case key "aprovacoes" that
     * BuscarDescontosPendentesResposta reads.
     */
    private static Response buscarAprovacoes(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(entrada);
        String usuario = Json.str(entrada, "CodigoUsuario");
        JsonArray aprovacoes = new JsonArray();
        JsonObject resposta;
        if (filial == null) {
            resposta = Envelope.erro(FILIAL_NAO_INFORMADA, "Filial n\u00e3o informada.");
        } else if (usuario == null || usuario.trim().isEmpty()) {
            resposta = Envelope.erro(USUARIO_NAO_APROVADOR, "Usu\u00e1rio n\u00e3o informado.");
        } else {
            resposta = Envelope.ok();
            for (JsonObject aprovacao : data.find("aprovacoesDesconto",
                    a -> filial.equals(Json.str(a, "CodigoFilial")) && PENDENTE.equals(Json.str(a, "Situacao"))
                            && Json.contains(Json.array(a, "Aprovadores"), usuario.trim()))) {
                aprovacoes.add(copia(aprovacao, CHAVES_APROVACAO));
            }
        }
        resposta.add("aprovacoes", aprovacoes);
        return Response.legacy(resposta);
    }

    /**
     * calcularRentabilidade {Filial, CodigoOs, Usuario, CodigoAprovacao}: for the discount request
     * of the filial (and order), TotalPecas = the external parts' sale total and Rentabilidade = the
     * margin in % over those parts once the parts discount (the approved one once decided, else the
     * requested one) is taken off: (total - discount - cost) / (total - discount) * 100.
     */
    private static Response calcularRentabilidade(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(entrada);
        String codigoOs = Json.str(entrada, "CodigoOs");
        JsonObject aprovacao = aprovacao(data, filial, Json.str(entrada, "CodigoAprovacao"));
        if (aprovacao == null || (codigoOs != null && !codigoOs.trim().equals(Json.str(aprovacao, "CodigoOs")))) {
            return Response.legacy(Envelope.erro(APROVACAO_NAO_ENCONTRADA, "Aprova\u00e7\u00e3o de desconto n\u00e3o encontrada."));
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal custo = BigDecimal.ZERO;
        JsonArray pecas = Json.array(aprovacao, "PecasExternas");
        if (pecas != null) {
            for (JsonElement elemento : pecas) {
                JsonObject peca = elemento.getAsJsonObject();
                BigDecimal quantidade = numero(Json.str(peca, "Quantidade"));
                total = total.add(quantidade.multiply(numero(Json.str(peca, "ValorUnitario"))));
                custo = custo.add(quantidade.multiply(numero(Json.str(peca, "CustoUnitario"))));
            }
        }
        String desconto = Json.str(aprovacao, APROVADA.equals(Json.str(aprovacao, "Situacao"))
                ? "ValorPecasAprovado" : "ValorPecasSolicitado");
        BigDecimal liquido = total.subtract(numero(desconto));
        BigDecimal rentabilidade = liquido.signum() <= 0 ? BigDecimal.ZERO
                : liquido.subtract(custo).multiply(BigDecimal.valueOf(100)).divide(liquido, 2, RoundingMode.HALF_UP);

        JsonObject resposta = Envelope.ok();
        resposta.addProperty("Rentabilidade", rentabilidade.setScale(2, RoundingMode.HALF_UP));
        resposta.addProperty("TotalPecas", total.setScale(2, RoundingMode.HALF_UP));
        return Response.legacy(resposta);
    }

    /**
     * aprovarRejeitarDesconto {CodigoFilial, Aprovado, CodigoAprovacao, CodigoUsuario,
     * PorcentagemPecasAprovado, ValorPecasAprovado, PorcentagemServicosAprovado,
     * ValorServicosAprovado, ObservacaoVolta}: the user must be an approver of the pending request.
     * An approval keeps the approved values, each value between 0 and its total and each
     * percentage between 0 and 100; a rejection keeps only the note.
     */
    private static Response aprovarRejeitarDesconto(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String codigo = Json.str(entrada, "CodigoAprovacao");
        String usuario = Json.str(entrada, "CodigoUsuario");
        boolean aprovado = Boolean.parseBoolean(Json.str(entrada, "Aprovado"));

        JsonObject aprovacao = aprovacao(data, codigoFilial(entrada), codigo);
        if (aprovacao == null) {
            return Response.legacy(Envelope.erro(APROVACAO_NAO_ENCONTRADA, "Aprova\u00e7\u00e3o de desconto n\u00e3o encontrada."));
        }
        if (!PENDENTE.equals(Json.str(aprovacao, "Situacao"))) {
            return Response.legacy(Envelope.erro(APROVACAO_JA_DECIDIDA,
                    "A aprova\u00e7\u00e3o " + codigo.trim() + " j\u00e1 foi " + situacao(Json.str(aprovacao, "Situacao")) + "."));
        }
        if (usuario == null || !Json.contains(Json.array(aprovacao, "Aprovadores"), usuario.trim())) {
            return Response.legacy(Envelope.erro(USUARIO_NAO_APROVADOR,
                    "Usu\u00e1rio n\u00e3o \u00e9 aprovador do desconto " + codigo.trim() + "."));
        }
        BigDecimal valorPecas = numero(Json.str(entrada, "ValorPecasAprovado"));
        BigDecimal porcentagemPecas = numero(Json.str(entrada, "PorcentagemPecasAprovado"));
        BigDecimal valorServicos = numero(Json.str(entrada, "ValorServicosAprovado"));
        BigDecimal porcentagemServicos = numero(Json.str(entrada, "PorcentagemServicosAprovado"));
        if (aprovado) {
            String erro = valorForaDoTotal("pe\u00e7as", valorPecas, numero(Json.str(aprovacao, "ValorTotalPecas")));
            if (erro == null) {
                erro = valorForaDoTotal("servi\u00e7os", valorServicos, numero(Json.str(aprovacao, "ValorTotalServicos")));
            }
            if (erro != null) {
                return Response.legacy(Envelope.erro(VALOR_ACIMA_DO_TOTAL, erro));
            }
            if (foraDe0a100(porcentagemPecas) || foraDe0a100(porcentagemServicos)) {
                return Response.legacy(Envelope.erro(PORCENTAGEM_INVALIDA,
                        "A porcentagem de desconto aprovada deve estar entre 0 e 100."));
            }
        }
        String situacao = aprovado ? APROVADA : REJEITADA;
        aprovacao.addProperty("Situacao", situacao);
        if (aprovado) {
            aprovacao.addProperty("ValorPecasAprovado", valorPecas.setScale(2, RoundingMode.HALF_UP).toPlainString());
            aprovacao.addProperty("PorcentagemPecasAprovado", porcentagemPecas.setScale(2, RoundingMode.HALF_UP).toPlainString());
            aprovacao.addProperty("ValorServicosAprovado", valorServicos.setScale(2, RoundingMode.HALF_UP).toPlainString());
            aprovacao.addProperty("PorcentagemServicosAprovado", porcentagemServicos.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        aprovacao.addProperty("ObservacaoVolta", Json.str(entrada, "ObservacaoVolta"));

        JsonObject registro = entrada.deepCopy();
        registro.addProperty("CodigoFilial", Json.str(aprovacao, "CodigoFilial"));
        registro.addProperty("Situacao", situacao);
        registro.addProperty("DataHora", agora());
        data.add("decisoesDesconto", registro);
        return Response.legacy(Envelope.ok());
    }

    /** The filial code of a request: Filial.CodigoFilial, else a top-level CodigoFilial; null when blank. */
    private static String codigoFilial(JsonObject entrada) {
        String codigo = Json.str(Json.object(entrada, "Filial"), "CodigoFilial");
        if (codigo == null) {
            codigo = Json.str(entrada, "CodigoFilial");
        }
        return codigo == null || codigo.trim().isEmpty() ? null : codigo.trim();
    }

    private static JsonObject proposta(Data data, String filial, String codigo) {
        return data.first("propostas",
                p -> codigo.equals(Json.str(p, "CodigoProposta")) && filial.equals(Json.str(p, "CodigoFilial")));
    }

    /** The discount request with this code, of this filial when one is given. */
    private static JsonObject aprovacao(Data data, String filial, String codigo) {
        if (codigo == null) {
            return null;
        }
        return data.first("aprovacoesDesconto", a -> codigo.trim().equals(Json.str(a, "CodigoAprovacao"))
                && (filial == null || filial.equals(Json.str(a, "CodigoFilial"))));
    }

    /** A "usuarios" record with this code whose Filiais hold the filial. */
    private static boolean temAcesso(Data data, String usuario, String filial) {
        if (usuario == null) {
            return false;
        }
        JsonObject registro = data.byKey("usuarios", "CodigoUsuario", usuario.trim());
        return registro != null && Json.contains(Json.array(registro, "Filiais"), filial);
    }

    /**
     * A proposal as the app reads it: its keys, the totals worked out from its costs and other
     * revenues and expenses, and its lists (in full, or empty for the list view).
     */
    private static JsonObject proposta(JsonObject registro, boolean completa) {
        JsonObject proposta = copia(registro, CHAVES_PROPOSTA);
        BigDecimal custoTotal = BigDecimal.ZERO;
        for (JsonElement custo : lista(registro, "Custos")) {
            custoTotal = custoTotal.add(comSinal(Json.str(custo.getAsJsonObject(), "SinalCusto"),
                    Json.str(custo.getAsJsonObject(), "ValorPresente")));
        }
        BigDecimal outras = BigDecimal.ZERO;
        for (JsonElement outra : lista(registro, "OutrasReceitasDespesas")) {
            outras = outras.add(comSinal(Json.str(outra.getAsJsonObject(), "SinalOutras"),
                    Json.str(outra.getAsJsonObject(), "ValorOutras")));
        }
        BigDecimal valor = numero(Json.str(registro, "ValorProposta"));
        BigDecimal lucro = valor.subtract(custoTotal).add(outras);
        BigDecimal margem = valor.signum() == 0 ? BigDecimal.ZERO
                : lucro.multiply(BigDecimal.valueOf(100)).divide(valor, 2, RoundingMode.HALF_UP);
        proposta.addProperty("CustoTotal", custoTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        proposta.addProperty("LucroLiquido", lucro.setScale(2, RoundingMode.HALF_UP).toPlainString());
        proposta.addProperty("MargemLucro", margem.toPlainString());
        for (String nome : LISTAS_PROPOSTA) {
            proposta.add(nome, completa ? lista(registro, nome).deepCopy() : new JsonArray());
        }
        return proposta;
    }

    private static JsonObject copia(JsonObject registro, String[] chaves) {
        JsonObject copia = new JsonObject();
        for (String chave : chaves) {
            JsonElement valor = registro.get(chave);
            if (valor != null) {
                copia.add(chave, valor.deepCopy());
            }
        }
        return copia;
    }

    private static JsonArray lista(JsonObject registro, String nome) {
        JsonArray lista = Json.array(registro, nome);
        return lista == null ? new JsonArray() : lista;
    }

    private static BigDecimal comSinal(String sinal, String valor) {
        return "-".equals(sinal == null ? null : sinal.trim()) ? numero(valor).negate() : numero(valor);
    }

    /** A number as the app writes it ("." decimal mark); 0 when absent or blank. */
    private static BigDecimal numero(String texto) {
        return texto == null || texto.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(texto.trim());
    }

    /** The message for an approved value outside 0..total, or null. */
    private static String valorForaDoTotal(String item, BigDecimal valor, BigDecimal total) {
        if (valor.signum() < 0 || valor.subtract(total).compareTo(new BigDecimal("0.005")) > 0) {
            return String.format(new Locale("pt", "BR"),
                    "O desconto aprovado de %s (R$ %,.2f) deve estar entre zero e o total de %s (R$ %,.2f).",
                    item, valor, item, total);
        }
        return null;
    }

    private static boolean foraDe0a100(BigDecimal porcentagem) {
        return porcentagem.signum() < 0 || porcentagem.compareTo(BigDecimal.valueOf(100)) > 0;
    }

    private static String situacao(String situacao) {
        if (APROVADA.equals(situacao)) {
            return "aprovada";
        }
        if (RENEGOCIAR.equals(situacao)) {
            return "enviada para renegocia\u00e7\u00e3o";
        }
        return "rejeitada";
    }

    /** dd/MM/yyyy HH:mm as milliseconds; 0 when it can't be read. */
    private static long instante(String dataHora) {
        try {
            return dataHora == null ? 0 : new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).parse(dataHora).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String agora() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
