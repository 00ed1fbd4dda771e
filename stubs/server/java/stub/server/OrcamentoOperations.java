/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the budget module (Módulo de Orçamento) that the check-in's service requests open:
 * the budget parameters of a check-in, the budgets and requests of a contact, the items without a
 * budget (external, internal, warranty, revision), mechanics, discounts (whole budget and per
 * item), storing a budget, sending it for approval, payment forms, approving users and the
 * pre-picking. REST tree, relative to /LinxDms/.
 *
 * Data (seed-orcamento.json): "parametrosOrcamento" (per filial: negotiation and check-box flags,
 * the discount limits DescontoMaximoPeca / DescontoMaximoServico in percent points (10 is 10%, as
 * the app's screens take and give percentages), FuncaoAprovacao and
 * DiasValidade), "orcamentos" (keys as the app's Orcamento; 55 and 56 of agenda 7102),
 * "itensSemOrcamento" (Pecas/Servicos of a contact by Tipo EXTERNA/INTERNA/GARANTIA/REVISAO) and
 * "solicitacoesOrcamento" (keys as OficinaSolicitacao), both kept from the check-in's requests
 * that CarregaParametrosValoresOrcamento receives, "mecanicos", "formasPagamento",
 * "usuariosAprovacao" (CodigoUsuario, NomeUsuario, Filiais, Funcoes, Online); what the app sends
 * is kept in "prePicking" and in the records themselves.
 *
 * Discount rule: a discount above the filial's limit needs an approving user (UsuarioAprovador,
 * one of "usuariosAprovacao" holding the filial's FuncaoAprovacao); without one the server answers
 * 208 with a question ending in "Solicitar autorização?" and the Funcao, as the app expects. The
 * same rule holds when a budget is sent for approval: one within the limit is approved at once.
 * Budget 56 of the seed holds a parts discount above the limit, not yet approved.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class OrcamentoOperations {

    private static final String BASE = "/LinxDms/Oficina/Orcamento/";

    public static final String PERGUNTA_AUTORIZACAO =
            "Desconto acima do limite permitido ao usu\u00e1rio. Solicitar autoriza\u00e7\u00e3o?";

    private OrcamentoOperations() {
    }

    static void register(Routes routes) {
        routes.on("POST", "/LinxDms/Mobile/CarregaParametrosValoresOrcamento", OrcamentoOperations::carregaParametros);
        routes.on("GET", BASE + "ObterDadosOrcamento/{empresa}/{revenda}/{contato}", OrcamentoOperations::obterDadosOrcamento);
        routes.on("GET", BASE + "ObterSolicitacoes/{empresa}/{revenda}/{contato}", OrcamentoOperations::obterSolicitacoes);
        for (String tipo : new String[]{"Externa", "Interna", "Garantia", "Revisao"}) {
            routes.on("GET", BASE + "ObterItensSemOrcamento" + tipo + "/{empresa}/{revenda}/{contato}",
                    (request, data) -> itensSemOrcamento(request, data, tipo.toUpperCase(Locale.ROOT)));
        }
        routes.on("GET", "/LinxDms/Oficina/Mecanico/ObterListaMecanico/{empresa}/{revenda}", OrcamentoOperations::obterListaMecanico);
        routes.on("POST", BASE + "Mecanico/Atualiza/{empresa}/{revenda}/{contato}/{orcamento}", OrcamentoOperations::atualizaMecanicos);
        routes.on("POST", BASE + "SimularDesconto", OrcamentoOperations::simularDesconto);
        routes.on("POST", BASE + "AplicaDescontoPeca", (request, data) -> aplicaDescontoItem(request, data, "Pecas"));
        routes.on("POST", BASE + "AplicaDescontoServico", (request, data) -> aplicaDescontoItem(request, data, "Servicos"));
        routes.on("POST", BASE + "GravarOrcamento", OrcamentoOperations::gravarOrcamento);
        routes.on("POST", BASE + "EnviarOrcamentoAprovacao", OrcamentoOperations::enviarAprovacao);
        routes.on("GET", BASE + "ConsultarOrcamentoAprovacao/{empresa}/{revenda}/{orcamento}", OrcamentoOperations::consultarAprovacao);
        routes.on("GET", BASE + "BuscaFormaPagamento/{empresa}/{revenda}/{orcamento}", OrcamentoOperations::buscaFormaPagamento);
        routes.on("POST", BASE + "EnvioPrePicking", OrcamentoOperations::envioPrePicking);
        // The approving-user popup builds its client with the service name /Services/ in place of /LinxDms/.
        for (String raiz : new String[]{"/LinxDms/", "/Services/"}) {
            routes.on("POST", raiz + "ValorizacaoOs.dll/buscarUsuariosAprovacao", OrcamentoOperations::buscarUsuariosAprovacao);
        }
    }

    // ---- loading ----

    /**
     * CarregaParametrosValoresOrcamento {Empresa, Revenda, Contato, NroCheckin, Checkin:{Checkin:
     * {Solicitacoes:[{CodigoSolicitacao, Itens:[{CodigoItem, TipoItem, NroLancamento}]}]}}}: the
     * filial's flags, the contact's budgets, and the check-in's requests as kept by the server (a
     * deleted request is left out; items without a NroLancamento get the contact's next one). The
     * requests kept become the contact's "solicitacoesOrcamento", and their items that no budget of
     * the contact holds its "itensSemOrcamento" of the request's type.
     */
    private static Response carregaParametros(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int contato = Json.integer(entrada, "Contato", 0);
        JsonObject parametros = parametros(data, empresa, revenda);
        if (parametros == null) {
            return Response.json(412, erro("Filial " + empresa + "." + revenda + " sem par\u00e2metros de or\u00e7amento."));
        }
        JsonObject resposta = new JsonObject();
        for (String chave : new String[]{"PermiteNegociarInterna", "PermiteNegociarExterna", "PermiteNegociarGarantia",
                "PermiteNegociarRevisao", "HabilitaCheckBoxInterna", "HabilitaCheckBoxExterna", "HabilitaCheckBoxGarantia",
                "HabilitaCheckBoxRevisao"}) {
            resposta.add(chave, parametros.get(chave));
        }
        resposta.add("Orcamentos", orcamentosDoContato(data, empresa, revenda, contato));

        JsonArray solicitacoes = new JsonArray();
        JsonObject checkinParametro = Json.object(entrada, "Checkin");
        JsonObject checkin = checkinParametro == null ? null : Json.object(checkinParametro, "Checkin");
        JsonArray lista = checkin == null ? null : Json.array(checkin, "Solicitacoes");
        if (lista != null) {
            int lancamento = 0;
            JsonArray orcamentos = orcamentosDoContato(data, empresa, revenda, contato);
            for (JsonElement orcamento : orcamentos) {
                for (String chave : new String[]{"Pecas", "Servicos"}) {
                    for (JsonElement item : lista(orcamento.getAsJsonObject(), chave)) {
                        lancamento = Math.max(lancamento, Json.integer(item.getAsJsonObject(), "NroLancamento", 0));
                    }
                }
            }
            for (JsonElement element : lista) {
                for (JsonElement item : Json.array(element.getAsJsonObject(), "Itens") == null ? new JsonArray()
                        : Json.array(element.getAsJsonObject(), "Itens")) {
                    lancamento = Math.max(lancamento, Json.integer(item.getAsJsonObject(), "NroLancamento", 0));
                }
            }
            data.remove("solicitacoesOrcamento", r -> daFilial(r, empresa, revenda) && Json.integer(r, "Contato", 0) == contato);
            data.remove("itensSemOrcamento", r -> daFilial(r, empresa, revenda) && Json.integer(r, "Contato", 0) == contato);
            for (String tipo : new String[]{"EXTERNA", "INTERNA", "GARANTIA", "REVISAO"}) {
                JsonObject semOrcamento = doContato(empresa, revenda, contato);
                semOrcamento.addProperty("Tipo", tipo);
                semOrcamento.add("Pecas", new JsonArray());
                semOrcamento.add("Servicos", new JsonArray());
                data.add("itensSemOrcamento", semOrcamento);
            }
            String modelo = Objects.toString(Json.str(Json.object(checkin, "VeiculoCliente"), "CodigoModelo"), "");
            for (JsonElement element : lista) {
                JsonObject solicitacao = element.getAsJsonObject();
                if ("true".equals(Json.str(solicitacao, "Excluida"))) {
                    continue;
                }
                JsonObject saida = new JsonObject();
                int codigo = Json.integer(solicitacao, "CodigoSolicitacao", 0);
                int origem = Json.integer(solicitacao, "CodigoSolicitacaoOrigem", 0);
                saida.addProperty("CodigoSolicitacao", codigo);
                saida.addProperty("CodigoSolicitacaoOrigem", origem != 0 ? origem : codigo);
                JsonArray pecas = new JsonArray();
                JsonArray servicos = new JsonArray();
                String tipoServico = String.valueOf(Json.str(solicitacao, "CodigoTipoServico"));
                JsonObject guardada = doContato(empresa, revenda, contato);
                guardada.addProperty("NumeroSolicitacao", codigo);
                guardada.addProperty("NumeroOrcamento", 0);
                guardada.addProperty("DescricaoSolicitacao", Json.str(solicitacao, "DescricaoSolicitacao"));
                guardada.addProperty("Situacao", 1);
                guardada.addProperty("TipoServico", tipoServico);
                guardada.addProperty("TipoServicoOS", tipoServico);
                guardada.addProperty("DataProcessamento", data(new Date()));
                guardada.add("Pecas", new JsonArray());
                guardada.add("Servicos", new JsonArray());
                JsonArray itens = Json.array(solicitacao, "Itens");
                for (JsonElement i : itens == null ? new JsonArray() : itens) {
                    JsonObject item = i.getAsJsonObject();
                    int nro = Json.integer(item, "NroLancamento", 0);
                    JsonObject itemSaida = new JsonObject();
                    itemSaida.addProperty("CodigoItem", Json.str(item, "CodigoItem"));
                    itemSaida.addProperty("NroLancamento", nro != 0 ? nro : ++lancamento);
                    String tipo = String.valueOf(Json.str(item, "TipoItem"));
                    (tipo.startsWith("S") ? servicos : pecas).add(itemSaida);
                    String chave = tipo.startsWith("S") ? "Servicos" : "Pecas";
                    JsonObject registro = itemOrcamento(guardada, item, chave, modelo);
                    registro.add("NroLancamento", itemSaida.get("NroLancamento"));
                    guardada.getAsJsonArray(chave).add(registro);
                    JsonObject semOrcamento = tipoServico.isEmpty() ? null : data.first("itensSemOrcamento",
                            r -> daFilial(r, empresa, revenda) && Json.integer(r, "Contato", 0) == contato
                                    && Json.str(r, "Tipo").startsWith(tipoServico));
                    for (JsonElement orcamento : orcamentos) {
                        semOrcamento = item(Json.array(orcamento.getAsJsonObject(), chave), registro) != null ? null : semOrcamento;
                    }
                    if (semOrcamento != null) {
                        semOrcamento.getAsJsonArray(chave).add(registro.deepCopy());
                    }
                }
                saida.add("Pecas", pecas);
                saida.add("Servicos", servicos);
                solicitacoes.add(saida);
                data.add("solicitacoesOrcamento", guardada);
            }
        }
        resposta.add("Solicitacoes", solicitacoes);
        resposta.add("Perguntas", JsonNull.INSTANCE);
        resposta.add("Mensagens", JsonNull.INSTANCE);
        Calendar validade = Calendar.getInstance();
        validade.add(Calendar.DAY_OF_MONTH, Json.integer(parametros, "DiasValidade", 0));
        resposta.addProperty("DataValidade", data(validade.getTime()));
        return Response.json(resposta);
    }

    /** ObterDadosOrcamento: the contact's budgets at the filial. */
    private static Response obterDadosOrcamento(Request request, Data data) {
        return Response.json(orcamentosDoContato(data, inteiro(request, "empresa"), inteiro(request, "revenda"),
                inteiro(request, "contato")));
    }

    /** ObterSolicitacoes: the contact's requests with their parts and services, and the totals. */
    private static Response obterSolicitacoes(Request request, Data data) {
        int empresa = inteiro(request, "empresa");
        int revenda = inteiro(request, "revenda");
        int contato = inteiro(request, "contato");
        JsonArray lista = new JsonArray();
        double pecas = 0, pecasLiquidas = 0, servicos = 0, servicosLiquidos = 0;
        for (JsonObject solicitacao : data.find("solicitacoesOrcamento", r -> daFilial(r, empresa, revenda)
                && Json.integer(r, "Contato", 0) == contato)) {
            JsonObject copia = solicitacao.deepCopy();
            double[] p = totais(Json.array(copia, "Pecas"));
            double[] s = totais(Json.array(copia, "Servicos"));
            copia.addProperty("TotalPecas", p[0]);
            copia.addProperty("TotalPecasLiquidas", p[1]);
            copia.addProperty("TotalServico", s[0]);
            copia.addProperty("TotalServicoLiquido", s[1]);
            copia.addProperty("Total", p[0] + s[0]);
            copia.addProperty("TotalLiquido", p[1] + s[1]);
            pecas += p[0];
            pecasLiquidas += p[1];
            servicos += s[0];
            servicosLiquidos += s[1];
            lista.add(copia);
        }
        JsonObject resposta = new JsonObject();
        resposta.add("OficinaSolicitacao", lista);
        resposta.addProperty("TotalPecas", pecas);
        resposta.addProperty("TotalPecasLiquidas", pecasLiquidas);
        resposta.addProperty("TotalServico", servicos);
        resposta.addProperty("TotalServicoLiquido", servicosLiquidos);
        resposta.addProperty("Total", pecas + servicos);
        resposta.addProperty("TotalLiquido", pecasLiquidas + servicosLiquidos);
        return Response.json(resposta);
    }

    /** ObterItensSemOrcamento{Externa,Interna,Garantia,Revisao}: the contact's items of that type not yet in a budget. */
    private static Response itensSemOrcamento(Request request, Data data, String tipo) {
        int empresa = inteiro(request, "empresa");
        int revenda = inteiro(request, "revenda");
        int contato = inteiro(request, "contato");
        JsonObject itens = data.first("itensSemOrcamento", r -> daFilial(r, empresa, revenda)
                && Json.integer(r, "Contato", 0) == contato && tipo.equals(Json.str(r, "Tipo")));
        JsonArray pecas = itens == null ? new JsonArray() : Json.array(itens, "Pecas").deepCopy();
        JsonArray servicos = itens == null ? new JsonArray() : Json.array(itens, "Servicos").deepCopy();
        return Response.json(itensResposta(pecas, servicos));
    }

    // ---- mechanics ----

    /** ObterListaMecanico: the filial's mechanics. */
    private static Response obterListaMecanico(Request request, Data data) {
        int empresa = inteiro(request, "empresa");
        int revenda = inteiro(request, "revenda");
        JsonArray lista = new JsonArray();
        for (JsonObject mecanico : data.find("mecanicos", r -> daFilial(r, empresa, revenda))) {
            lista.add(mecanico.deepCopy());
        }
        return Response.json(lista);
    }

    /**
     * Mecanico/Atualiza/{empresa}/{revenda}/{contato}/{orcamento}?Mecanicos=n&Mecanicos=m: the
     * budget's mechanics become the filial's mechanics named in the query (none: no key at all).
     */
    private static Response atualizaMecanicos(Request request, Data data) {
        int empresa = inteiro(request, "empresa");
        int revenda = inteiro(request, "revenda");
        JsonObject orcamento = orcamento(data, empresa, revenda, inteiro(request, "orcamento"));
        if (orcamento == null || Json.integer(orcamento, "Contato", 0) != inteiro(request, "contato")) {
            return Response.json(412, erro("Or\u00e7amento n\u00e3o encontrado."));
        }
        JsonArray mecanicos = new JsonArray();
        for (String ids : request.queries("Mecanicos")) {
            for (String id : ids.split(",")) {
                JsonObject mecanico = data.first("mecanicos", r -> daFilial(r, empresa, revenda)
                        && id.trim().equals(Json.str(r, "Mecanico")));
                if (mecanico == null) {
                    return Response.json(412, erro("Mec\u00e2nico " + id + " n\u00e3o encontrado."));
                }
                mecanicos.add(mecanico.deepCopy());
            }
        }
        orcamento.add("Mecanicos", mecanicos);
        return new Response(200, "application/json; charset=UTF-8", new byte[0]);
    }

    // ---- discounts ----

    /**
     * SimularDesconto {Orcamento, Pecas, Servicos, ValorDescontoPecas, PercDescontoPecas,
     * ValorDescontoServicos, PercDescontoServicos, UsuarioAprovador, Empresa, Revenda}: the lists
     * with the discount spread over the items that allow one, and the totals. Above the limit
     * without an approving user: 208 and the question.
     */
    private static Response simularDesconto(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        JsonObject parametros = parametros(data, empresa, revenda);
        JsonArray pecas = lista(entrada, "Pecas");
        JsonArray servicos = lista(entrada, "Servicos");
        double pctPecas = percentual(pecas, numero(entrada, "PercDescontoPecas"), numero(entrada, "ValorDescontoPecas"));
        double pctServicos = percentual(servicos, numero(entrada, "PercDescontoServicos"), numero(entrada, "ValorDescontoServicos"));
        Response pergunta = exigeAprovador(data, parametros, entrada, pctPecas, pctServicos);
        if (pergunta != null) {
            return pergunta;
        }
        aplicar(pecas, pctPecas);
        aplicar(servicos, pctServicos);
        JsonObject resposta = itensResposta(pecas, servicos);
        resposta.add("TextoDeConfirmacao", JsonNull.INSTANCE);
        return Response.json(resposta);
    }

    /**
     * AplicaDescontoPeca / AplicaDescontoServico {Orcamento, PercentualDesconto, ValorDesconto,
     * UsuarioAprovador, Empresa, Revenda, Contato, NroSolicitacao, NroLancamento}: the item of the
     * budget (or, without a budget, of the contact's items without budget) gets the discount; true.
     */
    private static Response aplicaDescontoItem(Request request, Data data, String lista) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int contato = Json.integer(entrada, "Contato", 0);
        int nroOrcamento = Json.integer(entrada, "Orcamento", 0);
        JsonObject item = null;
        if (nroOrcamento != 0) {
            JsonObject orcamento = orcamento(data, empresa, revenda, nroOrcamento);
            item = orcamento == null ? null : item(Json.array(orcamento, lista), entrada);
        } else {
            for (JsonObject itens : data.find("itensSemOrcamento", r -> daFilial(r, empresa, revenda)
                    && Json.integer(r, "Contato", 0) == contato)) {
                item = item == null ? item(Json.array(itens, lista), entrada) : item;
            }
        }
        if (item == null) {
            return recusa("Item n\u00e3o encontrado.");
        }
        if (!"true".equals(Json.str(item, "PermiteDesconto"))) {
            return recusa("O item n\u00e3o permite desconto.");
        }
        JsonArray um = new JsonArray();
        um.add(item);
        double pct = percentual(um, numero(entrada, "PercentualDesconto"), numero(entrada, "ValorDesconto"));
        Response pergunta = exigeAprovador(data, parametros(data, empresa, revenda), entrada,
                lista.equals("Pecas") ? pct : 0, lista.equals("Pecas") ? 0 : pct);
        if (pergunta != null) {
            return pergunta;
        }
        aplicar(um, pct);
        return Response.json(new com.google.gson.JsonPrimitive(true));
    }

    // ---- storing and approval ----

    /**
     * GravarOrcamento {Pecas, Servicos, UsuarioAprovador, Empresa, Revenda, Contato, Orcamento,
     * DataInicio, DataFim, DataValidade, PercentualDescontoPeca, ValorDescontoPeca,
     * PercentualDescontoServico, ValorDescontoServico}: stores the approved items as the budget
     * (a new number when Orcamento is 0) and takes them off the items without budget; answers
     * the budget's number.
     */
    private static Response gravarOrcamento(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int contato = Json.integer(entrada, "Contato", 0);
        JsonArray pecas = aprovados(lista(entrada, "Pecas"));
        JsonArray servicos = aprovados(lista(entrada, "Servicos"));
        if (pecas.size() + servicos.size() == 0) {
            return recusa("O or\u00e7amento deve possuir ao menos uma pe\u00e7a ou servi\u00e7o.");
        }
        if (Json.str(entrada, "DataValidade") == null) {
            return recusa("Data de validade n\u00e3o informada.");
        }
        double pctPecas = percentual(pecas, numero(entrada, "PercentualDescontoPeca"), numero(entrada, "ValorDescontoPeca"));
        double pctServicos = percentual(servicos, numero(entrada, "PercentualDescontoServico"), numero(entrada, "ValorDescontoServico"));
        JsonObject parametros = parametros(data, empresa, revenda);
        Response pergunta = exigeAprovador(data, parametros, entrada, pctPecas, pctServicos);
        if (pergunta != null) {
            return pergunta;
        }
        if (pctPecas > 0) {
            aplicar(pecas, pctPecas);
        }
        if (pctServicos > 0) {
            aplicar(servicos, pctServicos);
        }

        int numero = Json.integer(entrada, "Orcamento", 0);
        JsonObject orcamento = numero == 0 ? null : orcamento(data, empresa, revenda, numero);
        if (numero != 0 && orcamento == null) {
            return recusa("Or\u00e7amento " + numero + " n\u00e3o encontrado.");
        }
        if (orcamento != null && "true".equals(Json.str(orcamento, "Aprovado"))) {
            return recusa("O or\u00e7amento j\u00e1 est\u00e1 aprovado.");
        }
        if (orcamento == null) {
            numero = 0;
            for (JsonElement o : data.list("orcamentos")) {
                numero = Math.max(numero, Json.integer(o.getAsJsonObject(), "Orcamento", 0));
            }
            numero++;
            orcamento = new JsonObject();
            orcamento.addProperty("Empresa", empresa);
            orcamento.addProperty("Revenda", revenda);
            orcamento.addProperty("Contato", contato);
            orcamento.addProperty("Orcamento", numero);
            orcamento.addProperty("DataOrcamento", data(new Date()));
            orcamento.addProperty("Situacao", 1);
            orcamento.addProperty("SituacaoDescricao", "Aberto");
            orcamento.addProperty("ValorFranquia", 0.0);
            orcamento.addProperty("Aprovado", false);
            orcamento.add("Observacao", JsonNull.INSTANCE);
            orcamento.add("Mecanicos", new JsonArray());
            data.add("orcamentos", orcamento);
        }
        for (String chave : new String[]{"DataInicio", "DataFim", "DataValidade"}) {
            JsonElement valor = Json.get(entrada, chave);
            orcamento.add(chave, valor == null ? JsonNull.INSTANCE : valor);
        }
        orcamento.add("Pecas", pecas);
        orcamento.add("Servicos", servicos);
        double[] p = totais(pecas);
        double[] s = totais(servicos);
        orcamento.addProperty("PercentualDescontoPeca", pctPecas);
        orcamento.addProperty("ValorDescontoPeca", arredonda(p[0] - p[1]));
        orcamento.addProperty("PercentualDescontoServico", pctServicos);
        orcamento.addProperty("ValorDescontoServico", arredonda(s[0] - s[1]));
        for (JsonObject itens : data.find("itensSemOrcamento", r -> daFilial(r, empresa, revenda)
                && Json.integer(r, "Contato", 0) == contato)) {
            retirar(Json.array(itens, "Pecas"), pecas);
            retirar(Json.array(itens, "Servicos"), servicos);
        }
        return Response.json(new com.google.gson.JsonPrimitive(numero));
    }

    /**
     * EnviarOrcamentoAprovacao {Empresa, Revenda, Contato, Usuario, UsuarioAprovador, NroOrcamento}:
     * approves the budget; one whose discount is above the limit needs an approving user (208
     * and the question without one).
     */
    private static Response enviarAprovacao(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        JsonObject orcamento = orcamento(data, empresa, revenda, Json.integer(entrada, "NroOrcamento", 0));
        if (orcamento == null || Json.integer(orcamento, "Contato", 0) != Json.integer(entrada, "Contato", 0)) {
            return recusa("Or\u00e7amento n\u00e3o encontrado.");
        }
        if ("true".equals(Json.str(orcamento, "Aprovado"))) {
            return recusa("O or\u00e7amento j\u00e1 est\u00e1 aprovado.");
        }
        Response pergunta = exigeAprovador(data, parametros(data, empresa, revenda), entrada,
                numero(orcamento, "PercentualDescontoPeca"), numero(orcamento, "PercentualDescontoServico"));
        if (pergunta != null) {
            return pergunta;
        }
        orcamento.addProperty("Aprovado", true);
        orcamento.addProperty("Situacao", 2);
        orcamento.addProperty("SituacaoDescricao", "Aprovado");
        JsonElement aprovador = Json.get(entrada, "UsuarioAprovador");
        orcamento.add("UsuarioAprovacao", aprovador == null || aprovador.isJsonNull() ? Json.get(entrada, "Usuario") : aprovador);
        JsonObject resposta = new JsonObject();
        resposta.addProperty("Aprovado", true);
        resposta.addProperty("Mensagem", "Or\u00e7amento [" + Json.str(orcamento, "Orcamento") + "] aprovado.");
        return Response.json(resposta);
    }

    /** ConsultarOrcamentoAprovacao: whether the budget is approved. */
    private static Response consultarAprovacao(Request request, Data data) {
        JsonObject orcamento = orcamento(data, inteiro(request, "empresa"), inteiro(request, "revenda"), inteiro(request, "orcamento"));
        if (orcamento == null) {
            return Response.json(412, erro("Or\u00e7amento n\u00e3o encontrado."));
        }
        boolean aprovado = "true".equals(Json.str(orcamento, "Aprovado"));
        JsonObject resposta = new JsonObject();
        resposta.addProperty("Aprovado", aprovado);
        resposta.add("Mensagens", Json.strings(aprovado ? "Or\u00e7amento aprovado." : "Or\u00e7amento aguardando aprova\u00e7\u00e3o."));
        return Response.json(resposta);
    }

    /** BuscaFormaPagamento: the filial's payment forms, the budget's chosen ones and what is left to cover. */
    private static Response buscaFormaPagamento(Request request, Data data) {
        int empresa = inteiro(request, "empresa");
        int revenda = inteiro(request, "revenda");
        JsonObject orcamento = orcamento(data, empresa, revenda, inteiro(request, "orcamento"));
        if (orcamento == null) {
            return Response.json(412, erro("Or\u00e7amento n\u00e3o encontrado."));
        }
        JsonArray disponiveis = new JsonArray();
        for (JsonObject forma : data.find("formasPagamento", r -> daFilial(r, empresa, revenda))) {
            disponiveis.add(forma.deepCopy());
        }
        JsonArray selecionadas = Json.array(orcamento, "FormasPagamento");
        selecionadas = selecionadas == null ? new JsonArray() : selecionadas.deepCopy();
        double pago = 0;
        for (JsonElement forma : selecionadas) {
            pago += numero(forma.getAsJsonObject(), "Valor");
        }
        JsonObject resposta = new JsonObject();
        resposta.add("FormasPagamentoDisponiveis", disponiveis);
        resposta.add("FormasPagamentoSelecionadas", selecionadas);
        resposta.addProperty("Diferenca", arredonda(totais(Json.array(orcamento, "Pecas"))[1]
                + totais(Json.array(orcamento, "Servicos"))[1] - pago));
        return Response.json(resposta);
    }

    /** EnvioPrePicking {Empresa, Revenda}: the approved budgets' parts not yet sent go to "prePicking". */
    private static Response envioPrePicking(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        for (JsonObject orcamento : data.find("orcamentos", r -> daFilial(r, empresa, revenda)
                && "true".equals(Json.str(r, "Aprovado")) && !"true".equals(Json.str(r, "PrePicking")))) {
            for (JsonElement peca : aprovados(Json.array(orcamento, "Pecas"))) {
                JsonObject envio = new JsonObject();
                envio.add("Empresa", orcamento.get("Empresa"));
                envio.add("Revenda", orcamento.get("Revenda"));
                envio.add("Orcamento", orcamento.get("Orcamento"));
                envio.add("ItemEstoque", peca.getAsJsonObject().get("ItemEstoque"));
                envio.add("Quantidade", peca.getAsJsonObject().get("Quantidade"));
                data.add("prePicking", envio);
            }
            orcamento.addProperty("PrePicking", true);
        }
        return Response.json(new JsonObject());
    }

    /** buscarUsuariosAprovacao {Filial:{CodigoFilial}, FuncaoAprovacao, ApenasOnline}: the users holding that function at the filial. */
    private static Response buscarUsuariosAprovacao(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        JsonObject filial = Json.object(entrada, "Filial");
        String codigoFilial = filial == null ? null : Json.str(filial, "CodigoFilial");
        String funcao = Json.str(entrada, "FuncaoAprovacao");
        boolean apenasOnline = "true".equals(Json.str(entrada, "ApenasOnline"));
        JsonArray usuarios = new JsonArray();
        for (JsonObject usuario : data.find("usuariosAprovacao", r -> Json.contains(Json.array(r, "Filiais"), codigoFilial)
                && Json.contains(Json.array(r, "Funcoes"), funcao) && (!apenasOnline || "true".equals(Json.str(r, "Online"))))) {
            JsonObject saida = new JsonObject();
            saida.add("CodigoUsuario", usuario.get("CodigoUsuario"));
            saida.add("NomeUsuario", usuario.get("NomeUsuario"));
            usuarios.add(saida);
        }
        JsonObject resposta = new JsonObject();
        resposta.add("UsuariosAprovacao", usuarios);
        return Response.json(resposta);
    }

    // ---- helpers ----

    /**
     * 208 and the question when a discount is above the filial's limit and the request names no
     * user holding the filial's approval function; null when the request may go on.
     */
    private static Response exigeAprovador(Data data, JsonObject parametros, JsonObject entrada, double pctPecas, double pctServicos) {
        if (parametros == null) {
            return null;
        }
        boolean acima = pctPecas > numero(parametros, "DescontoMaximoPeca") + 0.000001
                || pctServicos > numero(parametros, "DescontoMaximoServico") + 0.000001;
        if (!acima) {
            return null;
        }
        String funcao = Json.str(parametros, "FuncaoAprovacao");
        String aprovador = Json.str(entrada, "UsuarioAprovador");
        if (aprovador != null && data.first("usuariosAprovacao", r -> aprovador.equals(Json.str(r, "CodigoUsuario"))
                && Json.contains(Json.array(r, "Funcoes"), funcao)) != null) {
            return null;
        }
        JsonObject pergunta = new JsonObject();
        pergunta.addProperty("TextoDeConfirmacao", PERGUNTA_AUTORIZACAO);
        pergunta.addProperty("Funcao", Json.integer(parametros, "FuncaoAprovacao", 0));
        return Response.json(208, pergunta);
    }

    /** A record of the filial's contact. */
    private static JsonObject doContato(int empresa, int revenda, int contato) {
        JsonObject registro = new JsonObject();
        registro.addProperty("Empresa", empresa);
        registro.addProperty("Revenda", revenda);
        registro.addProperty("Contato", contato);
        return registro;
    }

    /**
     * A check-in request's item {CodigoItem, DescricaoItem, ValorUnitario, QuantidadeItem,
     * CodigoPecaPublico / CodigoServicoPublico} as a part or service (chave) of the kept request.
     */
    private static JsonObject itemOrcamento(JsonObject solicitacao, JsonObject item, String chave, String modelo) {
        JsonObject registro = doContato(Json.integer(solicitacao, "Empresa", 0), Json.integer(solicitacao, "Revenda", 0),
                Json.integer(solicitacao, "Contato", 0));
        double bruto = arredonda(numero(item, "ValorUnitario") * numero(item, "QuantidadeItem"));
        registro.addProperty("NroSolicitacao", Json.integer(solicitacao, "NumeroSolicitacao", 0));
        registro.addProperty("Aprovado", false);
        registro.addProperty("Descricao", String.valueOf(Json.str(item, "DescricaoItem")));
        registro.addProperty("PermiteDesconto", true);
        registro.addProperty("TipoServicoSolicitacao", Json.str(solicitacao, "TipoServico"));
        registro.addProperty("Situacao", "A");
        registro.addProperty("Quantidade", numero(item, "QuantidadeItem"));
        registro.addProperty("ValUnitario", numero(item, "ValorUnitario"));
        registro.addProperty("ValDesconto", 0.0);
        registro.addProperty("PerDesconto", 0.0);
        registro.addProperty("ValAjustado", bruto);
        registro.addProperty("Total", bruto);
        registro.addProperty("TipoDesconto", "");
        String publico = Json.str(item, chave.equals("Pecas") ? "CodigoPecaPublico" : "CodigoServicoPublico");
        publico = publico == null || publico.isEmpty() ? Json.str(item, "CodigoItem") : publico;
        if (chave.equals("Pecas")) {
            registro.addProperty("ItemEstoquePublico", publico);
            registro.addProperty("ItemEstoque", Json.integer(item, "CodigoItem", 0));
            registro.addProperty("RevendaEstoque", Json.str(solicitacao, "Revenda"));
        } else {
            registro.addProperty("MaoDeObra", publico);
            registro.addProperty("ModeloServico", modelo);
            registro.addProperty("Servico", Json.integer(item, "CodigoItem", 0));
            registro.addProperty("Agendado", "N");
        }
        return registro;
    }

    private static JsonObject parametros(Data data, int empresa, int revenda) {
        return data.first("parametrosOrcamento", r -> daFilial(r, empresa, revenda));
    }

    private static JsonArray orcamentosDoContato(Data data, int empresa, int revenda, int contato) {
        JsonArray lista = new JsonArray();
        for (JsonObject orcamento : data.find("orcamentos", r -> daFilial(r, empresa, revenda)
                && Json.integer(r, "Contato", 0) == contato)) {
            lista.add(orcamento.deepCopy());
        }
        return lista;
    }

    private static JsonObject orcamento(Data data, int empresa, int revenda, int numero) {
        return data.first("orcamentos", r -> daFilial(r, empresa, revenda) && Json.integer(r, "Orcamento", 0) == numero);
    }

    private static boolean daFilial(JsonObject record, int empresa, int revenda) {
        return Json.integer(record, "Empresa", -1) == empresa && Json.integer(record, "Revenda", -1) == revenda;
    }

    /** The item of a list with the request's NroSolicitacao and NroLancamento. */
    private static JsonObject item(JsonArray lista, JsonObject entrada) {
        for (JsonElement element : lista == null ? new JsonArray() : lista) {
            JsonObject item = element.getAsJsonObject();
            if (Json.integer(item, "NroLancamento", 0) == Json.integer(entrada, "NroLancamento", -1)
                    && Json.integer(item, "NroSolicitacao", 0) == Json.integer(entrada, "NroSolicitacao", 0)) {
                return item;
            }
        }
        return null;
    }

    /** The discount as a percentage of the gross value of the items that allow one: the percentage if given, else the value's share. */
    private static double percentual(JsonArray itens, double percentual, double valor) {
        if (percentual > 0) {
            return percentual;
        }
        double bruto = 0;
        for (JsonElement element : itens) {
            JsonObject item = element.getAsJsonObject();
            if ("true".equals(Json.str(item, "PermiteDesconto"))) {
                bruto += numero(item, "ValUnitario") * numero(item, "Quantidade");
            }
        }
        return valor > 0 && bruto > 0 ? valor / bruto * 100 : 0;
    }

    /** Gives every item that allows a discount this percentage (0 clears it). */
    private static void aplicar(JsonArray itens, double percentual) {
        for (JsonElement element : itens) {
            JsonObject item = element.getAsJsonObject();
            if (!"true".equals(Json.str(item, "PermiteDesconto"))) {
                continue;
            }
            double bruto = numero(item, "ValUnitario") * numero(item, "Quantidade");
            double desconto = arredonda(bruto * percentual / 100);
            item.addProperty("PerDesconto", arredonda(percentual));
            item.addProperty("ValDesconto", desconto);
            item.addProperty("ValAjustado", arredonda(bruto - desconto));
            item.addProperty("Total", arredonda(bruto - desconto));
        }
    }

    /** {gross, net} of a list of items. */
    private static double[] totais(JsonArray itens) {
        double bruto = 0, liquido = 0;
        for (JsonElement element : itens == null ? new JsonArray() : itens) {
            JsonObject item = element.getAsJsonObject();
            bruto += numero(item, "ValUnitario") * numero(item, "Quantidade");
            liquido += numero(item, "Total");
        }
        return new double[]{arredonda(bruto), arredonda(liquido)};
    }

    private static JsonObject itensResposta(JsonArray pecas, JsonArray servicos) {
        double[] p = totais(pecas);
        double[] s = totais(servicos);
        JsonObject resposta = new JsonObject();
        resposta.add("Pecas", pecas);
        resposta.add("Servicos", servicos);
        resposta.addProperty("TotalPecas", p[1]);
        resposta.addProperty("TotalServicos", s[1]);
        resposta.addProperty("TotalBruto", arredonda(p[0] + s[0]));
        resposta.addProperty("ValorPcc", 0.0);
        resposta.addProperty("ValorIss", 0.0);
        resposta.addProperty("ValorIcmsDesconto", 0.0);
        resposta.addProperty("Total", arredonda(p[1] + s[1]));
        resposta.addProperty("PercentualDescontoPeca", p[0] > 0 ? arredonda((p[0] - p[1]) / p[0] * 100) : 0.0);
        resposta.addProperty("ValorDescontoPeca", arredonda(p[0] - p[1]));
        resposta.addProperty("PercentualDescontoServico", s[0] > 0 ? arredonda((s[0] - s[1]) / s[0] * 100) : 0.0);
        resposta.addProperty("ValorDescontoServico", arredonda(s[0] - s[1]));
        return resposta;
    }

    private static JsonArray aprovados(JsonArray itens) {
        JsonArray lista = new JsonArray();
        for (JsonElement element : itens == null ? new JsonArray() : itens) {
            if ("true".equals(Json.str(element.getAsJsonObject(), "Aprovado"))) {
                lista.add(element.deepCopy());
            }
        }
        return lista;
    }

    /** Takes the stored items (same NroSolicitacao and NroLancamento) off a list of items without budget. */
    private static void retirar(JsonArray semOrcamento, JsonArray gravados) {
        if (semOrcamento == null) {
            return;
        }
        for (int i = semOrcamento.size() - 1; i >= 0; i--) {
            if (item(gravados, semOrcamento.get(i).getAsJsonObject()) != null) {
                semOrcamento.remove(i);
            }
        }
    }

    private static JsonArray lista(JsonObject object, String key) {
        JsonArray lista = Json.array(object, key);
        return lista == null ? new JsonArray() : lista.deepCopy();
    }

    private static double numero(JsonObject object, String key) {
        String value = Json.str(object, key);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int inteiro(Request request, String param) {
        return Integer.parseInt(request.param(param));
    }

    private static double arredonda(double valor) {
        return Math.round(valor * 100) / 100.0;
    }

    private static String data(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.ROOT).format(date);
    }

    /** 412 with the plain text the app shows as it is (the Response<Any> operations). */
    private static Response recusa(String mensagem) {
        return Response.text(412, mensagem);
    }

    /** The error body the app's DetalhesErroModel reads. */
    private static JsonObject erro(String mensagem) {
        JsonObject erro = new JsonObject();
        erro.addProperty("MensagemDeErro", mensagem);
        return erro;
    }
}
