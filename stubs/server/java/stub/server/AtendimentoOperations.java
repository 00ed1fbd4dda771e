/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the sales attendance (FichaAtendimento.dll): the customer search and the open
 * attendances of a customer, the attendance form (its fields, the sales consultants and their
 * status, models by brand, the Toyota lead checks, saving the form) and the digital leads of a
 * Toyota filial (loading them with their models and colours, fetching new ones from the portal,
 * turning complete ones into forms).
 *
 * Data (seed-atendimento.json): "clientes" (customers; codes 7xxx are this area's), "negociosVenda"
 * (a customer's sales deals), "parametrosFichaAtendimento" (per filial: BuscaAtendimentos),
 * "consultoresVenda", "fichasAtendimento" (saved forms; Status "A" open, "P" lost sale),
 * "formasContatoFicha", "origensTrafegoFicha", "subTiposContatoFicha", "familiasVeiculoFicha",
 * "marcasVeiculoFicha", "modelosMarcaFicha", "midiasAtracaoFicha", "leadsDigitais" (leads of the
 * filiais; NumeroFichaGerada 0 while pending), "leadsPortal" (leads not yet fetched),
 * "atualizacoesLead", "modelosLead", "coresModelosLead". A record with a "Bandeira" key is offered
 * to filiais of that Bandeira only. The seed also adds the Toyota filial 30 to "filiais", its user
 * to "usuarios" and an alert of customer 7001 to "alertasCliente" (served by CheckinOperations).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AtendimentoOperations {

    static final String MODULO = "/Services/FichaAtendimento.dll/";

    /** No filter given in the customer search. */
    public static final int FILTRO_VAZIO = 2101;
    /** The filial named by the request is unknown. */
    public static final int FILIAL_NAO_ENCONTRADA = 2102;
    /** The form names no consultant of its filial. */
    public static final int CONSULTOR_NAO_ENCONTRADO = 2103;
    /** The form is missing or has no customer name. */
    public static final int FICHA_INVALIDA = 2104;
    /** The filial has no "mídia de atração" for its digital leads. */
    public static final int MIDIA_NAO_CADASTRADA = 2105;

    public static final String FICHA_ABERTA = "A";
    public static final String FICHA_VENDA_PERDIDA = "P";

    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATA_HORA_ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private AtendimentoOperations() {
    }

    static void register(Routes routes) {
        routes.on("POST", MODULO + "buscarClientes", AtendimentoOperations::buscarClientes);
        routes.on("POST", MODULO + "buscarAtendimentoAberto", AtendimentoOperations::buscarAtendimentoAberto);
        routes.on("POST", MODULO + "carregarStatusConsultorVenda", AtendimentoOperations::carregarStatusConsultorVenda);
        routes.on("POST", MODULO + "carregarCamposFichaAtendimento", AtendimentoOperations::carregarCamposFichaAtendimento);
        routes.on("POST", MODULO + "carregarModeloPorMarca", AtendimentoOperations::carregarModeloPorMarca);
        routes.on("POST", MODULO + "verificarCadastroClienteLead", AtendimentoOperations::verificarCadastroClienteLead);
        routes.on("POST", MODULO + "carregarCodigoMidiaAtracao", AtendimentoOperations::carregarCodigoMidiaAtracao);
        routes.on("POST", MODULO + "manterFichaAtendimento", AtendimentoOperations::manterFichaAtendimento);
        routes.on("POST", MODULO + "carregarLeadsMobile", AtendimentoOperations::carregarLeadsMobile);
        routes.on("POST", MODULO + "carregarModelosLead", AtendimentoOperations::carregarModelosLead);
        routes.on("POST", MODULO + "carregarUltimaAtualizacaoLead", AtendimentoOperations::carregarUltimaAtualizacaoLead);
        routes.on("POST", MODULO + "atualizarLeadsMobile", AtendimentoOperations::atualizarLeadsMobile);
        routes.on("POST", MODULO + "gerarFichaPorLeadMobile", AtendimentoOperations::gerarFichaPorLeadMobile);
        routes.on("POST", MODULO + "carregarCoresExternasLead", AtendimentoOperations::carregarCoresExternasLead);
        routes.on("POST", MODULO + "carregarCoresInternasLead", AtendimentoOperations::carregarCoresInternasLead);
    }

    // Customer search ---------------------------------------------------------------------------

    /**
     * buscarClientes {Cliente{CodigoCliente, NomeCliente, CPFCNPJ, DDDTelefone, Telefone}, Filial,
     * IntervaloResultado{Inicio (1-based), Quantidade}}: the customers matching every filter given
     * (name: contains, case and accents ignored; document: same digits; phone: DDD + number equal
     * to the customer's telephone, mobile or business phone; code: equal). Each customer is one row
     * with NroNegocio 0, followed by one row per sales deal ("negociosVenda") carrying that deal's
     * number and consultant. Rows ordered by name and deal, the requested window returned,
     * TotalRegistros counts all rows; BuscaAtendimentos is the filial's parameter.
     */
    private static Response buscarClientes(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        JsonObject filtro = Json.object(entrada, "Cliente");
        JsonObject filial = filial(data, Json.object(entrada, "Filial"));
        if (filial == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        String codigo = texto(filtro, "CodigoCliente");
        String nome = normal(texto(filtro, "NomeCliente"));
        String documento = digitos(texto(filtro, "CPFCNPJ"));
        String telefone = digitos(texto(filtro, "DDDTelefone")) + digitos(texto(filtro, "Telefone"));
        if (codigo.isEmpty() && nome.isEmpty() && documento.isEmpty() && telefone.isEmpty()) {
            return Response.legacy(Envelope.erro(FILTRO_VAZIO,
                    "Informe o nome, o telefone ou o CPF/CNPJ do cliente."));
        }

        List<JsonObject> clientes = data.find("clientes", c ->
                (codigo.isEmpty() || codigo.equals(texto(c, "CodigoCliente")))
                        && (nome.isEmpty() || normal(texto(c, "NomeCliente")).contains(nome))
                        && (documento.isEmpty() || documento.equals(digitos(documento(c))))
                        && (telefone.isEmpty() || telefone.equals(fone(c, "DDDTelefone", "Telefone"))
                                || telefone.equals(fone(c, "DDDCelular", "Celular"))
                                || telefone.equals(fone(c, "DDDComercial", "Comercial"))
                                || telefone.equals(fone(c, "DDDTelefoneComercial", "TelefoneComercial"))));
        clientes.sort(Comparator.comparing(c -> normal(texto(c, "NomeCliente"))));

        List<JsonObject> linhas = new ArrayList<>();
        for (JsonObject cliente : clientes) {
            linhas.add(linhaCliente(cliente, 0, ""));
            String codigoCliente = texto(cliente, "CodigoCliente");
            List<JsonObject> negocios = data.find("negociosVenda", n -> codigoCliente.equals(texto(n, "CodigoCliente")));
            negocios.sort(Comparator.comparingInt(n -> Json.integer(n, "NroNegocio", 0)));
            for (JsonObject negocio : negocios) {
                JsonObject consultor = data.first("consultoresVenda", c ->
                        texto(c, "CodigoConsultorVenda").equals(texto(negocio, "CodigoConsultorVenda"))
                                && texto(c, "CodigoFilial").equals(texto(negocio, "CodigoFilial")));
                linhas.add(linhaCliente(cliente, Json.integer(negocio, "NroNegocio", 0),
                        consultor == null ? "" : texto(consultor, "NomeConsultorVenda")));
            }
        }

        JsonObject intervalo = Json.object(entrada, "IntervaloResultado");
        int inicio = Math.max(1, Json.integer(intervalo, "Inicio", 1));
        int quantidade = Math.max(0, Json.integer(intervalo, "Quantidade", linhas.size()));
        JsonArray pagina = new JsonArray();
        for (int i = inicio - 1; i < linhas.size() && i < inicio - 1 + quantidade; i++) {
            pagina.add(linhas.get(i));
        }

        JsonObject parametros = data.byKey("parametrosFichaAtendimento", "CodigoFilial", texto(filial, "CodigoFilial"));
        JsonObject resposta = Envelope.ok();
        resposta.add("Clientes", pagina);
        resposta.addProperty("TotalRegistros", linhas.size());
        resposta.addProperty("BuscaAtendimentos", parametros != null && "true".equals(texto(parametros, "BuscaAtendimentos")));
        return Response.legacy(resposta);
    }

    /** One row of the search answer, with every key BuscarClientesResposta reads. */
    private static JsonObject linhaCliente(JsonObject cliente, int nroNegocio, String consultor) {
        JsonObject linha = new JsonObject();
        linha.addProperty("CodigoCliente", Json.integer(cliente, "CodigoCliente", 0));
        linha.addProperty("NomeCliente", texto(cliente, "NomeCliente"));
        linha.addProperty("Sexo", texto(cliente, "Sexo").isEmpty() ? "I" : texto(cliente, "Sexo"));
        linha.addProperty("CPFCNPJ", documento(cliente));
        linha.addProperty("Endereco", texto(cliente, "Endereco"));
        linha.addProperty("Cidade", texto(cliente, "Cidade"));
        linha.addProperty("Estado", texto(cliente, "Estado"));
        linha.addProperty("Telefone", fone(cliente, "DDDTelefone", "Telefone"));
        linha.addProperty("Celular", fone(cliente, "DDDCelular", "Celular"));
        String comercial = fone(cliente, "DDDComercial", "Comercial");
        linha.addProperty("Comercial", comercial.isEmpty() ? fone(cliente, "DDDTelefoneComercial", "TelefoneComercial") : comercial);
        linha.addProperty("Email", texto(cliente, "Email"));
        linha.addProperty("Consultor", consultor);
        linha.addProperty("NroNegocio", nroNegocio);
        linha.addProperty("ClienteMarca", texto(cliente, "ClienteMarca").isEmpty() ? "N" : texto(cliente, "ClienteMarca"));
        linha.addProperty("Ramal", digitos(texto(cliente, "Ramal")));
        return linha;
    }

    /**
     * buscarAtendimentoAberto {Cliente{CodigoCliente, NomeCliente, CPFCNPJ, DDDTelefone, Telefone,
     * DDDCelular, celular}, Filial, IntervaloResultado}: the open forms (Status "A") of that customer
     * in any filial, found by customer code, or for a form without one by document or mobile.
     */
    private static Response buscarAtendimentoAberto(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        JsonObject cliente = Json.object(entrada, "Cliente");
        if (cliente == null) {
            cliente = Json.object(entrada, "ClienteAtendimentoAberto");
        }
        int codigo = Json.integer(cliente, "CodigoCliente", 0);
        String documento = digitos(texto(cliente, "CPFCNPJ"));
        String celular = digitos(texto(cliente, "DDDCelular")) + digitos(texto(cliente, "Celular"));

        List<JsonObject> abertas = data.find("fichasAtendimento", f -> FICHA_ABERTA.equals(texto(f, "Status"))
                && ((codigo > 0 && codigo == Json.integer(f, "CodigoCliente", 0))
                        || (Json.integer(f, "CodigoCliente", 0) == 0
                                && ((!documento.isEmpty() && documento.equals(digitos(texto(f, "CpfCnpj"))))
                                        || (celular.length() > 2 && celular.equals(fone(f, "DDDCelular", "Celular")))))));

        JsonObject intervalo = Json.object(entrada, "IntervaloResultado");
        int inicio = Math.max(1, Json.integer(intervalo, "Inicio", 1));
        int quantidade = Math.max(0, Json.integer(intervalo, "Quantidade", abertas.size()));
        JsonArray atendimentos = new JsonArray();
        for (int i = inicio - 1; i < abertas.size() && i < inicio - 1 + quantidade; i++) {
            JsonObject ficha = abertas.get(i);
            JsonObject atendimento = new JsonObject();
            atendimento.addProperty("NumeroFicha", texto(ficha, "NumeroFicha"));
            atendimento.addProperty("CodigoFilial", texto(ficha, "CodigoFilial"));
            atendimento.addProperty("DataAtendimento", texto(ficha, "DataAtendimento"));
            atendimento.addProperty("NomeConsultorVenda", texto(ficha, "NomeConsultorVenda"));
            atendimento.addProperty("NovoUsado", texto(ficha, "NovoUsado"));
            atendimentos.add(atendimento);
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Atendimentos", atendimentos);
        resposta.addProperty("TotalRegistros", abertas.size());
        return Response.legacy(resposta);
    }

    // The attendance form -----------------------------------------------------------------------

    /**
     * carregarStatusConsultorVenda {CodigoFilial, Bandeira}: the filial's consultants with their
     * status and TotalAtendimentos, the number of their open forms in that filial.
     */
    private static Response carregarStatusConsultorVenda(Request request, Data data) {
        JsonObject filial = filial(data, request.jsonObject());
        if (filial == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        String codigoFilial = texto(filial, "CodigoFilial");
        JsonArray consultores = new JsonArray();
        for (JsonObject consultor : data.find("consultoresVenda", c -> codigoFilial.equals(texto(c, "CodigoFilial")))) {
            String codigo = texto(consultor, "CodigoConsultorVenda");
            JsonObject item = new JsonObject();
            item.addProperty("CodigoConsultorVenda", codigo);
            item.addProperty("NomeConsultorVenda", texto(consultor, "NomeConsultorVenda"));
            item.addProperty("Status", texto(consultor, "Status"));
            item.addProperty("TotalAtendimentos", data.find("fichasAtendimento", f -> FICHA_ABERTA.equals(texto(f, "Status"))
                    && codigoFilial.equals(texto(f, "CodigoFilial")) && codigo.equals(texto(f, "CodigoConsultorVenda"))).size());
            consultores.add(item);
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("ConsultoresVenda", consultores);
        return Response.legacy(resposta);
    }

    /**
     * carregarCamposFichaAtendimento {CodigoFilial, Bandeira}: the lists of the form, each record
     * offered when it has no Bandeira or the filial's: FormasContato, OrigensTrafego,
     * SubTiposContato, FamiliasVeiculos (the filial's make) and MarcasVeiculos (makes of the
     * customer's current vehicle).
     */
    private static Response carregarCamposFichaAtendimento(Request request, Data data) {
        JsonObject filial = filial(data, request.jsonObject());
        if (filial == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        String bandeira = texto(filial, "Bandeira");
        JsonObject resposta = Envelope.ok();
        resposta.add("FormasContato", lista(data, "formasContatoFicha", bandeira,
                "CodigoFormaContato", "DescricaoFormaContato", "NovoUsado"));
        resposta.add("OrigensTrafego", lista(data, "origensTrafegoFicha", bandeira,
                "CodigoOrigemTrafego", "DescricaoOrigemTrafego", "NovoUsado"));
        resposta.add("SubTiposContato", lista(data, "subTiposContatoFicha", bandeira,
                "CodigoSubTipoContato", "DescricaoSubTipoContato", "Padrao"));
        resposta.add("FamiliasVeiculos", lista(data, "familiasVeiculoFicha", bandeira,
                "CodigoFamiliaVeiculo", "DescricaoFamiliaVeiculo"));
        resposta.add("MarcasVeiculos", lista(data, "marcasVeiculoFicha", bandeira, "Codigo", "Descricao"));
        return Response.legacy(resposta);
    }

    /** carregarModeloPorMarca (body: the make's code as plain text): that make's Modelos. */
    private static Response carregarModeloPorMarca(Request request, Data data) {
        String marca = textoPlano(request);
        JsonArray modelos = new JsonArray();
        for (JsonObject modelo : data.find("modelosMarcaFicha", m -> marca.equals(texto(m, "CodigoMarca")))) {
            modelos.add(copia(modelo, "Codigo", "Descricao", "Imagem"));
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Modelos", modelos);
        return Response.legacy(resposta);
    }

    /**
     * verificarCadastroClienteLead {FichaAtendimento{NomeCliente, DDDCelular, Celular, Email},
     * Filial}: whether the filial's digital leads of this customer (same e-mail, or same mobile)
     * led to a form still open (ExisteFichaEmAberto) or to a lost sale (ExisteVendaPerdida); both
     * flags as the text "true" or "false".
     */
    private static Response verificarCadastroClienteLead(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        JsonObject ficha = Json.object(entrada, "FichaAtendimento");
        JsonObject filial = filial(data, Json.object(entrada, "Filial"));
        if (filial == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        String codigoFilial = texto(filial, "CodigoFilial");
        String email = texto(ficha, "Email").trim();
        String celular = fone(ficha, "DDDCelular", "Celular");

        boolean fichaEmAberto = false;
        boolean vendaPerdida = false;
        for (JsonObject lead : data.find("leadsDigitais", l -> codigoFilial.equals(texto(l, "Filial"))
                && ((!email.isEmpty() && email.equalsIgnoreCase(texto(l, "EmailCliente").trim()))
                        || (celular.length() > 2 && celular.equals(digitos(texto(l, "TelefoneCliente"))))))) {
            String numero = texto(lead, "NumeroFichaGerada");
            JsonObject gerada = numero.isEmpty() || "0".equals(numero) ? null : data.byKey("fichasAtendimento", "NumeroFicha", numero);
            if (gerada != null) {
                fichaEmAberto |= FICHA_ABERTA.equals(texto(gerada, "Status"));
                vendaPerdida |= FICHA_VENDA_PERDIDA.equals(texto(gerada, "Status"));
            }
        }
        JsonObject resposta = Envelope.ok();
        resposta.addProperty("ExisteFichaEmAberto", String.valueOf(fichaEmAberto));
        resposta.addProperty("ExisteVendaPerdida", String.valueOf(vendaPerdida));
        return Response.legacy(resposta);
    }

    /**
     * carregarCodigoMidiaAtracao {CodigoFilial}: the filial's "mídia de atração" of digital leads,
     * CodigoMidiaAtracao (an integer, as text) and DescricaoMidiaAtracao.
     */
    private static Response carregarCodigoMidiaAtracao(Request request, Data data) {
        String codigoFilial = texto(request.jsonObject(), "CodigoFilial");
        JsonObject midia = data.byKey("midiasAtracaoFicha", "CodigoFilial", codigoFilial);
        if (midia == null) {
            return Response.legacy(Envelope.erro(MIDIA_NAO_CADASTRADA,
                    "Nenhuma m\u00eddia de atra\u00e7\u00e3o cadastrada para a filial."));
        }
        JsonObject resposta = Envelope.ok();
        resposta.addProperty("CodigoMidiaAtracao", texto(midia, "CodigoMidiaAtracao"));
        resposta.addProperty("DescricaoMidiaAtracao", texto(midia, "DescricaoMidiaAtracao"));
        return Response.legacy(resposta);
    }

    /**
     * manterFichaAtendimento {FichaAtendimento{...}, Filial, CodigoUsuario}: stores the form in
     * "fichasAtendimento" as open, dated today, numbered one above the highest number so far, with
     * the consultant's name; answers NumeroFichaAtendimento. Refused without a customer name or
     * with a consultant who is not of the filial.
     */
    private static Response manterFichaAtendimento(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        JsonObject ficha = Json.object(entrada, "FichaAtendimento");
        JsonObject filial = filial(data, Json.object(entrada, "Filial"));
        if (filial == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        if (ficha == null || texto(ficha, "NomeCliente").trim().isEmpty()) {
            return Response.legacy(Envelope.erro(FICHA_INVALIDA, "Nome do cliente em branco."));
        }
        String codigoFilial = texto(filial, "CodigoFilial");
        JsonObject consultor = consultor(data, codigoFilial, texto(ficha, "CodigoConsultorVenda"));
        if (consultor == null) {
            return Response.legacy(Envelope.erro(CONSULTOR_NAO_ENCONTRADO,
                    "Consultor de venda n\u00e3o encontrado na filial."));
        }

        JsonObject registro = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> campo : ficha.entrySet()) {
            registro.add(chave(campo.getKey()), campo.getValue().deepCopy());
        }
        int numero = proximaFicha(data);
        registro.addProperty("NumeroFicha", numero);
        registro.addProperty("CodigoFilial", codigoFilial);
        registro.addProperty("CodigoCliente", Json.integer(ficha, "CodigoCliente", 0));
        registro.addProperty("NovoUsado", "false".equals(texto(ficha, "InteresseNovo")) ? "U" : "N");
        registro.addProperty("NomeConsultorVenda", texto(consultor, "NomeConsultorVenda"));
        registro.addProperty("CodigoUsuario", texto(entrada, "CodigoUsuario"));
        registro.addProperty("DataAtendimento", LocalDateTime.now().format(DATA));
        registro.addProperty("Status", FICHA_ABERTA);
        data.add("fichasAtendimento", registro);

        JsonObject resposta = Envelope.ok();
        resposta.addProperty("NumeroFichaAtendimento", String.valueOf(numero));
        return Response.legacy(resposta);
    }

    // Digital leads -----------------------------------------------------------------------------

    /** carregarLeadsMobile (body: CodigoFilial as plain text): the filial's pending leads. */
    private static Response carregarLeadsMobile(Request request, Data data) {
        String codigoFilial = textoPlano(request);
        if (data.byKey("filiais", "CodigoFilial", codigoFilial) == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        JsonArray leads = new JsonArray();
        for (JsonObject lead : data.find("leadsDigitais", l -> codigoFilial.equals(texto(l, "Filial"))
                && Json.integer(l, "NumeroFichaGerada", 0) == 0)) {
            leads.add(lead.deepCopy());
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("LeadsDigitais", leads);
        return Response.legacy(resposta);
    }

    /** carregarModelosLead (empty body): the models a lead can name. */
    private static Response carregarModelosLead(Request request, Data data) {
        JsonArray modelos = new JsonArray();
        for (JsonObject modelo : data.find("modelosLead", m -> true)) {
            modelos.add(copia(modelo, "Codigo", "Descricao", "Imagem"));
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Modelos", modelos);
        return Response.legacy(resposta);
    }

    /**
     * carregarUltimaAtualizacaoLead (body: CodigoFilial as plain text): when the filial's leads were
     * last fetched from the portal, "yyyy-MM-dd HH:mm:ss", or "" when never.
     */
    private static Response carregarUltimaAtualizacaoLead(Request request, Data data) {
        JsonObject atualizacao = data.byKey("atualizacoesLead", "CodigoFilial", textoPlano(request));
        JsonObject resposta = Envelope.ok();
        resposta.addProperty("DataUltimaAtualizacaoLead", atualizacao == null ? "" : texto(atualizacao, "DataUltimaAtualizacaoLead"));
        return Response.legacy(resposta);
    }

    /**
     * atualizarLeadsMobile (body: CodigoFilial as plain text): fetches the filial's new leads from
     * the portal ("leadsPortal" into "leadsDigitais") and records the time of the fetch.
     */
    private static Response atualizarLeadsMobile(Request request, Data data) {
        String codigoFilial = textoPlano(request);
        if (data.byKey("filiais", "CodigoFilial", codigoFilial) == null) {
            return Response.legacy(Envelope.erro(FILIAL_NAO_ENCONTRADA, "Filial n\u00e3o encontrada."));
        }
        List<JsonObject> novos = data.find("leadsPortal", l -> codigoFilial.equals(texto(l, "Filial")));
        for (JsonObject lead : novos) {
            data.add("leadsDigitais", lead.deepCopy());
        }
        data.remove("leadsPortal", l -> codigoFilial.equals(texto(l, "Filial")));

        JsonObject atualizacao = data.byKey("atualizacoesLead", "CodigoFilial", codigoFilial);
        if (atualizacao == null) {
            atualizacao = new JsonObject();
            atualizacao.addProperty("CodigoFilial", codigoFilial);
            data.add("atualizacoesLead", atualizacao);
        }
        atualizacao.addProperty("DataUltimaAtualizacaoLead", LocalDateTime.now().format(DATA_HORA));
        return Response.legacy(Envelope.erro(Envelope.OK, novos.size() + " lead(s) recebida(s)."));
    }

    /**
     * gerarFichaPorLeadMobile {LeadsDigitais[...]}: each lead with a consultant (IdVendedor above 0)
     * that is still pending becomes an open form for that consultant (its customer, model and
     * colours from the lead as sent, forma de contato "LEAD", origem the filial's mídia de
     * atração); the stored lead takes the values sent and the form's number. Leads sent with
     * IdVendedor 0 (incomplete) are left pending, unchanged. NumeroFichaAtendimento lists the new
     * numbers.
     */
    private static Response gerarFichaPorLeadMobile(Request request, Data data) {
        JsonArray leads = Json.array(request.jsonObject(), "LeadsDigitais");
        List<String> geradas = new ArrayList<>();
        int incompletas = 0;
        for (JsonElement elemento : leads == null ? new JsonArray() : leads) {
            JsonObject enviado = elemento.getAsJsonObject();
            JsonObject lead = data.byKey("leadsDigitais", "CodigoLead", texto(enviado, "CodigoLead"));
            if (lead == null || Json.integer(lead, "NumeroFichaGerada", 0) != 0) {
                continue;
            }
            String codigoFilial = texto(lead, "Filial");
            JsonObject consultor = consultor(data, codigoFilial, texto(enviado, "IdVendedor"));
            if (Json.integer(enviado, "IdVendedor", 0) <= 0 || consultor == null) {
                incompletas++;
                continue;
            }
            for (java.util.Map.Entry<String, JsonElement> campo : enviado.entrySet()) {
                String chave = chave(campo.getKey());
                if (!"CodigoLead".equals(chave) && !"Filial".equals(chave) && !"NumeroFichaGerada".equals(chave)) {
                    lead.add(chave, campo.getValue().deepCopy());
                }
            }
            if (texto(lead, "DataHoraCriacao").isEmpty()) {
                lead.addProperty("DataHoraCriacao", texto(lead, "DataCriacao") + "T" + texto(lead, "HoraCriacao") + ":00");
            }

            int numero = proximaFicha(data);
            String telefone = digitos(texto(lead, "TelefoneCliente"));
            JsonObject midia = data.byKey("midiasAtracaoFicha", "CodigoFilial", codigoFilial);
            JsonObject ficha = new JsonObject();
            ficha.addProperty("NumeroFicha", numero);
            ficha.addProperty("CodigoFilial", codigoFilial);
            ficha.addProperty("CodigoCliente", 0);
            ficha.addProperty("NomeCliente", texto(lead, "NomeCliente"));
            ficha.addProperty("CpfCnpj", "");
            ficha.addProperty("DDDCelular", telefone.length() > 2 ? telefone.substring(0, 2) : "");
            ficha.addProperty("Celular", telefone.length() > 2 ? telefone.substring(2) : telefone);
            ficha.addProperty("Email", texto(lead, "EmailCliente"));
            ficha.addProperty("InteresseNovo", true);
            ficha.addProperty("NovoUsado", "N");
            ficha.addProperty("CodigoFamiliaVeiculo", texto(lead, "Familia"));
            ficha.addProperty("CodigoModelo", texto(lead, "CodigoModelo"));
            ficha.addProperty("CodigoCorExterna", texto(lead, "CodigoCorExterna"));
            ficha.addProperty("CodigoCorInterna", texto(lead, "CodigoCorInterna"));
            ficha.addProperty("CodigoFormaContato", "LEAD");
            ficha.addProperty("CodigoOrigemTrafego", midia == null ? "" : texto(midia, "CodigoMidiaAtracao"));
            ficha.addProperty("Observacao", texto(lead, "Comentarios"));
            ficha.addProperty("CodigoConsultorVenda", texto(consultor, "CodigoConsultorVenda"));
            ficha.addProperty("NomeConsultorVenda", texto(consultor, "NomeConsultorVenda"));
            ficha.addProperty("CodigoUsuario", texto(enviado, "CodigoUsuarioLogado"));
            ficha.addProperty("DataAtendimento", LocalDateTime.now().format(DATA));
            ficha.addProperty("Status", FICHA_ABERTA);
            ficha.addProperty("CodigoLead", Json.integer(lead, "CodigoLead", 0));
            data.add("fichasAtendimento", ficha);

            lead.addProperty("NumeroFichaGerada", numero);
            if (texto(lead, "DataHoraGeracaoFicha").isEmpty()) {
                lead.addProperty("DataHoraGeracaoFicha", LocalDateTime.now().format(DATA_HORA_ISO));
            }
            geradas.add(String.valueOf(numero));
        }
        JsonObject resposta = Envelope.erro(Envelope.OK, geradas.size() + " ficha(s) gerada(s), "
                + incompletas + " lead(s) incompleta(s).");
        resposta.addProperty("NumeroFichaAtendimento", String.join(",", geradas));
        return Response.legacy(resposta);
    }

    /**
     * carregarCoresExternasLead {Modelos[codes]}: CoresModelos, for each model asked that has
     * colours, its Modelo with CoresExternas and CoresInternas.
     */
    private static Response carregarCoresExternasLead(Request request, Data data) {
        JsonArray coresModelos = new JsonArray();
        for (JsonObject cores : coresDosModelos(request, data)) {
            coresModelos.add(copia(cores, "Modelo", "CoresExternas", "CoresInternas"));
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("CoresModelos", coresModelos);
        return Response.legacy(resposta);
    }

    /** carregarCoresInternasLead {Modelos[codes]}: Cores, the interior colours of those models. */
    private static Response carregarCoresInternasLead(Request request, Data data) {
        JsonArray internas = new JsonArray();
        for (JsonObject cores : coresDosModelos(request, data)) {
            JsonArray lista = Json.array(cores, "CoresInternas");
            if (lista != null) {
                for (JsonElement cor : lista) {
                    internas.add(cor.deepCopy());
                }
            }
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Cores", internas);
        return Response.legacy(resposta);
    }

    private static List<JsonObject> coresDosModelos(Request request, Data data) {
        JsonArray modelos = Json.array(request.jsonObject(), "Modelos");
        List<JsonObject> encontradas = new ArrayList<>();
        if (modelos != null) {
            for (JsonElement modelo : modelos) {
                JsonObject cores = data.byKey("coresModelosLead", "Modelo", modelo.getAsString().trim());
                if (cores != null && !encontradas.contains(cores)) {
                    encontradas.add(cores);
                }
            }
        }
        return encontradas;
    }

    // Helpers -----------------------------------------------------------------------------------

    /** The "filiais" record named by a {CodigoFilial, ...} object, or null. */
    private static JsonObject filial(Data data, JsonObject referencia) {
        String codigo = texto(referencia, "CodigoFilial");
        return codigo.isEmpty() ? null : data.byKey("filiais", "CodigoFilial", codigo);
    }

    private static JsonObject consultor(Data data, String codigoFilial, String codigo) {
        String procurado = codigo.trim();
        return procurado.isEmpty() ? null : data.first("consultoresVenda", c -> codigoFilial.equals(texto(c, "CodigoFilial"))
                && procurado.equals(texto(c, "CodigoConsultorVenda")));
    }

    /** One above the highest NumeroFicha stored. */
    private static int proximaFicha(Data data) {
        int maior = 0;
        for (JsonObject ficha : data.find("fichasAtendimento", f -> true)) {
            maior = Math.max(maior, Json.integer(ficha, "NumeroFicha", 0));
        }
        return maior + 1;
    }

    /** The records of a collection offered to this Bandeira, with only the given keys. */
    private static JsonArray lista(Data data, String colecao, String bandeira, String... chaves) {
        JsonArray lista = new JsonArray();
        for (JsonObject registro : data.find(colecao, r -> Json.str(r, "Bandeira") == null
                || Json.str(r, "Bandeira").equals(bandeira))) {
            lista.add(copia(registro, chaves));
        }
        return lista;
    }

    private static JsonObject copia(JsonObject registro, String... chaves) {
        JsonObject copia = new JsonObject();
        for (String chave : chaves) {
            JsonElement valor = Json.get(registro, chave);
            if (valor != null) {
                copia.add(chave, valor.deepCopy());
            }
        }
        return copia;
    }

    /** A request key in the server's spelling (the app lower-cases leading capitals in Java mode). */
    private static String chave(String chave) {
        if (chave.equalsIgnoreCase("cpfCnpj")) {
            return "CpfCnpj";
        }
        if (chave.regionMatches(true, 0, "DDD", 0, 3)) {
            return "DDD" + chave.substring(3);
        }
        return Character.toUpperCase(chave.charAt(0)) + chave.substring(1);
    }

    /** A plain-text body, trimmed, without surrounding quotes. */
    private static String textoPlano(Request request) {
        String texto = request.text().trim();
        if (texto.length() >= 2 && texto.startsWith("\"") && texto.endsWith("\"")) {
            texto = texto.substring(1, texto.length() - 1).trim();
        }
        return texto;
    }

    /** The text under key, "" when absent or null. */
    private static String texto(JsonObject objeto, String chave) {
        String valor = Json.str(objeto, chave);
        return valor == null ? "" : valor;
    }

    private static String documento(JsonObject cliente) {
        String documento = texto(cliente, "CPFCNPJ");
        return documento.isEmpty() ? texto(cliente, "CgcCpf") : documento;
    }

    /** The digits of a phone: the record's number, after its separate DDD when it keeps one. */
    private static String fone(JsonObject registro, String chaveDdd, String chaveNumero) {
        String numero = digitos(texto(registro, chaveNumero));
        return numero.isEmpty() ? "" : digitos(texto(registro, chaveDdd)) + numero;
    }

    private static String digitos(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }

    /** Upper case, accents dropped, spaces trimmed: the form names are compared in. */
    private static String normal(String texto) {
        return Normalizer.normalize(texto == null ? "" : texto, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toUpperCase().trim();
    }
}
