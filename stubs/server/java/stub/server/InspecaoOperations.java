/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the vehicle inspection, the final inspection and the complementary sheet of an
 * order (seed data: seed-inspecao.json):
 *  - Mobile/Oficina/Mecanico/Checklist/Atendimento: finds the open order of a filial by O.S. and/or
 *    check-in number ("ordensInspecao");
 *  - ObterChecklistMecanico / ManterChecklistMecanico: a step of the mechanic's checklist, built
 *    from its model ("modelosChecklistMecanico") and what was saved ("checklistsMecanico"), with
 *    the item evidences ("evidenciasInspecao");
 *  - Mobile/Checklist/Mecanico/Evidencia: a photo or video of a checklist item (multipart);
 *  - Mobile/Oficina/Mecanico/Checklist/PDF: the checklist as a PDF, e-mailed to the addresses given;
 *  - Mobile/Oficina/FichaGerenciamento (load, save, PDF): the final inspection (procedures,
 *    solutions and the Bandeira's fixed and additional checks, "modelosInspecaoFinal") and the
 *    MBB complementary sheet, whose order data come from the order and whose editable part is
 *    kept in "fichasGerenciamento";
 *  - Mobile/GravarMidiaSolicitacaoGetId: an image (Base64) stored as media, answering its id.
 * The evidence and file operations these screens share with the check-in (listaEvidencias and
 * manterEvidenciaCheckin for the technician's signature, recuperarpdf for the PDFs,
 * recuperarFotoVeiculo) are the check-in area's (CheckinEnvioOperations): the PDFs made here are
 * kept in its "pdfs" collection, which its recuperarpdf serves.
 *
 * REST errors answer HTTP 412 with {MensagemDeErro, DetalhesDoErro}, as DMSErrorHandler reads
 * them; the Atendimento search answers its 412 as plain text, which DashboardInspecao shows as it
 * is. Legacy errors answer the Resposta envelope with a user error (2100-2199).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class InspecaoOperations {

    public static final String ATENDIMENTO_PATH = "/LinxDms/Mobile/Oficina/Mecanico/Checklist/Atendimento/{empresa}/{revenda}";
    public static final String CHECKLIST_PDF_PATH = "/LinxDms/Mobile/Oficina/Mecanico/Checklist/PDF";
    public static final String EVIDENCIA_INSPECAO_PATH = "/LinxDms/Mobile/Checklist/Mecanico/Evidencia";
    public static final String FICHA_PATH = "/LinxDms/Mobile/Oficina/FichaGerenciamento";
    public static final String FICHA_CARREGAR_PATH = FICHA_PATH + "/{empresa}/{revenda}/{nroOs}/{fichaGerenciamento}";
    public static final String FICHA_PDF_PATH = FICHA_PATH + "/PDF";
    public static final String MIDIA_GET_ID_PATH = "/LinxDms/Mobile/GravarMidiaSolicitacaoGetId";

    /** Legacy: no order (or check-in) of that number at the filial. */
    public static final int OS_NAO_ENCONTRADA = 2101;
    /** Legacy: the checklist has no step of that number, or the step no item of that number. */
    public static final int PASSO_INVALIDO = 2102;
    /** Legacy: an item's situation is not S, A, N or empty. */
    public static final int SITUACAO_INVALIDA = 2103;

    /** The folder of the server's reports; the app keeps the last two parts of a path (folder and file). */
    public static final String PASTA_RELATORIOS = "C:\\LinxDMS\\Relatorios\\";

    private static final String[] TIPOS_ATENDIMENTO = {"V", "A", "P", "F", "O"};
    private static final String[] CHECKS_PROCEDIMENTO = {"", "OK", "NG"};

    private InspecaoOperations() {
    }

    static void register(Routes routes) {
        routes.on("GET", ATENDIMENTO_PATH, InspecaoOperations::atendimento);
        routes.on("POST", "/Services/ChecklistMecanico.dll/ObterChecklistMecanico", InspecaoOperations::obterChecklist);
        routes.on("POST", "/Services/ChecklistMecanico.dll/ManterChecklistMecanico", InspecaoOperations::manterChecklist);
        routes.on("POST", EVIDENCIA_INSPECAO_PATH, InspecaoOperations::evidenciaInspecao);
        routes.on("POST", CHECKLIST_PDF_PATH, InspecaoOperations::pdfChecklist);
        routes.on("GET", FICHA_CARREGAR_PATH, InspecaoOperations::carregarFicha);
        routes.on("POST", FICHA_PATH, InspecaoOperations::manterFicha);
        routes.on("POST", FICHA_PDF_PATH, InspecaoOperations::pdfFicha);
        routes.on("POST", MIDIA_GET_ID_PATH, InspecaoOperations::gravarMidiaGetId);
    }

    // ------------------------------------------------------------------ inspection search

    /**
     * Atendimento/{empresa}/{revenda}?nroOs=&nroCheckin= (0 for a blank field): the order of that
     * filial whose O.S. and check-in numbers match the ones given, as AtendimentoResponse. 412 (text)
     * when both are blank, when none matches and when the order is closed.
     */
    private static Response atendimento(Request request, Data data) {
        int empresa = inteiro(request.param("empresa"));
        int revenda = inteiro(request.param("revenda"));
        int nroOs = inteiro(request.query("nroOs"));
        int nroCheckin = inteiro(request.query("nroCheckin"));
        if (nroOs == 0 && nroCheckin == 0) {
            return Response.text(412, "Informe o n\u00famero da O.S. ou do checkin.");
        }
        JsonObject ordem = data.first("ordensInspecao", o -> Json.integer(o, "Empresa", -1) == empresa
                && Json.integer(o, "Revenda", -1) == revenda
                && (nroOs == 0 || Json.integer(o, "NroOs", -1) == nroOs)
                && (nroCheckin == 0 || Json.integer(o, "NroCheckin", -1) == nroCheckin));
        if (ordem == null) {
            return Response.text(412, "Nenhuma O.S. ou checkin encontrado com os n\u00fameros informados.");
        }
        if ("E".equals(Json.str(ordem, "Situacao"))) {
            return Response.text(412, "A O.S. " + Json.str(ordem, "NroOs") + " est\u00e1 encerrada.");
        }
        JsonObject resposta = new JsonObject();
        for (String chave : new String[]{"Empresa", "Revenda", "NroOs", "NroCheckin", "NomeCliente", "Placa",
                "AnoFabricacaoModelo", "Modelo"}) {
            resposta.add(chave, ordem.get(chave).deepCopy());
        }
        return Response.json(resposta);
    }

    // ------------------------------------------------------------------ mechanic's checklist

    /**
     * ObterChecklistMecanico {Filial, OrdemServico, Passo, NroCheckin}: the step's items from its
     * model, with what was saved for the order (Ok, Valor, Observacao) and the item's evidences.
     */
    private static Response obterChecklist(Request request, Data data) {
        JsonObject entrada = entradaLegada(request);
        String codigoFilial = Json.str(Json.object(entrada, "Filial"), "CodigoFilial");
        JsonObject ordem = ordemLegada(data, codigoFilial, Json.integer(entrada, "OrdemServico", 0),
                Json.integer(entrada, "NroCheckin", 0));
        if (ordem == null) {
            return Response.legacy(Envelope.erro(OS_NAO_ENCONTRADA, "O.S. n\u00e3o encontrada na filial " + codigoFilial + "."));
        }
        int numeroPasso = Json.integer(entrada, "Passo", 0);
        JsonObject modelo = data.first("modelosChecklistMecanico", m -> Json.integer(m, "Passo", -1) == numeroPasso);
        if (modelo == null) {
            return Response.legacy(Envelope.erro(PASSO_INVALIDO, "O checklist n\u00e3o tem o passo " + numeroPasso + "."));
        }
        int nroOs = Json.integer(ordem, "NroOs", 0);
        JsonObject salvo = checklistSalvo(data, codigoFilial, nroOs, numeroPasso);

        JsonArray itens = new JsonArray();
        for (JsonElement elemento : Json.array(modelo, "ItensCheckList")) {
            JsonObject itemModelo = elemento.getAsJsonObject();
            int numeroItem = Json.integer(itemModelo, "Item", 0);
            JsonObject itemSalvo = salvo == null ? null : itemDe(Json.array(salvo, "ItensCheckList"), numeroItem);

            JsonObject item = new JsonObject();
            item.addProperty("Item", numeroItem);
            item.addProperty("Descricao", Json.str(itemModelo, "Descricao"));
            item.addProperty("Acao", Json.str(itemModelo, "Acao"));
            item.addProperty("Ok", texto(itemSalvo, "Ok"));
            item.addProperty("Valor", texto(itemSalvo, "Valor"));
            item.addProperty("Observacao", texto(itemSalvo, "Observacao"));
            JsonArray evidencias = new JsonArray();
            for (JsonObject evidencia : data.find("evidenciasInspecao", e -> codigoFilial.equals(Json.str(e, "CodigoFilial"))
                    && Json.integer(e, "NroOs", -1) == nroOs && Json.integer(e, "Passo", -1) == numeroPasso
                    && Json.integer(e, "Item", -1) == numeroItem)) {
                JsonObject copia = new JsonObject();
                copia.addProperty("IdFoto", Json.integer(evidencia, "IdFoto", 0));
                copia.addProperty("Observacao", texto(evidencia, "Observacao"));
                copia.addProperty("CaminhoFoto", Json.str(evidencia, "CaminhoArquivo"));
                evidencias.add(copia);
            }
            item.add("Evidencias", evidencias);
            itens.add(item);
        }
        JsonObject passo = new JsonObject();
        passo.addProperty("Passo", numeroPasso);
        passo.add("ItensCheckList", itens);
        passo.addProperty("Descricao", Json.str(modelo, "Descricao"));

        JsonObject resposta = Envelope.ok();
        resposta.add("Passo", passo);
        return Response.legacy(resposta);
    }

    /**
     * ManterChecklistMecanico {Filial, OrdemServico, NroCheckin, Passo{Passo, ItensCheckList,
     * Descricao}}: keeps each item's Ok, Valor and Observacao for the order's step, replacing what
     * was kept before. Every item must belong to the step and its Ok be S, A, N or empty.
     */
    private static Response manterChecklist(Request request, Data data) {
        JsonObject entrada = entradaLegada(request);
        String codigoFilial = Json.str(Json.object(entrada, "Filial"), "CodigoFilial");
        JsonObject ordem = ordemLegada(data, codigoFilial, Json.integer(entrada, "OrdemServico", 0),
                Json.integer(entrada, "NroCheckin", 0));
        if (ordem == null) {
            return Response.legacy(Envelope.erro(OS_NAO_ENCONTRADA, "O.S. n\u00e3o encontrada na filial " + codigoFilial + "."));
        }
        JsonObject passo = Json.object(entrada, "Passo");
        int numeroPasso = Json.integer(passo, "Passo", 0);
        JsonObject modelo = data.first("modelosChecklistMecanico", m -> Json.integer(m, "Passo", -1) == numeroPasso);
        JsonArray recebidos = Json.array(passo, "ItensCheckList");
        if (modelo == null || recebidos == null) {
            return Response.legacy(Envelope.erro(PASSO_INVALIDO, "O checklist n\u00e3o tem o passo " + numeroPasso + "."));
        }

        JsonArray itens = new JsonArray();
        for (JsonElement elemento : recebidos) {
            JsonObject recebido = elemento.getAsJsonObject();
            int numeroItem = Json.integer(recebido, "Item", 0);
            JsonObject itemModelo = itemDe(Json.array(modelo, "ItensCheckList"), numeroItem);
            if (itemModelo == null) {
                return Response.legacy(Envelope.erro(PASSO_INVALIDO,
                        "O item " + numeroItem + " n\u00e3o pertence ao passo " + numeroPasso + " do checklist."));
            }
            String ok = texto(recebido, "Ok");
            if (!contem(new String[]{"", "S", "A", "N"}, ok)) {
                return Response.legacy(Envelope.erro(SITUACAO_INVALIDA,
                        "Situa\u00e7\u00e3o inv\u00e1lida no item " + Json.str(itemModelo, "Descricao") + ": " + ok + "."));
            }
            JsonObject item = new JsonObject();
            item.addProperty("Item", numeroItem);
            item.addProperty("Ok", ok);
            item.addProperty("Valor", texto(recebido, "Valor"));
            item.addProperty("Observacao", texto(recebido, "Observacao"));
            itens.add(item);
        }

        int nroOs = Json.integer(ordem, "NroOs", 0);
        data.remove("checklistsMecanico", c -> codigoFilial.equals(Json.str(c, "CodigoFilial"))
                && Json.integer(c, "OrdemServico", -1) == nroOs && Json.integer(c, "Passo", -1) == numeroPasso);
        JsonObject checklist = new JsonObject();
        checklist.addProperty("CodigoFilial", codigoFilial);
        checklist.addProperty("OrdemServico", nroOs);
        checklist.addProperty("NroCheckin", Json.integer(ordem, "NroCheckin", 0));
        checklist.addProperty("Passo", numeroPasso);
        checklist.addProperty("DataHora", agora());
        checklist.add("ItensCheckList", itens);
        data.add("checklistsMecanico", checklist);
        return Response.legacy(Envelope.ok());
    }

    /**
     * Mobile/Checklist/Mecanico/Evidencia, multipart {Empresa, Revenda, NroOs, NroCheckin, Passo,
     * Item, Arquivo (file), NomeArquivo, Observacao}: keeps the evidence of the checklist item with
     * its file (Conteudo, Base64); answers {CaminhoArquivo, IdFoto}. A photo's path is the stored file's; a
     * video's ends in "|<file name>", the part the app looks for in the order's folder.
     */
    private static Response evidenciaInspecao(Request request, Data data) {
        Map<String, Parte> partes = multipart(request);
        int empresa = inteiro(textoDe(partes, "Empresa"));
        int revenda = inteiro(textoDe(partes, "Revenda"));
        int nroOs = inteiro(textoDe(partes, "NroOs"));
        JsonObject ordem = ordem(data, empresa, revenda, nroOs);
        if (ordem == null) {
            return erro412("O.S. " + nroOs + " n\u00e3o encontrada na filial " + empresa + "." + revenda + ".");
        }
        int numeroPasso = inteiro(textoDe(partes, "Passo"));
        int numeroItem = inteiro(textoDe(partes, "Item"));
        JsonObject modelo = data.first("modelosChecklistMecanico", m -> Json.integer(m, "Passo", -1) == numeroPasso);
        if (modelo == null || itemDe(Json.array(modelo, "ItensCheckList"), numeroItem) == null) {
            return erro412("O item " + numeroItem + " n\u00e3o pertence ao passo " + numeroPasso + " do checklist.");
        }
        Parte arquivo = partes.get("Arquivo");
        if (arquivo == null || arquivo.conteudo.length == 0) {
            return erro412("Arquivo da evid\u00eancia n\u00e3o enviado.");
        }
        String nomeArquivo = textoDe(partes, "NomeArquivo");
        if (nomeArquivo == null || nomeArquivo.isEmpty()) {
            nomeArquivo = arquivo.nomeArquivo;
        }
        String pasta = "INSPECAO/" + empresa + "." + revenda + "/" + nroOs;
        String caminho = pasta + "/" + nomeArquivo;
        boolean video = nomeArquivo.endsWith("4");
        String caminhoArquivo = video ? pasta + "|" + nomeArquivo : caminho;

        int idFoto = data.next("IdFoto");
        JsonObject evidencia = new JsonObject();
        evidencia.addProperty("IdFoto", idFoto);
        evidencia.addProperty("CodigoFilial", empresa + "." + revenda);
        evidencia.addProperty("NroOs", nroOs);
        evidencia.addProperty("NroCheckin", inteiro(textoDe(partes, "NroCheckin")));
        evidencia.addProperty("Passo", numeroPasso);
        evidencia.addProperty("Item", numeroItem);
        evidencia.addProperty("NomeArquivo", nomeArquivo);
        evidencia.addProperty("Observacao", textoDe(partes, "Observacao") == null ? "" : textoDe(partes, "Observacao"));
        evidencia.addProperty("CaminhoArquivo", caminhoArquivo);
        evidencia.addProperty("Tipo", arquivo.tipo);
        evidencia.addProperty("Conteudo", Base64.getEncoder().encodeToString(arquivo.conteudo));
        data.add("evidenciasInspecao", evidencia);

        JsonObject resposta = new JsonObject();
        resposta.addProperty("CaminhoArquivo", caminhoArquivo);
        resposta.addProperty("IdFoto", idFoto);
        return Response.json(resposta);
    }

    /**
     * Mobile/Oficina/Mecanico/Checklist/PDF {Empresa, Revenda, NroOs, Emails}: the saved checklist
     * of the order as a PDF, kept in "pdfs" (recuperarpdf serves it) and e-mailed to each address of Emails (separated
     * by ';', ',' or blanks); answers the PDF's server path. 412 for an unknown order, an order
     * without a saved checklist or an invalid address.
     */
    private static Response pdfChecklist(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int nroOs = Json.integer(entrada, "NroOs", 0);
        JsonObject ordem = ordem(data, empresa, revenda, nroOs);
        if (ordem == null) {
            return erro412("O.S. " + nroOs + " n\u00e3o encontrada na filial " + empresa + "." + revenda + ".");
        }
        String codigoFilial = empresa + "." + revenda;
        List<JsonObject> passos = data.find("checklistsMecanico", c -> codigoFilial.equals(Json.str(c, "CodigoFilial"))
                && Json.integer(c, "OrdemServico", -1) == nroOs);
        if (passos.isEmpty()) {
            return erro412("O checklist da O.S. " + nroOs + " ainda n\u00e3o foi salvo.");
        }
        List<String> emails = new ArrayList<>();
        String invalido = emails(Json.str(entrada, "Emails"), emails);
        if (invalido != null) {
            return erro412("E-mail inv\u00e1lido: " + invalido + ".");
        }

        List<String> linhas = cabecalho(ordem);
        for (JsonObject checklist : passos) {
            int numeroPasso = Json.integer(checklist, "Passo", 0);
            JsonObject modelo = data.first("modelosChecklistMecanico", m -> Json.integer(m, "Passo", -1) == numeroPasso);
            linhas.add("");
            linhas.add("Passo " + numeroPasso + " - " + Json.str(modelo, "Descricao"));
            String observacao = "";
            for (JsonElement elemento : Json.array(checklist, "ItensCheckList")) {
                JsonObject item = elemento.getAsJsonObject();
                JsonObject itemModelo = itemDe(Json.array(modelo, "ItensCheckList"), Json.integer(item, "Item", 0));
                String resultado = "M".equals(Json.str(itemModelo, "Acao")) ? texto(item, "Valor") : situacao(texto(item, "Ok"));
                linhas.add("  " + Json.str(itemModelo, "Descricao") + ": " + resultado);
                if (Json.integer(item, "Item", 0) == 1) {
                    observacao = texto(item, "Observacao");
                }
            }
            linhas.add("Observa\u00e7\u00f5es: " + observacao);
        }

        String caminho = PASTA_RELATORIOS + codigoFilial + "\\" + nroOs + "\\InspecaoVeiculo_" + nroOs + ".pdf";
        guardarPdf(data, caminho, pdf("Inspe\u00e7\u00e3o do Ve\u00edculo - O.S. " + nroOs, linhas));
        enviarEmails(data, emails, "Inspe\u00e7\u00e3o do ve\u00edculo - O.S. " + nroOs, caminho);
        return Response.json(new JsonPrimitive(caminho));
    }

    // ------------------------------------------------------------------ final inspection and complementary sheet

    /**
     * FichaGerenciamento/{empresa}/{revenda}/{nroOs}/{fichaGerenciamento}: {Empresa, Revenda, NroOs,
     * Ficha, InspecaoFinal}. InspecaoFinal is what was saved, else the Bandeira's fixed and
     * additional checks with no procedure or solution. With fichaGerenciamento true, Ficha is the
     * complementary sheet: the order's data (NroOs, dates, Modelo, Chassi, Km, Mecanico) with what
     * was saved of it; an object for an MBB filial, its JSON text for the others (the shape the
     * app reads for each Bandeira). 412 for an unknown order.
     */
    private static Response carregarFicha(Request request, Data data) {
        int empresa = inteiro(request.param("empresa"));
        int revenda = inteiro(request.param("revenda"));
        int nroOs = inteiro(request.param("nroOs"));
        JsonObject ordem = ordem(data, empresa, revenda, nroOs);
        if (ordem == null) {
            return erro412("O.S. " + nroOs + " n\u00e3o encontrada na filial " + empresa + "." + revenda + ".");
        }
        String bandeira = bandeira(data, empresa, revenda);
        JsonObject salva = fichaSalva(data, empresa, revenda, nroOs);

        JsonObject inspecaoFinal = salva == null ? null : Json.object(salva, "InspecaoFinal");
        if (inspecaoFinal == null) {
            inspecaoFinal = new JsonObject();
            JsonObject modelo = data.first("modelosInspecaoFinal", m -> bandeira.equals(Json.str(m, "Bandeira")));
            inspecaoFinal.add("ProcedimentoList", new JsonArray());
            inspecaoFinal.add("SolucaoList", new JsonArray());
            inspecaoFinal.add("EstaticoList", modelo == null ? new JsonArray() : Json.array(modelo, "EstaticoList"));
            inspecaoFinal.add("DinamicoList", modelo == null ? new JsonArray() : Json.array(modelo, "DinamicoList"));
        }

        JsonElement ficha = JsonNull.INSTANCE;
        if (Boolean.parseBoolean(request.param("fichaGerenciamento"))) {
            JsonObject completa = new JsonObject();
            JsonObject editavel = salva == null ? null : Json.object(salva, "Ficha");
            completa.add("TipoAtendimento", valor(editavel, "TipoAtendimento"));
            completa.addProperty("NroOs", nroOs);
            completa.add("DataEntrada", valor(ordem, "DataEntrada"));
            completa.add("DataSaida", valor(ordem, "DataSaida"));
            completa.add("Modelo", valor(ordem, "Modelo"));
            completa.add("Chassi", valor(ordem, "Chassi"));
            completa.add("Km", valor(ordem, "Km"));
            completa.add("Mecanico", valor(ordem, "Mecanico"));
            completa.add("IdAssinatura", valor(editavel, "IdAssinatura"));
            completa.addProperty("AmpliacaoServico", editavel != null && "true".equals(Json.str(editavel, "AmpliacaoServico")));
            completa.add("Causa", valor(editavel, "Causa"));
            completa.add("MedidaCorretiva", valor(editavel, "MedidaCorretiva"));
            JsonArray defeitos = editavel == null ? null : Json.array(editavel, "Defeitos");
            completa.add("Defeitos", defeitos == null ? new JsonArray() : defeitos);
            ficha = "MBB".equals(bandeira) ? completa : new JsonPrimitive(Json.write(completa));
        }

        JsonObject resposta = new JsonObject();
        resposta.addProperty("Empresa", empresa);
        resposta.addProperty("Revenda", revenda);
        resposta.addProperty("NroOs", nroOs);
        resposta.add("Ficha", ficha.deepCopy());
        resposta.add("InspecaoFinal", inspecaoFinal.deepCopy());
        return Response.json(resposta);
    }

    /**
     * FichaGerenciamento (POST) {Empresa, Revenda, NroOs, Ficha?, InspecaoFinal?}, each present part
     * as JSON text: keeps the complementary sheet's editable part (TipoAtendimento, one of
     * V/A/P/F/O; IdAssinatura, which must name a stored media; AmpliacaoServico, Causa,
     * MedidaCorretiva, Defeitos) and the final inspection (procedures with a Check of OK, NG or
     * empty, blank rows left out; solutions with text; the fixed and additional checks). Answers
     * true; 412 for an unknown order or invalid data.
     */
    private static Response manterFicha(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int nroOs = Json.integer(entrada, "NroOs", 0);
        if (ordem(data, empresa, revenda, nroOs) == null) {
            return erro412("O.S. " + nroOs + " n\u00e3o encontrada na filial " + empresa + "." + revenda + ".");
        }

        JsonObject ficha = null;
        String fichaTexto = Json.str(entrada, "Ficha");
        if (fichaTexto != null) {
            JsonObject recebida = JsonParser.parseString(fichaTexto).getAsJsonObject();
            String tipo = Json.str(recebida, "TipoAtendimento");
            if (tipo == null || !contem(TIPOS_ATENDIMENTO, tipo)) {
                return erro412("Informe o tipo de atendimento da ficha complementar.");
            }
            String idAssinatura = Json.str(recebida, "IdAssinatura");
            if (idAssinatura != null && data.first("midiasSolicitacao", m -> idAssinatura.equals(Json.str(m, "IdFoto"))) == null) {
                return erro412("A assinatura " + idAssinatura + " n\u00e3o foi encontrada.");
            }
            ficha = new JsonObject();
            ficha.addProperty("TipoAtendimento", tipo);
            ficha.add("IdAssinatura", valor(recebida, "IdAssinatura"));
            ficha.addProperty("AmpliacaoServico", "true".equals(Json.str(recebida, "AmpliacaoServico")));
            ficha.addProperty("Causa", texto(recebida, "Causa"));
            ficha.addProperty("MedidaCorretiva", texto(recebida, "MedidaCorretiva"));
            JsonArray defeitos = new JsonArray();
            JsonArray recebidos = Json.array(recebida, "Defeitos");
            if (recebidos != null) {
                for (JsonElement elemento : recebidos) {
                    JsonObject defeito = new JsonObject();
                    for (String chave : new String[]{"Descricao", "PecaCausadora", "Denominacao", "DocumentoTipis", "Laudo", "MedidaCorretiva"}) {
                        defeito.addProperty(chave, texto(elemento.getAsJsonObject(), chave));
                    }
                    defeitos.add(defeito);
                }
            }
            ficha.add("Defeitos", defeitos);
        }

        JsonObject inspecaoFinal = null;
        String inspecaoTexto = Json.str(entrada, "InspecaoFinal");
        if (inspecaoTexto != null) {
            JsonObject recebida = JsonParser.parseString(inspecaoTexto).getAsJsonObject();
            inspecaoFinal = new JsonObject();
            JsonArray procedimentos = new JsonArray();
            for (JsonObject recebido : objetos(Json.array(recebida, "ProcedimentoList"))) {
                String check = texto(recebido, "Check");
                if (!contem(CHECKS_PROCEDIMENTO, check)) {
                    return erro412("Situa\u00e7\u00e3o inv\u00e1lida no procedimento: " + check + ".");
                }
                if (texto(recebido, "Procedimento").isEmpty() && texto(recebido, "Observacao").isEmpty() && check.isEmpty()) {
                    continue;
                }
                JsonObject procedimento = new JsonObject();
                procedimento.addProperty("Procedimento", texto(recebido, "Procedimento"));
                procedimento.addProperty("Observacao", texto(recebido, "Observacao"));
                procedimento.addProperty("Check", check);
                procedimento.addProperty("ID", procedimentos.size() + 1);
                procedimentos.add(procedimento);
            }
            JsonArray solucoes = new JsonArray();
            for (JsonObject recebido : objetos(Json.array(recebida, "SolucaoList"))) {
                if (texto(recebido, "Descricao").isEmpty()) {
                    continue;
                }
                JsonObject solucao = new JsonObject();
                solucao.addProperty("Descricao", texto(recebido, "Descricao"));
                solucao.addProperty("ID", solucoes.size() + 1);
                solucoes.add(solucao);
            }
            inspecaoFinal.add("ProcedimentoList", procedimentos);
            inspecaoFinal.add("SolucaoList", solucoes);
            inspecaoFinal.add("EstaticoList", marcacoes(Json.array(recebida, "EstaticoList")));
            inspecaoFinal.add("DinamicoList", marcacoes(Json.array(recebida, "DinamicoList")));
        }

        JsonObject salva = fichaSalva(data, empresa, revenda, nroOs);
        if (salva == null) {
            salva = new JsonObject();
            salva.addProperty("Empresa", empresa);
            salva.addProperty("Revenda", revenda);
            salva.addProperty("NroOs", nroOs);
            salva.add("Ficha", JsonNull.INSTANCE);
            salva.add("InspecaoFinal", JsonNull.INSTANCE);
            data.add("fichasGerenciamento", salva);
        }
        if (ficha != null) {
            salva.add("Ficha", ficha);
        }
        if (inspecaoFinal != null) {
            salva.add("InspecaoFinal", inspecaoFinal);
        }
        salva.addProperty("DataAlteracao", agora());
        return Response.json(new JsonPrimitive(true));
    }

    /**
     * FichaGerenciamento/PDF {Empresa, Revenda, NroOs, ImprimeFichaGerenciamento, Emails}: the saved
     * complementary sheet (ImprimeFichaGerenciamento true) or final inspection (false) as a PDF,
     * kept in "pdfs" and e-mailed as the checklist's; answers its server path. 412 when the
     * order or the part to print was not saved, or for an invalid address.
     */
    private static Response pdfFicha(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int nroOs = Json.integer(entrada, "NroOs", 0);
        JsonObject ordem = ordem(data, empresa, revenda, nroOs);
        if (ordem == null) {
            return erro412("O.S. " + nroOs + " n\u00e3o encontrada na filial " + empresa + "." + revenda + ".");
        }
        boolean imprimeFicha = "true".equals(Json.str(entrada, "ImprimeFichaGerenciamento"));
        JsonObject salva = fichaSalva(data, empresa, revenda, nroOs);
        JsonObject parte = salva == null ? null : Json.object(salva, imprimeFicha ? "Ficha" : "InspecaoFinal");
        if (parte == null) {
            return erro412((imprimeFicha ? "A ficha complementar" : "A inspe\u00e7\u00e3o final") + " da O.S. " + nroOs
                    + " ainda n\u00e3o foi salva.");
        }
        List<String> emails = new ArrayList<>();
        String invalido = emails(Json.str(entrada, "Emails"), emails);
        if (invalido != null) {
            return erro412("E-mail inv\u00e1lido: " + invalido + ".");
        }

        List<String> linhas = cabecalho(ordem);
        linhas.add("");
        String titulo;
        String arquivo;
        if (imprimeFicha) {
            titulo = "Ficha Complementar - O.S. " + nroOs;
            arquivo = "FichaComplementar_" + nroOs + ".pdf";
            linhas.add("Chassi: " + Json.str(ordem, "Chassi") + "   Km: " + Json.str(ordem, "Km"));
            linhas.add("Tipo de atendimento: " + tipoAtendimento(Json.str(parte, "TipoAtendimento")));
            boolean ampliacao = "true".equals(Json.str(parte, "AmpliacaoServico"));
            linhas.add("Amplia\u00e7\u00e3o de servi\u00e7o: " + (ampliacao ? "Sim" : "N\u00e3o"));
            if (ampliacao) {
                linhas.add("Causa: " + texto(parte, "Causa"));
                linhas.add("Medida corretiva: " + texto(parte, "MedidaCorretiva"));
            }
            linhas.add("Defeitos:");
            for (JsonObject defeito : objetos(Json.array(parte, "Defeitos"))) {
                linhas.add("  " + texto(defeito, "Descricao") + " - pe\u00e7a " + texto(defeito, "PecaCausadora") + " ("
                        + texto(defeito, "Denominacao") + "), TIPIS " + texto(defeito, "DocumentoTipis"));
                linhas.add("    Laudo: " + texto(defeito, "Laudo") + "; medida: " + texto(defeito, "MedidaCorretiva"));
            }
            String idAssinatura = Json.str(parte, "IdAssinatura");
            linhas.add("Assinatura do t\u00e9cnico: " + (idAssinatura == null ? "n\u00e3o registrada" : "registrada (" + idAssinatura + ")"));
        } else {
            titulo = "Inspe\u00e7\u00e3o Final - O.S. " + nroOs;
            arquivo = "InspecaoFinal_" + nroOs + ".pdf";
            linhas.add("Procedimentos:");
            for (JsonObject procedimento : objetos(Json.array(parte, "ProcedimentoList"))) {
                linhas.add("  [" + texto(procedimento, "Check") + "] " + texto(procedimento, "Procedimento") + " - "
                        + texto(procedimento, "Observacao"));
            }
            linhas.add("Solu\u00e7\u00f5es:");
            for (JsonObject solucao : objetos(Json.array(parte, "SolucaoList"))) {
                linhas.add("  " + texto(solucao, "Descricao"));
            }
            for (String lista : new String[]{"EstaticoList", "DinamicoList"}) {
                for (JsonObject marcacao : objetos(Json.array(parte, lista))) {
                    linhas.add("  [" + ("true".equals(Json.str(marcacao, "Marcacao")) ? "X" : " ") + "] " + texto(marcacao, "Descricao"));
                }
            }
        }

        String caminho = PASTA_RELATORIOS + empresa + "." + revenda + "\\" + nroOs + "\\" + arquivo;
        guardarPdf(data, caminho, pdf(titulo, linhas));
        enviarEmails(data, emails, titulo, caminho);
        return Response.json(new JsonPrimitive(caminho));
    }

    /**
     * Mobile/GravarMidiaSolicitacaoGetId {Empresa, Revenda, Contato, NroOs, Solicitacao, IdFoto,
     * Descricao, Extensao, Arquivo (Base64)}: keeps the file as media (Conteudo), replacing the one of IdFoto
     * when that media exists, and answers its id. 412 for an unknown order or an empty file.
     */
    private static Response gravarMidiaGetId(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        int empresa = Json.integer(entrada, "Empresa", 0);
        int revenda = Json.integer(entrada, "Revenda", 0);
        int nroOs = Json.integer(entrada, "NroOs", 0);
        if (nroOs != 0 && ordem(data, empresa, revenda, nroOs) == null) {
            return erro412("O.S. " + nroOs + " n\u00e3o encontrada na filial " + empresa + "." + revenda + ".");
        }
        String base64 = Json.str(entrada, "Arquivo");
        byte[] conteudo = base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
        if (conteudo.length == 0) {
            return erro412("Arquivo da m\u00eddia n\u00e3o enviado.");
        }
        String extensao = Json.str(entrada, "Extensao") == null ? "" : Json.str(entrada, "Extensao").toLowerCase(Locale.ROOT);
        int pedida = Json.integer(entrada, "IdFoto", 0);
        JsonObject midia = pedida == 0 ? null : data.first("midiasSolicitacao", m -> Json.integer(m, "IdFoto", -1) == pedida);
        if (midia == null) {
            midia = new JsonObject();
            midia.addProperty("IdFoto", data.next("IdFoto"));
            data.add("midiasSolicitacao", midia);
        }
        int idFoto = Json.integer(midia, "IdFoto", 0);
        String caminho = "MIDIAS/" + empresa + "." + revenda + "/" + idFoto + "." + extensao;
        midia.addProperty("Empresa", empresa);
        midia.addProperty("Revenda", revenda);
        midia.addProperty("Contato", Json.integer(entrada, "Contato", 0));
        midia.addProperty("NroOs", nroOs);
        midia.addProperty("Solicitacao", Json.integer(entrada, "Solicitacao", 0));
        midia.addProperty("Descricao", texto(entrada, "Descricao"));
        midia.addProperty("Extensao", extensao);
        midia.addProperty("Caminho", caminho);
        midia.addProperty("Conteudo", Base64.getEncoder().encodeToString(conteudo));
        return Response.json(new JsonPrimitive(idFoto));
    }

    // ------------------------------------------------------------------ helpers

    /** The JSON body of a legacy request (read in the charset Request gives its form). */
    private static JsonObject entradaLegada(Request request) {
        String texto = request.text().trim();
        return texto.startsWith("{") ? JsonParser.parseString(texto).getAsJsonObject() : new JsonObject();
    }

    /** The order of ordensInspecao with these numbers, or null. */
    static JsonObject ordem(Data data, int empresa, int revenda, int nroOs) {
        return data.first("ordensInspecao", o -> Json.integer(o, "Empresa", -1) == empresa
                && Json.integer(o, "Revenda", -1) == revenda && Json.integer(o, "NroOs", -1) == nroOs);
    }

    /** The order of a legacy request: by O.S. number, or by check-in number when the O.S. is 0. */
    private static JsonObject ordemLegada(Data data, String codigoFilial, int nroOs, int nroCheckin) {
        if (codigoFilial == null || !codigoFilial.matches("\\d+\\.\\d+") || (nroOs == 0 && nroCheckin == 0)) {
            return null;
        }
        String[] partes = codigoFilial.split("\\.");
        int empresa = Integer.parseInt(partes[0]);
        int revenda = Integer.parseInt(partes[1]);
        return data.first("ordensInspecao", o -> Json.integer(o, "Empresa", -1) == empresa
                && Json.integer(o, "Revenda", -1) == revenda
                && (nroOs != 0 ? Json.integer(o, "NroOs", -1) == nroOs : Json.integer(o, "NroCheckin", -1) == nroCheckin));
    }

    private static JsonObject checklistSalvo(Data data, String codigoFilial, int nroOs, int passo) {
        return data.first("checklistsMecanico", c -> codigoFilial.equals(Json.str(c, "CodigoFilial"))
                && Json.integer(c, "OrdemServico", -1) == nroOs && Json.integer(c, "Passo", -1) == passo);
    }

    private static JsonObject fichaSalva(Data data, int empresa, int revenda, int nroOs) {
        return data.first("fichasGerenciamento", f -> Json.integer(f, "Empresa", -1) == empresa
                && Json.integer(f, "Revenda", -1) == revenda && Json.integer(f, "NroOs", -1) == nroOs);
    }

    /** The Bandeira of filial "<empresa>.<revenda>", "" when unknown. */
    private static String bandeira(Data data, int empresa, int revenda) {
        JsonObject filial = data.byKey("filiais", "CodigoFilial", empresa + "." + revenda);
        String bandeira = Json.str(filial, "Bandeira");
        return bandeira == null ? "" : bandeira;
    }

    private static JsonObject itemDe(JsonArray itens, int numero) {
        for (JsonObject item : objetos(itens)) {
            if (Json.integer(item, "Item", -1) == numero) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> objetos(JsonArray array) {
        List<JsonObject> objetos = new ArrayList<>();
        if (array != null) {
            for (JsonElement elemento : array) {
                if (elemento.isJsonObject()) {
                    objetos.add(elemento.getAsJsonObject());
                }
            }
        }
        return objetos;
    }

    /** {Descricao, Marcacao, ID} of each check, as kept. */
    private static JsonArray marcacoes(JsonArray recebidas) {
        JsonArray marcacoes = new JsonArray();
        for (JsonObject recebida : objetos(recebidas)) {
            JsonObject marcacao = new JsonObject();
            marcacao.addProperty("Descricao", texto(recebida, "Descricao"));
            marcacao.addProperty("Marcacao", "true".equals(Json.str(recebida, "Marcacao")));
            marcacao.addProperty("ID", Json.integer(recebida, "ID", 0));
            marcacoes.add(marcacao);
        }
        return marcacoes;
    }

    /** The lines every report starts with: the order, its customer and vehicle. */
    private static List<String> cabecalho(JsonObject ordem) {
        List<String> linhas = new ArrayList<>();
        linhas.add("O.S.: " + Json.str(ordem, "NroOs") + "   Checkin: " + Json.str(ordem, "NroCheckin"));
        linhas.add("Cliente: " + Json.str(ordem, "NomeCliente"));
        linhas.add("Ve\u00edculo: " + Json.str(ordem, "Modelo") + " " + Json.str(ordem, "AnoFabricacaoModelo")
                + "   Placa: " + Json.str(ordem, "Placa"));
        return linhas;
    }

    private static String situacao(String ok) {
        switch (ok) {
            case "S":
                return "OK";
            case "A":
                return "Aten\u00e7\u00e3o";
            case "N":
                return "Reparar";
            default:
                return "N\u00e3o avaliado";
        }
    }

    private static String tipoAtendimento(String codigo) {
        String[] nomes = {"Ve\u00edculo", "Agregado", "Pe\u00e7a", "Frotista", "Fornecedor"};
        for (int i = 0; i < TIPOS_ATENDIMENTO.length; i++) {
            if (TIPOS_ATENDIMENTO[i].equals(codigo)) {
                return nomes[i];
            }
        }
        return "";
    }

    /**
     * Puts each address of the list (separated by ';', ',' or blanks) in emails; answers the first
     * invalid one, or null.
     */
    private static String emails(String lista, List<String> emails) {
        if (lista == null) {
            return null;
        }
        for (String email : lista.trim().split("[;,\\s]+")) {
            if (email.isEmpty()) {
                continue;
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return email;
            }
            emails.add(email);
        }
        return null;
    }

    private static void enviarEmails(Data data, List<String> emails, String assunto, String anexo) {
        for (String email : emails) {
            JsonObject enviado = new JsonObject();
            enviado.addProperty("Para", email);
            enviado.addProperty("Assunto", assunto);
            enviado.addProperty("Anexo", anexo);
            enviado.addProperty("DataHora", agora());
            data.add("emailsEnviados", enviado);
        }
    }

    /** Keeps a PDF in "pdfs" (as the check-in area keeps its own), replacing one of the same path. */
    private static void guardarPdf(Data data, String caminho, byte[] pdf) {
        data.remove("pdfs", p -> caminho.equals(Json.str(p, "Caminho")));
        JsonObject registro = new JsonObject();
        registro.addProperty("Caminho", caminho);
        registro.addProperty("Conteudo", Base64.getEncoder().encodeToString(pdf));
        data.add("pdfs", registro);
    }

    private static Response erro412(String mensagem) {
        JsonObject erro = new JsonObject();
        erro.addProperty("MensagemDeErro", mensagem);
        erro.addProperty("DetalhesDoErro", "");
        return Response.json(412, erro);
    }

    /** The text under key, "" when absent or null. */
    private static String texto(JsonObject object, String key) {
        String value = Json.str(object, key);
        return value == null ? "" : value;
    }

    /** A copy of the value under key, JSON null when absent. */
    private static JsonElement valor(JsonObject object, String key) {
        JsonElement value = Json.get(object, key);
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }

    private static boolean contem(String[] valores, String valor) {
        for (String v : valores) {
            if (v.equals(valor)) {
                return true;
            }
        }
        return false;
    }

    /** A whole number from text; 0 when blank or not a number. */
    private static int inteiro(String texto) {
        if (texto == null || !texto.trim().matches("-?\\d+")) {
            return 0;
        }
        return Integer.parseInt(texto.trim());
    }

    private static String agora() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ multipart/form-data

    /** One part of a multipart body. */
    static final class Parte {
        final String nomeArquivo;
        final String tipo;
        final byte[] conteudo;

        Parte(String nomeArquivo, String tipo, byte[] conteudo) {
            this.nomeArquivo = nomeArquivo;
            this.tipo = tipo;
            this.conteudo = conteudo;
        }
    }

    private static String textoDe(Map<String, Parte> partes, String nome) {
        Parte parte = partes.get(nome);
        return parte == null ? null : new String(parte.conteudo, StandardCharsets.UTF_8);
    }

    /**
     * The parts of a multipart/form-data body by name, case ignored (the app lower-cases the names
     * in its Java web-service mode); empty when the body is not multipart.
     */
    static Map<String, Parte> multipart(Request request) {
        Map<String, Parte> partes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String contentType = request.header("Content-Type");
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return partes;
        }
        String boundary = null;
        for (String parametro : contentType.split(";")) {
            parametro = parametro.trim();
            if (parametro.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = parametro.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return partes;
        }
        byte[] corpo = request.body;
        byte[] delimitador = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int inicio = indexOf(corpo, delimitador, 0);
        while (inicio >= 0) {
            int cabecalhos = inicio + delimitador.length;
            if (cabecalhos + 1 < corpo.length && corpo[cabecalhos] == '-' && corpo[cabecalhos + 1] == '-') {
                break;
            }
            cabecalhos += 2; // CRLF after the delimiter
            int fimCabecalhos = indexOf(corpo, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), cabecalhos);
            int proximo = indexOf(corpo, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), cabecalhos);
            if (fimCabecalhos < 0 || proximo < 0 || fimCabecalhos > proximo) {
                break;
            }
            String nome = null;
            String nomeArquivo = null;
            String tipo = null;
            for (String linha : new String(corpo, cabecalhos, fimCabecalhos - cabecalhos, StandardCharsets.UTF_8).split("\r\n")) {
                String minuscula = linha.toLowerCase(Locale.ROOT);
                if (minuscula.startsWith("content-disposition:")) {
                    nome = atributo(linha, "name");
                    nomeArquivo = atributo(linha, "filename");
                } else if (minuscula.startsWith("content-type:")) {
                    tipo = linha.substring(linha.indexOf(':') + 1).trim();
                }
            }
            ByteArrayOutputStream conteudo = new ByteArrayOutputStream();
            conteudo.write(corpo, fimCabecalhos + 4, proximo - fimCabecalhos - 4);
            if (nome != null) {
                partes.put(nome, new Parte(nomeArquivo, tipo, conteudo.toByteArray()));
            }
            inicio = proximo + 2;
        }
        return partes;
    }

    private static String atributo(String linha, String nome) {
        for (String parte : linha.split(";")) {
            parte = parte.trim();
            if (parte.startsWith(nome + "=")) {
                return parte.substring(nome.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] dados, byte[] procurado, int de) {
        for (int i = Math.max(de, 0); i <= dados.length - procurado.length; i++) {
            int j = 0;
            while (j < procurado.length && dados[i + j] == procurado[j]) {
                j++;
            }
            if (j == procurado.length) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ PDF

    /** A small PDF of text: the title, then the lines (CheckinEnvioOperations.Pdf writes it). */
    static byte[] pdf(String titulo, List<String> linhas) {
        List<String> texto = new ArrayList<>();
        texto.add(titulo);
        texto.add("");
        texto.addAll(linhas);
        return CheckinEnvioOperations.Pdf.escrever(texto);
    }
}
