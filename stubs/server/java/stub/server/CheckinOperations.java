/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the workshop check-in: the check-in fields, the appointment board
 * (agendas), opening, loading, saving and deleting a check-in, the vehicle and its model, the
 * customer (search, CEP, save, owner change), the delivery forecast, the customer alerts and the
 * factory recalls. They work on the collections of seed-checkin.json (see its "_sobreCheckin").
 *
 * Legacy operations (/Services/CheckinOficina.dll/...) answer the {"Resposta":{Erro,Mensagens}}
 * envelope with HTTP 200; REST operations (/LinxDms/...) answer their model, or HTTP 412 with
 * {"MensagemDeErro","DetalhesDoErro"} when the request can't be served.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class CheckinOperations {

    static final String LEGACY = "/Services/CheckinOficina.dll/";
    static final String REST = "/LinxDms/Oficina/CheckinOficinaMetodos/";

    /** Agenda of the workshop not set up for the filial (no "parametrosAgenda" record). */
    public static final int AGENDA_NAO_PARAMETRIZADA = 2101;
    /** No check-in with that code (or for that agenda) in the filial. */
    public static final int CHECKIN_NAO_ENCONTRADO = 2102;
    /** A check-in already sent can't be deleted. */
    public static final int CHECKIN_ENVIADO = 2103;
    /** manterDadosVeiculo "A": no vehicle with that chassis. */
    public static final int VEICULO_NAO_ENCONTRADO = 2105;
    /** A required field is missing or not valid. */
    public static final int DADOS_INVALIDOS = 2106;
    /** No customer with that code. */
    public static final int CLIENTE_NAO_ENCONTRADO = 2107;
    /** No agenda with that contato in the filial. */
    public static final int AGENDA_NAO_ENCONTRADA = 2108;
    /** manterCheckinApollo "I": the vehicle is already in another open check-in of the filial. */
    public static final int VEICULO_EM_OUTRO_CHECKIN = 2110;

    static final String STATUS_AGENDADO = "AGENDADO";
    static final String STATUS_CHECKIN_INICIADO = "CHECKIN INICIADO";

    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DATA_HORA_BR = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private static final DateTimeFormatter DATA_BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The REST dates (the app's DateSerializer): local "yyyy-MM-dd'T'HH:mm:ss". */
    private static final DateTimeFormatter DATA_REST = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Times of day travel as that time on 1970-01-01, the day the board's "HH:mm" cells parse to. */
    private static final LocalDate DIA_DAS_HORAS = LocalDate.of(1970, 1, 1);

    private CheckinOperations() {
    }

    static void register(Routes routes) {
        routes.on("POST", LEGACY + "carregarCamposCheckin", CheckinOperations::carregarCamposCheckin);
        routes.on("POST", REST + "CarregarAgendasApollo", CheckinOperations::carregarAgendas);
        routes.on("POST", LEGACY + "ExcluirCheckinVW", CheckinOperations::excluirCheckin);
        routes.on("POST", LEGACY + "carregarCheckin", CheckinOperations::carregarCheckin);
        routes.on("POST", LEGACY + "manterCheckinApollo", CheckinOperations::manterCheckin);
        routes.on("POST", LEGACY + "buscarVeiculo", CheckinOperations::buscarVeiculo);
        routes.on("POST", LEGACY + "buscarModelosVeiculo", CheckinOperations::buscarModelosVeiculo);
        routes.on("POST", LEGACY + "manterDadosVeiculo", CheckinOperations::manterDadosVeiculo);
        routes.on("POST", LEGACY + "atualizaAtendimento", CheckinOperations::atualizaAtendimento);
        routes.on("POST", REST + "BuscarClienteCheckin", CheckinOperations::buscarClienteCheckin);
        routes.on("POST", REST + "BuscarCEP", CheckinOperations::buscarCep);
        routes.on("POST", REST + "ManterDadosCliente", CheckinOperations::manterDadosCliente);
        routes.on("POST", "/LinxDms/Mobile/Oficina/Checkin/Cliente", CheckinOperations::trocarProprietario);
        routes.on("GET", "/LinxDms/Faturamento/Cliente/Alerta/{cliente}", CheckinOperations::alertasCliente);
        routes.on("GET", "/LinxDms/Fabrica/Honda/Recall/{empresa}/{revenda}/{chassi}/{contato}", CheckinOperations::recalls);
        routes.on("POST", "/LinxDms/Fabrica/Honda/Recall", CheckinOperations::enviarRecall);
    }

    // ---------------------------------------------------------------------------------------------
    // Check-in fields and the appointment board

    /**
     * carregarCamposCheckin {Filial{CodigoFilial,Bandeira}}: the field lists of "camposCheckin",
     * those of records without CodigoFilial followed by those of the filial's own records.
     */
    private static Response carregarCamposCheckin(Request request, Data data) {
        String filial = codigoFilial(Json.object(request.jsonObject(), "Filial"));
        if (filial == null) {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Filial n\u00e3o informada."));
        }
        JsonObject resposta = Envelope.ok();
        String[] listas = {"TiposVeiculos", "ItensChecklistCategorias", "TiposServicos", "TiposCombustivel", "Cores",
                "TiposClassificacaoSolicitacao", "TiposVia"};
        for (String lista : listas) {
            resposta.add(lista, new JsonArray());
        }
        for (JsonObject campos : data.find("camposCheckin",
                c -> Json.str(c, "CodigoFilial") == null || filial.equals(Json.str(c, "CodigoFilial")))) {
            for (String lista : listas) {
                JsonArray itens = Json.array(campos, lista);
                if (itens != null) {
                    resposta.getAsJsonArray(lista).addAll(itens.deepCopy());
                }
            }
        }
        return Response.legacy(resposta);
    }

    /**
     * CarregarAgendasApollo {Empresa, Revenda, DataAgenda yyyy-MM-dd, Bandeira}: the filial's
     * agenda parameters and, per consultant of the filial, the agendas of that day grouped by
     * start time (Agendamentos, in time order). Each agenda's status colours come from the
     * filial's StatusAgenda.
     */
    private static Response carregarAgendas(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = Json.str(entrada, "Empresa") + "." + Json.str(entrada, "Revenda");
        LocalDate dia;
        try {
            dia = LocalDate.parse(String.valueOf(Json.str(entrada, "DataAgenda")));
        } catch (DateTimeParseException e) {
            return Response.json(respostaRest(DADOS_INVALIDOS, "Data da agenda inv\u00e1lida: " + Json.str(entrada, "DataAgenda")));
        }
        JsonObject parametros = data.byKey("parametrosAgenda", "CodigoFilial", filial);
        if (parametros == null) {
            return Response.json(respostaRest(AGENDA_NAO_PARAMETRIZADA,
                    "Agenda da oficina n\u00e3o parametrizada para a filial " + filial + "."));
        }

        JsonObject parametrosAgenda = new JsonObject();
        parametrosAgenda.addProperty("Intervalo", Json.integer(parametros, "Intervalo", 30));
        parametrosAgenda.addProperty("HoraInicio", horaRest(Json.str(parametros, "HoraInicio")));
        parametrosAgenda.addProperty("HoraFim", horaRest(Json.str(parametros, "HoraFim")));
        JsonArray status = Json.array(parametros, "StatusAgenda");
        parametrosAgenda.add("StatusAgenda", status == null ? new JsonArray() : status.deepCopy());

        JsonArray recepcoes = new JsonArray();
        for (JsonObject consultor : data.find("consultoresOficina", c -> filial.equals(Json.str(c, "CodigoFilial")))) {
            String codigoConsultor = Json.str(consultor, "CodigoConsultor");
            Map<String, JsonArray> porHorario = new TreeMap<>();
            for (JsonObject agenda : data.find("agendas", a -> filial.equals(Json.str(a, "CodigoFilial"))
                    && codigoConsultor.equals(Json.str(a, "CodigoConsultor")) && dia.equals(diaDaAgenda(a)))) {
                String hora = LocalTime.parse(Json.str(agenda, "HoraAgenda")).format(HORA);
                porHorario.computeIfAbsent(hora, h -> new JsonArray()).add(agendaRest(agenda, dia, status));
            }
            JsonArray agendamentos = new JsonArray();
            for (Map.Entry<String, JsonArray> horario : porHorario.entrySet()) {
                JsonObject agendamento = new JsonObject();
                agendamento.addProperty("Horario", horaRest(horario.getKey()));
                agendamento.add("Agendas", horario.getValue());
                agendamentos.add(agendamento);
            }
            JsonObject recepcao = new JsonObject();
            recepcao.addProperty("CodigoConsultor", codigoConsultor);
            recepcao.addProperty("NomeConsultor", Json.str(consultor, "NomeConsultor"));
            recepcao.addProperty("StatusConsultor", Json.integer(consultor, "StatusConsultor", 1));
            recepcao.add("Agendamentos", agendamentos);
            recepcoes.add(recepcao);
        }

        JsonObject resposta = respostaRest(Envelope.OK);
        resposta.add("ParametrosAgenda", parametrosAgenda);
        resposta.add("AgendasRecepcao", recepcoes);
        return Response.json(resposta);
    }

    /** One agenda as the app's Agenda model reads it. */
    private static JsonObject agendaRest(JsonObject agenda, LocalDate dia, JsonArray status) {
        JsonObject corStatus = statusAgenda(status, Json.str(agenda, "Status"));
        JsonObject saida = new JsonObject();
        saida.addProperty("CodigoAgenda", Json.str(agenda, "CodigoAgenda"));
        saida.addProperty("CodigoCheckin", Json.integer(agenda, "CodigoCheckin", 0));
        saida.addProperty("Veiculo", texto(agenda, "Veiculo"));
        saida.addProperty("PlacaVeiculo", texto(agenda, "PlacaVeiculo"));
        saida.addProperty("ChassiVeiculo", texto(agenda, "ChassiVeiculo"));
        saida.addProperty("NomeCliente", texto(agenda, "NomeCliente"));
        saida.addProperty("CodigoCliente", Json.integer(agenda, "CodigoCliente", 0));
        saida.addProperty("CodigoModeloVeiculo", texto(agenda, "CodigoModeloVeiculo"));
        saida.addProperty("CorStatus", corStatus == null ? "#FFFFFF" : Json.str(corStatus, "Cor"));
        saida.addProperty("CorBordaStatus", corStatus == null ? "#000000" : Json.str(corStatus, "Borda"));
        saida.addProperty("Selecionavel", bool(agenda, "Selecionavel"));
        saida.addProperty("Clicavel", bool(agenda, "Clicavel"));
        saida.addProperty("Importado", bool(agenda, "Importado"));
        saida.addProperty("FiatProfessional", bool(agenda, "FiatProfessional"));
        saida.addProperty("DataAgenda", dia.atStartOfDay().format(DATA_REST));
        saida.addProperty("HoraAgenda", horaRest(Json.str(agenda, "HoraAgenda")));
        saida.addProperty("HoraFimAgenda", horaRest(Json.str(agenda, "HoraFimAgenda")));
        saida.addProperty("DataPrevisaoEntrega", texto(agenda, "DataPrevisaoEntrega"));
        saida.addProperty("ClienteAguarda", texto(agenda, "ClienteAguarda"));
        return saida;
    }

    private static JsonObject statusAgenda(JsonArray status, String descricao) {
        if (status == null || descricao == null) {
            return null;
        }
        for (JsonElement item : status) {
            if (descricao.equalsIgnoreCase(Json.str(item.getAsJsonObject(), "Descricao"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Check-ins

    /**
     * ExcluirCheckinVW {Filial, CodigoCheckin}: deletes a check-in not yet sent. Its agenda gets
     * back to AGENDADO without a check-in; the agenda made for a walk-in (Passante) goes with it.
     * Kept in "checkinsExcluidos".
     */
    private static Response excluirCheckin(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(Json.object(entrada, "Filial"));
        int codigo = Json.integer(entrada, "CodigoCheckin", 0);
        JsonObject checkin = checkin(data, filial, codigo);
        if (checkin == null) {
            return Response.legacy(Envelope.erro(CHECKIN_NAO_ENCONTRADO, "Checkin " + codigo + " n\u00e3o encontrado."));
        }
        if (bool(checkin, "Enviado")) {
            return Response.legacy(Envelope.erro(CHECKIN_ENVIADO,
                    "O checkin " + codigo + " j\u00e1 foi enviado e n\u00e3o pode ser exclu\u00eddo."));
        }
        data.remove("checkins", c -> c == checkin);
        String contato = Json.str(checkin, "CodigoAgenda");
        JsonObject agenda = agenda(data, filial, contato);
        if (agenda != null && bool(agenda, "Passante")) {
            data.remove("agendas", a -> a == agenda);
        } else if (agenda != null) {
            agenda.addProperty("CodigoCheckin", 0);
            agenda.addProperty("Status", STATUS_AGENDADO);
        }
        JsonObject excluido = new JsonObject();
        excluido.addProperty("CodigoFilial", filial);
        excluido.addProperty("CodigoCheckin", codigo);
        excluido.addProperty("CodigoAgenda", contato);
        data.add("checkinsExcluidos", excluido);
        return Response.legacy(Envelope.ok());
    }

    /**
     * carregarCheckin {Filial, CodigoAgenda, CodigoCheckin}: the check-in with that code, or
     * (code 0) the one of that agenda, with its vehicle (VeiculoCliente) and customer (Cliente)
     * as they are now.
     */
    private static Response carregarCheckin(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(Json.object(entrada, "Filial"));
        int codigo = Json.integer(entrada, "CodigoCheckin", 0);
        String contato = Json.str(entrada, "CodigoAgenda");
        JsonObject checkin = codigo != 0 ? checkin(data, filial, codigo)
                : contato == null || contato.isEmpty() ? null
                : data.first("checkins", c -> filial.equals(Json.str(c, "CodigoFilial")) && contato.equals(Json.str(c, "CodigoAgenda")));
        if (checkin == null) {
            return Response.legacy(Envelope.erro(CHECKIN_NAO_ENCONTRADO,
                    "Checkin n\u00e3o encontrado" + (codigo != 0 ? ": " + codigo : " para a agenda " + contato) + "."));
        }
        JsonObject saida = checkin.deepCopy();
        saida.remove("CodigoFilial");
        saida.remove("Enviado");
        JsonObject veiculo = data.byKey("veiculos", "Chassi", Json.str(checkin, "ChassiManter"));
        if (veiculo != null) {
            saida.add("VeiculoCliente", veiculoCheckin(data, veiculo));
        }
        JsonObject cliente = data.byKey("clientes", "CodigoCliente", Json.str(checkin, "CodigoClienteManter"));
        if (cliente != null) {
            saida.add("Cliente", cliente.deepCopy());
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Checkin", saida);
        return Response.legacy(resposta);
    }

    /**
     * manterCheckinApollo {Filial, CodigoUsuario, CodigoConsultor, Modo, Checkin, Checkout}.
     * "I" starts the check-in of an agenda (Checkin.CodigoAgenda) or of a walk-in (no agenda: a
     * new contato, and an agenda of the walk-in at DtaInicio-DtaTermino when they are given) for
     * the vehicle Checkin.VeiculoCliente.Chassi; the agenda turns CHECKIN INICIADO. An agenda
     * that already has its check-in gets that one back. "A" stores the check-in's data
     * (customer, vehicle, type, fuel, mileage, prism, observation, checklist, requests; new
     * requests get their codes). Answer {CodigoCheckin, CodigoAgenda (the contato), Resposta}.
     */
    private static Response manterCheckin(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(Json.object(entrada, "Filial"));
        String modo = Json.str(entrada, "Modo");
        JsonObject enviado = Json.object(entrada, "Checkin");
        if (filial == null || enviado == null) {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Filial e checkin s\u00e3o obrigat\u00f3rios."));
        }
        JsonObject checkin;
        if ("I".equals(modo)) {
            String chassi = Json.str(Json.object(enviado, "VeiculoCliente"), "Chassi");
            if (chassi == null || chassi.trim().isEmpty()) {
                return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Informe o chassi do ve\u00edculo para iniciar o checkin."));
            }
            String contato = Json.str(enviado, "CodigoAgenda");
            JsonObject agenda = contato == null || contato.isEmpty() ? null : agenda(data, filial, contato);
            if (contato != null && !contato.isEmpty() && agenda == null) {
                return Response.legacy(Envelope.erro(AGENDA_NAO_ENCONTRADA, "Agenda " + contato + " n\u00e3o encontrada."));
            }
            JsonObject existente = agenda == null ? null : checkin(data, filial, Json.integer(agenda, "CodigoCheckin", 0));
            if (existente != null) {
                return Response.legacy(respostaManter(existente));
            }
            JsonObject outro = data.first("checkins", c -> filial.equals(Json.str(c, "CodigoFilial"))
                    && chassi.trim().equalsIgnoreCase(Json.str(c, "ChassiManter")) && !bool(c, "Enviado"));
            if (outro != null) {
                return Response.legacy(Envelope.erro(VEICULO_EM_OUTRO_CHECKIN,
                        "O ve\u00edculo " + chassi.trim() + " j\u00e1 est\u00e1 no checkin " + Json.str(outro, "CodigoCheckin") + ", ainda n\u00e3o enviado."));
            }
            checkin = new JsonObject();
            checkin.addProperty("CodigoFilial", filial);
            checkin.addProperty("CodigoCheckin", maior(data, "checkins", "CodigoCheckin") + 1);
            if (agenda == null) {
                contato = String.valueOf(maior(data, "agendas", "CodigoAgenda") + 1);
                agenda = agendaPassante(filial, contato, entrada, enviado);
                if (agenda != null) {
                    data.add("agendas", agenda);
                }
            }
            checkin.addProperty("CodigoAgenda", contato);
            checkin.addProperty("ChassiManter", chassi.trim());
            checkin.addProperty("CodigoTipoVeiculo", 0);
            checkin.addProperty("NivelCombustivel", 0);
            checkin.addProperty("Quilometragem", 0);
            checkin.addProperty("NumeroPrisma", 0);
            checkin.addProperty("CorPrisma", "");
            checkin.addProperty("Observacao", "");
            checkin.addProperty("ValorVeiculo", 0);
            checkin.addProperty("DataHora", LocalDateTime.now().withNano(0).format(DATA_HORA_BR));
            checkin.addProperty("DtaInicio", texto(enviado, "DtaInicio"));
            checkin.addProperty("DtaTermino", texto(enviado, "DtaTermino"));
            checkin.add("Solicitacoes", new JsonArray());
            checkin.add("CodigosItemChecklistCategoria", new JsonArray());
            checkin.add("Evidencias", new JsonArray());
            checkin.addProperty("JsonEvidencia", "");
            checkin.addProperty("Enviado", false);
            guardarDados(data, checkin, entrada, enviado);
            data.add("checkins", checkin);
            if (agenda != null) {
                agenda.addProperty("CodigoCheckin", Json.integer(checkin, "CodigoCheckin", 0));
                agenda.addProperty("Status", STATUS_CHECKIN_INICIADO);
            }
        } else if ("A".equals(modo)) {
            int codigo = Json.integer(enviado, "CodigoCheckin", 0);
            checkin = checkin(data, filial, codigo);
            if (checkin == null) {
                return Response.legacy(Envelope.erro(CHECKIN_NAO_ENCONTRADO, "Checkin " + codigo + " n\u00e3o encontrado."));
            }
            guardarDados(data, checkin, entrada, enviado);
            for (String campo : new String[]{"CodigoTipoVeiculo", "NivelCombustivel", "Quilometragem", "NumeroPrisma", "CorPrisma", "Observacao"}) {
                if (Json.get(enviado, campo) != null && !Json.get(enviado, campo).isJsonNull()) {
                    checkin.add(campo, Json.get(enviado, campo).deepCopy());
                }
            }
            JsonArray itens = Json.array(enviado, "CodigosItemChecklistCategoria");
            if (itens != null) {
                checkin.add("CodigosItemChecklistCategoria", itens.deepCopy());
            }
            JsonArray solicitacoes = Json.array(enviado, "Solicitacoes");
            if (solicitacoes != null) {
                int proxima = maiorSolicitacao(checkin) + 1;
                JsonArray guardadas = new JsonArray();
                for (JsonElement item : solicitacoes) {
                    JsonObject solicitacao = item.getAsJsonObject().deepCopy();
                    if (Json.integer(solicitacao, "CodigoSolicitacao", 0) == 0) {
                        solicitacao.addProperty("CodigoSolicitacao", proxima++);
                    }
                    guardadas.add(solicitacao);
                }
                checkin.add("Solicitacoes", guardadas);
            }
        } else {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Modo inv\u00e1lido: " + modo + "."));
        }
        return Response.legacy(respostaManter(checkin));
    }

    /** The customer, vehicle and consultant of a check-in, from the request and the records they name. */
    private static void guardarDados(Data data, JsonObject checkin, JsonObject entrada, JsonObject enviado) {
        String consultor = Json.str(entrada, "CodigoConsultor");
        if (consultor == null || consultor.isEmpty()) {
            consultor = Json.str(enviado, "CodigoConsultor");
        }
        if (consultor != null && !consultor.isEmpty()) {
            String codigoConsultor = consultor;
            JsonObject registro = data.first("consultoresOficina", c -> Json.str(checkin, "CodigoFilial").equals(Json.str(c, "CodigoFilial"))
                    && codigoConsultor.equals(Json.str(c, "CodigoConsultor")));
            checkin.addProperty("CodigoConsultor", consultor);
            checkin.addProperty("NomeConsultor", registro != null ? Json.str(registro, "NomeConsultor") : texto(checkin, "NomeConsultor"));
        } else if (!checkin.has("CodigoConsultor")) {
            checkin.addProperty("CodigoConsultor", "");
            checkin.addProperty("NomeConsultor", "");
        }
        String chassi = Json.str(Json.object(enviado, "VeiculoCliente"), "Chassi");
        if (chassi != null && !chassi.trim().isEmpty()) {
            checkin.addProperty("ChassiManter", chassi.trim());
        }
        JsonObject veiculo = data.byKey("veiculos", "Chassi", Json.str(checkin, "ChassiManter"));
        JsonObject veiculoEnviado = Json.object(enviado, "VeiculoCliente");
        checkin.addProperty("PlacaVeiculo", veiculo != null ? texto(veiculo, "Placa") : placa(texto(veiculoEnviado, "Placa")));
        checkin.addProperty("Veiculo", veiculo != null ? texto(veiculo, "DescricaoModelo") : texto(veiculoEnviado, "DescricaoModelo"));
        int codigoCliente = Json.integer(enviado, "CodigoClienteManter", 0);
        if (codigoCliente == 0 && veiculo != null) {
            codigoCliente = Json.integer(veiculo, "CodigoCliente", 0);
        }
        if (codigoCliente != 0) {
            checkin.addProperty("CodigoClienteManter", codigoCliente);
        }
        JsonObject cliente = data.byKey("clientes", "CodigoCliente", Json.str(checkin, "CodigoClienteManter"));
        checkin.addProperty("Proprietario", cliente != null ? texto(cliente, "NomeCliente")
                : veiculo != null ? nomeProprietario(data, veiculo) : texto(veiculoEnviado, "NomeCliente"));
    }

    /** The agenda of a walk-in check-in: its consultant and the slot in DtaInicio/DtaTermino; null without them. */
    private static JsonObject agendaPassante(String filial, String contato, JsonObject entrada, JsonObject enviado) {
        LocalDateTime inicio = dataHoraBr(Json.str(enviado, "DtaInicio"));
        LocalDateTime termino = dataHoraBr(Json.str(enviado, "DtaTermino"));
        String consultor = Json.str(entrada, "CodigoConsultor");
        if (inicio == null || termino == null || consultor == null || consultor.isEmpty()) {
            return null;
        }
        JsonObject veiculo = Json.object(enviado, "VeiculoCliente");
        JsonObject agenda = new JsonObject();
        agenda.addProperty("CodigoFilial", filial);
        agenda.addProperty("CodigoConsultor", consultor);
        agenda.addProperty("CodigoAgenda", contato);
        agenda.addProperty("DataAgenda", inicio.toLocalDate().toString());
        agenda.addProperty("HoraAgenda", inicio.toLocalTime().format(HORA));
        agenda.addProperty("HoraFimAgenda", termino.toLocalTime().format(HORA));
        agenda.addProperty("Status", STATUS_CHECKIN_INICIADO);
        agenda.addProperty("CodigoCheckin", 0);
        agenda.addProperty("Selecionavel", true);
        agenda.addProperty("Clicavel", true);
        agenda.addProperty("Importado", false);
        agenda.addProperty("Passante", true);
        agenda.addProperty("CodigoCliente", Json.integer(enviado, "CodigoClienteManter", 0));
        agenda.addProperty("NomeCliente", texto(veiculo, "NomeCliente"));
        agenda.addProperty("PlacaVeiculo", placa(texto(veiculo, "Placa")));
        agenda.addProperty("ChassiVeiculo", texto(veiculo, "Chassi"));
        agenda.addProperty("Veiculo", texto(veiculo, "DescricaoModelo"));
        agenda.addProperty("CodigoModeloVeiculo", texto(veiculo, "CodigoModelo"));
        agenda.addProperty("DataPrevisaoEntrega", "");
        agenda.addProperty("ClienteAguarda", "N");
        agenda.addProperty("FiatProfessional", false);
        return agenda;
    }

    private static JsonObject respostaManter(JsonObject checkin) {
        JsonObject resposta = Envelope.ok();
        resposta.addProperty("CodigoCheckin", Json.integer(checkin, "CodigoCheckin", 0));
        resposta.addProperty("CodigoAgenda", Json.str(checkin, "CodigoAgenda"));
        return resposta;
    }

    // ---------------------------------------------------------------------------------------------
    // Vehicle

    /**
     * buscarVeiculo {Chassi, Placa, CodigoFilial}: the vehicle with that chassis (17 characters),
     * else with that plate (hyphen and case ignored); Veiculo null when there is none.
     */
    private static Response buscarVeiculo(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String chassi = texto(entrada, "Chassi").trim();
        String placa = placa(texto(entrada, "Placa"));
        JsonObject veiculo = null;
        if (chassi.length() == 17) {
            veiculo = data.first("veiculos", v -> chassi.equalsIgnoreCase(Json.str(v, "Chassi")));
        } else if (placa.length() == 6 || placa.length() == 7) {
            veiculo = data.first("veiculos", v -> placa.equals(placa(Json.str(v, "Placa"))));
        } else {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Informe a placa ou o chassi (17 caracteres) do ve\u00edculo."));
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Veiculo", veiculo == null ? JsonNull.INSTANCE : veiculoCheckin(data, veiculo));
        return Response.legacy(resposta);
    }

    /**
     * buscarModelosVeiculo {Filial{CodigoFilial,Bandeira}, Descricao, CodigoModeloVeiculo}: the
     * models of the filial's brand (its "filiais" record, else the Bandeira sent) whose
     * description holds Descricao (case and accents ignored), by description.
     */
    private static Response buscarModelosVeiculo(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        JsonObject filial = Json.object(entrada, "Filial");
        JsonObject registroFilial = data.byKey("filiais", "CodigoFilial", codigoFilial(filial));
        String bandeira = registroFilial != null ? Json.str(registroFilial, "Bandeira") : Json.str(filial, "Bandeira");
        String descricao = semAcento(texto(entrada, "Descricao").trim());
        List<JsonObject> modelos = data.find("modelosVeiculo", m -> (bandeira == null || bandeira.equals(Json.str(m, "Bandeira")))
                && semAcento(texto(m, "Descricao")).contains(descricao));
        modelos.sort(Comparator.comparing(m -> texto(m, "Descricao")));
        JsonArray lista = new JsonArray();
        for (JsonObject modelo : modelos) {
            JsonObject item = new JsonObject();
            item.addProperty("CodigoModelo", Json.str(modelo, "CodigoModelo"));
            item.addProperty("Descricao", Json.str(modelo, "Descricao"));
            lista.add(item);
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Modelos", lista);
        return Response.legacy(resposta);
    }

    /**
     * manterDadosVeiculo {CodigoUsuario, Filial, Modo, Veiculo}: "I" adds the vehicle (chassis of
     * 17 characters) or, for a chassis already known (a walk-in's vehicle found), saves that one;
     * "A" updates the vehicle with that chassis. Plate, model and years are required; the owner is
     * Veiculo.CodigoCliente when that customer exists.
     */
    private static Response manterDadosVeiculo(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String modo = Json.str(entrada, "Modo");
        JsonObject enviado = Json.object(entrada, "Veiculo");
        String chassi = texto(enviado, "Chassi").trim().toUpperCase(Locale.ROOT);
        String placa = placa(texto(enviado, "Placa"));
        List<String> erros = new ArrayList<>();
        if (chassi.length() != 17) {
            erros.add("Chassi deve ter 17 caracteres.");
        }
        if (placa.length() != 7) {
            erros.add("Placa inv\u00e1lida.");
        }
        if (texto(enviado, "DescricaoModelo").trim().isEmpty()) {
            erros.add("Informe o modelo do ve\u00edculo.");
        }
        if (Json.integer(enviado, "AnoFabricacao", 0) <= 0 || Json.integer(enviado, "AnoModelo", 0) <= 0) {
            erros.add("Informe os anos de fabrica\u00e7\u00e3o e modelo.");
        }
        if (!erros.isEmpty()) {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, erros.toArray(new String[0])));
        }
        JsonObject veiculo = data.first("veiculos", v -> chassi.equalsIgnoreCase(Json.str(v, "Chassi")));
        if ("I".equals(modo)) {
            if (veiculo == null) {
                veiculo = data.add("veiculos", new JsonObject());
                veiculo.addProperty("Chassi", chassi);
            }
        } else if ("A".equals(modo)) {
            if (veiculo == null) {
                return Response.legacy(Envelope.erro(VEICULO_NAO_ENCONTRADO, "Ve\u00edculo com o chassi " + chassi + " n\u00e3o encontrado."));
            }
        } else {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Modo inv\u00e1lido: " + modo + "."));
        }
        veiculo.addProperty("Placa", placa);
        for (String campo : new String[]{"CodigoModelo", "DescricaoModelo", "CorExterna", "TipoCombustivel", "DataVenda",
                "DataUltServico", "DescricaoUltimoServico", "TipoRevisao"}) {
            veiculo.addProperty(campo, texto(enviado, campo));
        }
        veiculo.addProperty("AnoFabricacao", Json.integer(enviado, "AnoFabricacao", 0));
        veiculo.addProperty("AnoModelo", Json.integer(enviado, "AnoModelo", 0));
        veiculo.addProperty("Quilometragem", Json.integer(enviado, "Quilometragem", 0));
        JsonObject cliente = data.byKey("clientes", "CodigoCliente", Json.str(enviado, "CodigoCliente"));
        if (cliente != null) {
            veiculo.addProperty("CodigoCliente", Json.integer(cliente, "CodigoCliente", 0));
            veiculo.addProperty("NomeCliente", Json.str(cliente, "NomeCliente"));
        } else if (!veiculo.has("CodigoCliente")) {
            veiculo.addProperty("CodigoCliente", 0);
            veiculo.addProperty("NomeCliente", texto(enviado, "NomeCliente"));
        }
        return Response.legacy(Envelope.ok());
    }

    /**
     * atualizaAtendimento {DtaPrevisao "dd/MM/yyyy HH:mm:ss", ClienteAguarda S/N, Contato,
     * Filial}: stores the delivery forecast and whether the customer waits in the agenda of that
     * contato.
     */
    private static Response atualizaAtendimento(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = codigoFilial(Json.object(entrada, "Filial"));
        String contato = Json.str(entrada, "Contato");
        String previsao = texto(entrada, "DtaPrevisao");
        String aguarda = texto(entrada, "ClienteAguarda");
        if (dataHoraBr(previsao) == null || !(aguarda.equals("S") || aguarda.equals("N"))) {
            return Response.legacy(Envelope.erro(DADOS_INVALIDOS, "Previs\u00e3o de entrega ou cliente aguarda inv\u00e1lidos."));
        }
        JsonObject agenda = agenda(data, filial, contato);
        if (agenda == null) {
            return Response.legacy(Envelope.erro(AGENDA_NAO_ENCONTRADA, "Agenda " + contato + " n\u00e3o encontrada."));
        }
        agenda.addProperty("DataPrevisaoEntrega", previsao);
        agenda.addProperty("ClienteAguarda", aguarda);
        return Response.legacy(Envelope.ok());
    }

    // ---------------------------------------------------------------------------------------------
    // Customer

    /**
     * BuscarClienteCheckin {Cgccpf, Tppessoa, CodigoCliente}: the customers with that CPF/CNPJ
     * (digits compared without leading zeros) and, when given, that person type; without a
     * CPF/CNPJ (the lookup of a vehicle's owner), the customer with that code. CgcCpf goes out
     * without its leading zeros, as the DMS keeps it as a number.
     */
    private static Response buscarClienteCheckin(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int codigo = Json.integer(entrada, "CodigoCliente", 0);
        String documento = numero(texto(entrada, "Cgccpf"));
        String tipo = texto(entrada, "Tppessoa");
        List<JsonObject> clientes;
        if (!documento.isEmpty()) {
            clientes = data.find("clientes", c -> documento.equals(numero(Json.str(c, "CgcCpf")))
                    && (tipo.isEmpty() || tipo.equalsIgnoreCase(Json.str(c, "Tppessoa"))));
        } else if (codigo != 0) {
            clientes = data.find("clientes", c -> Json.integer(c, "CodigoCliente", 0) == codigo);
        } else {
            return erroRest("Informe o CPF/CNPJ ou o c\u00f3digo do cliente.");
        }
        JsonArray lista = new JsonArray();
        for (JsonObject cliente : clientes) {
            JsonObject saida = cliente.deepCopy();
            saida.addProperty("CgcCpf", numero(Json.str(cliente, "CgcCpf")));
            lista.add(saida);
        }
        JsonObject resposta = new JsonObject();
        resposta.addProperty("Erro", Envelope.OK);
        resposta.add("Cliente", lista);
        return Response.json(resposta);
    }

    /** BuscarCEP {Cep}: the address of that CEP (digits only); HTTP 412 when it is unknown. */
    private static Response buscarCep(Request request, Data data) {
        String cep = texto(request.jsonObject(), "Cep").replaceAll("\\D", "");
        JsonObject endereco = data.first("ceps", c -> cep.equals(texto(c, "Cep").replaceAll("\\D", "")));
        if (cep.length() != 8 || endereco == null) {
            return erroRest("CEP " + texto(request.jsonObject(), "Cep") + " n\u00e3o encontrado.");
        }
        JsonObject resposta = new JsonObject();
        resposta.addProperty("Erro", Envelope.OK);
        resposta.add("Mensagens", new JsonArray());
        for (String campo : new String[]{"TipoVia", "Endereco", "Bairro", "Cidade", "Estado"}) {
            resposta.addProperty(campo, Json.str(endereco, campo));
        }
        return Response.json(resposta);
    }

    /**
     * ManterDadosCliente {CodigoUsuario, Modo, Cliente, Empresa, Revenda, Bandeira}: "I" adds
     * the customer under a new code, "A" updates the customer of Cliente.CodigoCliente. Name and
     * a CPF (11 digits, Tppessoa F) or CNPJ (14 digits, J) are required; HTTP 412 otherwise.
     * Answer {Resposta, CodigoCliente}.
     */
    private static Response manterDadosCliente(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String modo = Json.str(entrada, "Modo");
        JsonObject enviado = Json.object(entrada, "Cliente");
        if (enviado == null) {
            return erroRest("Cliente n\u00e3o informado.");
        }
        String tipo = texto(enviado, "Tppessoa");
        String documento = texto(enviado, "CgcCpf").isEmpty() ? texto(enviado, "Cgccpf") : texto(enviado, "CgcCpf");
        documento = documento.replaceAll("\\D", "");
        if (texto(enviado, "NomeCliente").trim().isEmpty()) {
            return erroRest("Informe o nome do cliente.");
        }
        if (!("F".equals(tipo) && documento.length() == 11) && !("J".equals(tipo) && documento.length() == 14)) {
            return erroRest("CPF/CNPJ inv\u00e1lido para o tipo de pessoa " + tipo + ".");
        }
        JsonObject cliente;
        if ("I".equals(modo)) {
            cliente = data.add("clientes", new JsonObject());
            cliente.addProperty("CodigoCliente", maior(data, "clientes", "CodigoCliente") + 1);
        } else if ("A".equals(modo)) {
            cliente = data.byKey("clientes", "CodigoCliente", Json.str(enviado, "CodigoCliente"));
            if (cliente == null) {
                return erroRest("Cliente " + Json.str(enviado, "CodigoCliente") + " n\u00e3o encontrado.");
            }
        } else {
            return erroRest("Modo inv\u00e1lido: " + modo + ".");
        }
        for (Map.Entry<String, JsonElement> campo : enviado.entrySet()) {
            if (!campo.getKey().equalsIgnoreCase("CodigoCliente") && !campo.getKey().equalsIgnoreCase("Cgccpf")
                    && !campo.getValue().isJsonNull()) {
                cliente.add(campo.getKey(), campo.getValue().deepCopy());
            }
        }
        cliente.addProperty("CgcCpf", documento);
        cliente.addProperty("Tppessoa", tipo);
        String codigo = Json.str(cliente, "CodigoCliente");
        for (JsonObject veiculo : data.find("veiculos", v -> codigo.equals(Json.str(v, "CodigoCliente")))) {
            veiculo.addProperty("NomeCliente", Json.str(cliente, "NomeCliente"));
        }
        JsonObject resposta = respostaRest(Envelope.OK);
        resposta.addProperty("CodigoCliente", Json.integer(cliente, "CodigoCliente", 0));
        return Response.json(resposta);
    }

    /**
     * Mobile/Oficina/Checkin/Cliente {Empresa, Revenda, NroCheckin, NomeCliente, Chassi,
     * CodigoCliente}: the customer becomes the owner of the vehicle with that chassis, and of
     * the check-in NroCheckin when there is one. Kept in "trocasProprietario". Answer true;
     * HTTP 412 for an unknown vehicle or customer.
     */
    private static Response trocarProprietario(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = Json.str(entrada, "Empresa") + "." + Json.str(entrada, "Revenda");
        String chassi = texto(entrada, "Chassi").trim();
        JsonObject veiculo = data.first("veiculos", v -> chassi.equalsIgnoreCase(Json.str(v, "Chassi")));
        if (veiculo == null) {
            return erroRest("Ve\u00edculo com o chassi " + chassi + " n\u00e3o encontrado.");
        }
        JsonObject cliente = data.byKey("clientes", "CodigoCliente", Json.str(entrada, "CodigoCliente"));
        if (cliente == null) {
            return erroRest("Cliente " + Json.str(entrada, "CodigoCliente") + " n\u00e3o encontrado.");
        }
        JsonObject troca = new JsonObject();
        troca.addProperty("CodigoFilial", filial);
        troca.addProperty("Chassi", Json.str(veiculo, "Chassi"));
        troca.addProperty("ClienteAnterior", Json.integer(veiculo, "CodigoCliente", 0));
        troca.addProperty("CodigoCliente", Json.integer(cliente, "CodigoCliente", 0));
        troca.addProperty("NroCheckin", Json.integer(entrada, "NroCheckin", 0));
        data.add("trocasProprietario", troca);

        veiculo.addProperty("CodigoCliente", Json.integer(cliente, "CodigoCliente", 0));
        veiculo.addProperty("NomeCliente", Json.str(cliente, "NomeCliente"));
        JsonObject checkin = checkin(data, filial, Json.integer(entrada, "NroCheckin", 0));
        if (checkin != null) {
            checkin.addProperty("CodigoClienteManter", Json.integer(cliente, "CodigoCliente", 0));
            checkin.addProperty("Proprietario", Json.str(cliente, "NomeCliente"));
        }
        return Response.json(new JsonPrimitive(true));
    }

    /**
     * Faturamento/Cliente/Alerta/{cliente}: the customer's alerts in force: not inactive, begun
     * and not ended.
     */
    private static Response alertasCliente(Request request, Data data) {
        String cliente = request.param("cliente");
        LocalDateTime agora = LocalDateTime.now();
        JsonArray lista = new JsonArray();
        for (JsonObject alerta : data.find("alertasCliente", a -> cliente.equals(Json.str(a, "Cliente")))) {
            LocalDateTime inicio = dataRest(Json.str(alerta, "DtaInicio"));
            LocalDateTime fim = dataRest(Json.str(alerta, "DtaFim"));
            if (!"S".equalsIgnoreCase(Json.str(alerta, "Inativo")) && (inicio == null || !inicio.isAfter(agora))
                    && (fim == null || !fim.isBefore(agora))) {
                lista.add(alerta.deepCopy());
            }
        }
        return Response.json(lista);
    }

    // ---------------------------------------------------------------------------------------------
    // Recalls

    /**
     * GET Fabrica/Honda/Recall/{empresa}/{revenda}/{chassi}/{contato}: the factory's recall
     * campaigns for that chassis (empty list when none). The factory serves Honda filiais only:
     * another brand gets HTTP 412 with an "Inconsist\u00eancia".
     */
    private static Response recalls(Request request, Data data) {
        String filial = request.param("empresa") + "." + request.param("revenda");
        JsonObject registroFilial = data.byKey("filiais", "CodigoFilial", filial);
        if (registroFilial != null && !"HOND".equals(Json.str(registroFilial, "Bandeira"))) {
            return erroRest("Inconsist\u00eancia: a filial " + filial + " n\u00e3o \u00e9 uma concession\u00e1ria Honda.");
        }
        String chassi = request.param("chassi");
        JsonArray lista = new JsonArray();
        for (JsonObject recall : data.find("recalls", r -> chassi.equalsIgnoreCase(Json.str(r, "Chassi")))) {
            JsonObject saida = new JsonObject();
            for (String campo : new String[]{"Chassi", "Campanha", "Descricao", "DescricaoStatus"}) {
                saida.addProperty(campo, Json.str(recall, campo));
            }
            lista.add(saida);
        }
        return Response.json(lista);
    }

    /**
     * POST Fabrica/Honda/Recall {Empresa, Revenda, Chassi, NroCheckin, Contato, Recall[{Campanha,
     * Selecionado}]}: each campaign of the chassis becomes a request of the check-in, of
     * guarantee type and not editable: a selected one to be done, one not selected as a refused
     * budget (Excluida). Sending again replaces the requests of the same campaigns. Kept in
     * "recallsEnviados". Answer true; HTTP 412 for an unknown check-in or campaign.
     */
    private static Response enviarRecall(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String filial = Json.str(entrada, "Empresa") + "." + Json.str(entrada, "Revenda");
        String chassi = texto(entrada, "Chassi");
        int nroCheckin = Json.integer(entrada, "NroCheckin", 0);
        JsonObject checkin = checkin(data, filial, nroCheckin);
        if (checkin == null) {
            return erroRest("Checkin " + nroCheckin + " n\u00e3o encontrado.");
        }
        JsonArray itens = Json.array(entrada, "Recall");
        if (itens == null || itens.size() == 0) {
            return erroRest("Nenhum recall informado.");
        }
        List<JsonObject> campanhas = new ArrayList<>();
        for (JsonElement item : itens) {
            String campanha = Json.str(item.getAsJsonObject(), "Campanha");
            JsonObject recall = data.first("recalls", r -> chassi.equalsIgnoreCase(Json.str(r, "Chassi"))
                    && String.valueOf(campanha).equals(Json.str(r, "Campanha")));
            if (recall == null) {
                return erroRest("Recall " + campanha + " n\u00e3o encontrado para o chassi " + chassi + ".");
            }
            campanhas.add(recall);
        }
        JsonArray solicitacoes = Json.array(checkin, "Solicitacoes");
        if (solicitacoes == null) {
            solicitacoes = new JsonArray();
            checkin.add("Solicitacoes", solicitacoes);
        }
        for (int i = 0; i < campanhas.size(); i++) {
            JsonObject recall = campanhas.get(i);
            boolean selecionado = bool(itens.get(i).getAsJsonObject(), "Selecionado");
            String campanha = Json.str(recall, "Campanha");
            for (int j = solicitacoes.size() - 1; j >= 0; j--) {
                if (campanha.equals(Json.str(solicitacoes.get(j).getAsJsonObject(), "CampanhaRecall"))) {
                    solicitacoes.remove(j);
                }
            }
            JsonObject solicitacao = new JsonObject();
            solicitacao.addProperty("CodigoSolicitacao", maiorSolicitacao(checkin) + 1);
            solicitacao.addProperty("DescricaoSolicitacao", "RECALL " + campanha + " - " + Json.str(recall, "Descricao"));
            solicitacao.addProperty("CodigoTipoServico", "G");
            solicitacao.addProperty("ValorTotal", "0.00");
            solicitacao.addProperty("Editavel", false);
            solicitacao.add("Itens", new JsonArray());
            solicitacao.addProperty("Excluida", !selecionado);
            if (!selecionado) {
                solicitacao.addProperty("DescricaoExclusao", "OR\u00c7AMENTO RECUSADO PELO CLIENTE");
            }
            solicitacao.addProperty("CampanhaRecall", campanha);
            solicitacoes.add(solicitacao);

            JsonObject envio = new JsonObject();
            envio.addProperty("CodigoFilial", filial);
            envio.addProperty("Chassi", chassi);
            envio.addProperty("NroCheckin", nroCheckin);
            envio.addProperty("Contato", Json.integer(entrada, "Contato", 0));
            envio.addProperty("Campanha", campanha);
            envio.addProperty("Selecionado", selecionado);
            data.add("recallsEnviados", envio);
        }
        return Response.json(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** A VeiculoCheckin as the app reads it: every key present, the owner's current name. */
    private static JsonObject veiculoCheckin(Data data, JsonObject veiculo) {
        JsonObject saida = new JsonObject();
        for (String campo : new String[]{"Placa", "DataVenda", "DescricaoModelo", "Chassi", "CodigoModelo", "DataUltServico",
                "TipoCombustivel", "TipoRevisao", "CorExterna", "DescricaoUltimoServico"}) {
            saida.addProperty(campo, texto(veiculo, campo));
        }
        saida.addProperty("AnoModelo", Json.integer(veiculo, "AnoModelo", 0));
        saida.addProperty("AnoFabricacao", Json.integer(veiculo, "AnoFabricacao", 0));
        saida.addProperty("Quilometragem", Json.integer(veiculo, "Quilometragem", 0));
        saida.addProperty("CodigoCliente", Json.integer(veiculo, "CodigoCliente", 0));
        saida.addProperty("NomeCliente", nomeProprietario(data, veiculo));
        return saida;
    }

    private static String nomeProprietario(Data data, JsonObject veiculo) {
        JsonObject cliente = data.byKey("clientes", "CodigoCliente", Json.str(veiculo, "CodigoCliente"));
        return cliente != null ? Json.str(cliente, "NomeCliente") : texto(veiculo, "NomeCliente");
    }

    /** The check-in of the filial with that code (0: none). */
    static JsonObject checkin(Data data, String filial, int codigo) {
        if (codigo == 0) {
            return null;
        }
        return data.first("checkins", c -> String.valueOf(filial).equals(Json.str(c, "CodigoFilial"))
                && Json.integer(c, "CodigoCheckin", 0) == codigo);
    }

    /** The agenda of the filial with that contato (CodigoAgenda). */
    static JsonObject agenda(Data data, String filial, String contato) {
        if (contato == null || contato.isEmpty()) {
            return null;
        }
        return data.first("agendas", a -> String.valueOf(filial).equals(Json.str(a, "CodigoFilial"))
                && contato.equals(Json.str(a, "CodigoAgenda")));
    }

    /** The day of an agenda record: DataAgenda "yyyy-MM-dd", or "+N"/"-N" days from today. */
    private static LocalDate diaDaAgenda(JsonObject agenda) {
        String dia = texto(agenda, "DataAgenda").trim();
        if (dia.startsWith("+") || dia.startsWith("-")) {
            return LocalDate.now().plusDays(Integer.parseInt(dia.replace("+", "")));
        }
        return LocalDate.parse(dia);
    }

    /** The highest numeric value of a key in a collection (0 when none). */
    private static int maior(Data data, String lista, String chave) {
        int maior = 0;
        for (JsonObject registro : data.find(lista, r -> true)) {
            String valor = Json.str(registro, chave);
            if (valor != null && valor.trim().matches("\\d+")) {
                maior = Math.max(maior, Integer.parseInt(valor.trim()));
            }
        }
        return maior;
    }

    private static int maiorSolicitacao(JsonObject checkin) {
        int maior = 0;
        JsonArray solicitacoes = Json.array(checkin, "Solicitacoes");
        if (solicitacoes != null) {
            for (JsonElement solicitacao : solicitacoes) {
                maior = Math.max(maior, Json.integer(solicitacao.getAsJsonObject(), "CodigoSolicitacao", 0));
            }
        }
        return maior;
    }

    private static String codigoFilial(JsonObject filial) {
        return Json.str(filial, "CodigoFilial");
    }

    private static String horaRest(String hora) {
        return LocalDateTime.of(DIA_DAS_HORAS, LocalTime.parse(hora)).format(DATA_REST);
    }

    private static LocalDateTime dataHoraBr(String texto) {
        try {
            return texto == null || texto.isEmpty() ? null : LocalDateTime.parse(texto, DATA_HORA_BR);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(texto, DATA_BR).atStartOfDay();
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    private static LocalDateTime dataRest(String texto) {
        try {
            return texto == null || texto.isEmpty() ? null : LocalDateTime.parse(texto.substring(0, Math.min(19, texto.length())), DATA_REST);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A REST model's {"Resposta":{Erro,Mensagens}} part. */
    private static JsonObject respostaRest(int erro, String... mensagens) {
        return Envelope.erro(erro, mensagens);
    }

    /** A REST error: HTTP 412 with the body DMSErrorHandler reads (MensagemDeErro). */
    private static Response erroRest(String mensagem) {
        JsonObject erro = new JsonObject();
        erro.addProperty("MensagemDeErro", mensagem);
        erro.addProperty("DetalhesDoErro", "");
        return Response.json(412, erro);
    }

    private static String texto(JsonObject objeto, String chave) {
        String valor = Json.str(objeto, chave);
        return valor == null ? "" : valor;
    }

    private static boolean bool(JsonObject objeto, String chave) {
        return Boolean.parseBoolean(Json.str(objeto, chave));
    }

    private static String placa(String placa) {
        return placa == null ? "" : placa.replace("-", "").trim().toUpperCase(Locale.ROOT);
    }

    /** The digits of a document, without leading zeros. */
    private static String numero(String documento) {
        return documento == null ? "" : documento.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    private static String semAcento(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
