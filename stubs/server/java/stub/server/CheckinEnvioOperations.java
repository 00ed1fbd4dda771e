/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the check-in's tabs and its sending (seed data in seed-os.json):
 *  - evidences: manterEvidenciaCheckin (multipart upload, change, delete), listaEvidencias, and
 *    recuperarFotoVeiculo (an evidence's image, scaled down when asked);
 *  - service requests: buscarServicos, the periodic requests of the vehicle
 *    (Mobile/Oficina/Checkin/Solicitacao/Periodico), the kits (ObterKits) and the parts
 *    (Mobile/Oficina/Checkin/Peca/Lista);
 *  - sending: the service-order categories (ListaCategoriaOS), the vehicle priorities
 *    (ObterPrioridadeVeiculo), the service order (gravaOS, or GerarOSPorTipo: one order per
 *    category type), the vehicle entry invoice (GeraNotaEntradaVeiculo: HTTP 208 asks the user,
 *    412 asks for the vehicle value), the check-in PDF (manterPdfCheckin) and the order's PDF
 *    (ImpressaoOS), both sent by e-mail when asked and downloaded through recuperarpdf.
 *
 * The check-ins themselves are the "checkins" collection of the check-in area (CheckinOperations):
 * read here by filial and CodigoCheckin, or by filial and CodigoAgenda (the contato).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class CheckinEnvioOperations {

    /** Legacy user error of this area (2000-2999). */
    public static final int ERRO_USUARIO = 2100;

    /** GeraNotaEntradaVeiculo's 412 for a missing vehicle value; the app looks for "preciso informar o valor ". */
    public static final String MSG_VALOR_VEICULO =
            "\u00c9 preciso informar o valor do ve\u00edculo para gerar a nota fiscal de entrada.";

    /** Where the PDFs are kept on the server; recuperarpdf takes these paths back. */
    static final String PASTA_PDF = "C:\\LinxDMS\\PDF\\";

    private CheckinEnvioOperations() {
    }

    static void register(Routes routes) {
        routes.on("POST", "/Services/CheckinOficina.dll/manterEvidenciaCheckin", CheckinEnvioOperations::manterEvidenciaCheckin);
        routes.on("POST", "/Services/CheckinOficina.dll/listaEvidencias", CheckinEnvioOperations::listaEvidencias);
        routes.on("GET", "/Services/LinxDMSMobile.dll/recuperarFotoVeiculo", CheckinEnvioOperations::recuperarFotoVeiculo);

        routes.on("POST", "/Services/CheckinOficina.dll/buscarServicos", CheckinEnvioOperations::buscarServicos);
        routes.on("GET", "/LinxDms/Mobile/Oficina/Checkin/Solicitacao/Periodico/{empresa}/{revenda}/{contato}",
                CheckinEnvioOperations::periodico);
        routes.on("POST", "/LinxDms/Mobile/Oficina/Checkin/ObterKits", CheckinEnvioOperations::obterKits);
        routes.on("POST", "/LinxDms/Mobile/Oficina/Checkin/Peca/Lista", CheckinEnvioOperations::buscarPeca);

        routes.on("POST", "/LinxDms/Oficina/CheckinOficinaMetodos/ListaCategoriaOS", CheckinEnvioOperations::listaCategoriaOS);
        routes.on("GET", "/LinxDms/Oficina/CheckinOficinaMetodos/ObterPrioridadeVeiculo", CheckinEnvioOperations::obterPrioridadeVeiculo);
        routes.on("POST", "/Services/CheckinOficina.dll/gravaOS", CheckinEnvioOperations::gravaOS);
        routes.on("POST", "/LinxDms/Oficina/CheckinOficinaMetodos/GerarOSPorTipo", CheckinEnvioOperations::gerarOSPorTipo);
        routes.on("POST", "/LinxDms/Oficina/OrdemServico/GeraNotaEntradaVeiculo", CheckinEnvioOperations::geraNotaEntradaVeiculo);
        routes.on("POST", "/Services/CheckinOficina.dll/manterPdfCheckin", CheckinEnvioOperations::manterPdfCheckin);
        routes.on("POST", "/Services/Relatorios.dll/ImpressaoOS", CheckinEnvioOperations::impressaoOS);
        routes.on("GET", "/Services/CheckinOficina.dll/recuperarpdf", CheckinEnvioOperations::recuperarPdf);
    }

    // ---------------------------------------------------------------------------------------------
    // Evidences

    /**
     * manterEvidenciaCheckin, multipart/form-data: Modo (I, A or E), CodigoFilial, CodigoCheckin,
     * SequenciaEvidencia, CodigoItemChecklist, nroOS and, but for E, Observacao, CodigoTipoVeiculo,
     * CodigoParteVeiculo and the file part Imagem (a name ending in "4" is a video sent as Base64
     * text). I adds an evidence to the check-in (the next sequence; an image is required), A
     * changes one (and its image when one is sent), E deletes one. The image is kept under a new
     * CaminhoFoto, which recuperarFotoVeiculo serves; the check-in record lists its evidences as
     * carregarCheckin gives them. Answer {Resposta, CaminhoFoto, SequenciaEvidencia}.
     */
    private static Response manterEvidenciaCheckin(Request request, Data data) {
        Map<String, Parte> partes = multipart(request);
        String modo = texto(partes, "Modo");
        String codigoFilial = texto(partes, "CodigoFilial");
        int codigoCheckin = inteiro(texto(partes, "CodigoCheckin"));
        int nroOs = inteiro(texto(partes, "nroOS"));
        int sequencia = inteiro(texto(partes, "SequenciaEvidencia"));

        if (vazio(codigoFilial)) {
            return erroEvidencia(Envelope.erro(ERRO_USUARIO, "Filial n\u00e3o informada."));
        }
        if (codigoCheckin == 0 && nroOs == 0) {
            return erroEvidencia(Envelope.erro(ERRO_USUARIO, "Check-in n\u00e3o informado."));
        }
        Parte imagem = partes.get("Imagem");

        JsonObject evidencia = null;
        if (!"I".equals(modo)) {
            evidencia = data.first("evidenciasCheckin", e -> codigoFilial.equals(Json.str(e, "CodigoFilial"))
                    && Json.integer(e, "CodigoCheckin", 0) == codigoCheckin && Json.integer(e, "NroOs", 0) == nroOs
                    && Json.integer(e, "SequenciaEvidencia", 0) == sequencia);
            if (evidencia == null) {
                return erroEvidencia(Envelope.erro(ERRO_USUARIO,
                        "Evid\u00eancia " + sequencia + " do check-in " + codigoCheckin + " n\u00e3o encontrada."));
            }
        }

        JsonObject resposta = Envelope.ok();
        JsonObject checkin = checkin(data, codigoFilial, String.valueOf(codigoCheckin));
        switch (modo == null ? "" : modo) {
            case "I":
                if (imagem == null || imagem.conteudo.length == 0) {
                    return erroEvidencia(Envelope.erro(ERRO_USUARIO, "Imagem da evid\u00eancia n\u00e3o informada."));
                }
                int proxima = 0;
                for (JsonObject outra : data.find("evidenciasCheckin", e -> codigoFilial.equals(Json.str(e, "CodigoFilial"))
                        && Json.integer(e, "CodigoCheckin", 0) == codigoCheckin && Json.integer(e, "NroOs", 0) == nroOs)) {
                    proxima = Math.max(proxima, Json.integer(outra, "SequenciaEvidencia", 0));
                }
                evidencia = new JsonObject();
                evidencia.addProperty("CodigoFilial", codigoFilial);
                evidencia.addProperty("CodigoCheckin", codigoCheckin);
                evidencia.addProperty("NroOs", nroOs);
                evidencia.addProperty("SequenciaEvidencia", proxima + 1);
                dadosEvidencia(evidencia, partes);
                guardarImagem(data, evidencia, imagem);
                data.add("evidenciasCheckin", evidencia);
                break;
            case "A":
                dadosEvidencia(evidencia, partes);
                if (imagem != null && imagem.conteudo.length > 0) {
                    guardarImagem(data, evidencia, imagem);
                }
                break;
            case "E":
                JsonObject excluida = evidencia;
                data.remove("evidenciasCheckin", e -> e == excluida);
                atualizarEvidenciasDoCheckin(data, checkin, nroOs);
                resposta.addProperty("CaminhoFoto", "");
                resposta.addProperty("SequenciaEvidencia", sequencia);
                return Response.legacy(resposta);
            default:
                return erroEvidencia(Envelope.erro(ERRO_USUARIO, "Modo de opera\u00e7\u00e3o inv\u00e1lido: " + modo + "."));
        }
        atualizarEvidenciasDoCheckin(data, checkin, nroOs);
        resposta.addProperty("CaminhoFoto", Json.str(evidencia, "CaminhoFoto"));
        resposta.addProperty("SequenciaEvidencia", Json.integer(evidencia, "SequenciaEvidencia", 0));
        return Response.legacy(resposta);
    }

    /** An evidence error still carries CaminhoFoto and SequenciaEvidencia, which the app's reader requires. */
    private static Response erroEvidencia(JsonObject erro) {
        erro.addProperty("CaminhoFoto", "");
        erro.addProperty("SequenciaEvidencia", 0);
        return Response.legacy(erro);
    }

    /**
     * Keeps the check-in record (as carregarCheckin gives it) in step with its evidences: those of
     * no checklist item in its Evidencias, the others in the Evidencias of their checklist item.
     */
    private static void atualizarEvidenciasDoCheckin(Data data, JsonObject checkin, int nroOs) {
        if (checkin == null || nroOs != 0) {
            return;
        }
        String codigoFilial = Json.str(checkin, "CodigoFilial");
        int codigoCheckin = Json.integer(checkin, "CodigoCheckin", 0);
        JsonArray gerais = new JsonArray();
        Map<Integer, JsonArray> porItem = new LinkedHashMap<>();
        for (JsonObject e : data.find("evidenciasCheckin", e -> Json.integer(e, "CodigoCheckin", 0) == codigoCheckin
                && Json.integer(e, "NroOs", 0) == 0 && (codigoFilial == null || codigoFilial.equals(Json.str(e, "CodigoFilial"))))) {
            int item = Json.integer(e, "CodigoItemChecklist", 0);
            JsonObject evidencia = new JsonObject();
            evidencia.addProperty("SequenciaEvidencia", Json.integer(e, "SequenciaEvidencia", 0));
            evidencia.addProperty("Observacao", Json.str(e, "Observacao"));
            evidencia.addProperty("CodigoParteVeiculo", Json.integer(e, "CodigoParteVeiculo", 0));
            evidencia.addProperty("CaminhoFoto", Json.str(e, "CaminhoFoto"));
            evidencia.addProperty("IdItemCheckin", item == 0 ? "" : String.valueOf(item));
            (item == 0 ? gerais : porItem.computeIfAbsent(item, k -> new JsonArray())).add(evidencia);
        }
        checkin.add("Evidencias", gerais);
        for (JsonElement categoria : arrayOrEmpty(Json.array(checkin, "CodigosItemChecklistCategoria"))) {
            for (JsonElement item : arrayOrEmpty(Json.array(categoria.getAsJsonObject(), "Itens"))) {
                JsonArray doItem = porItem.get(Json.integer(item.getAsJsonObject(), "CodigoItemChecklist", 0));
                item.getAsJsonObject().add("Evidencias", doItem == null ? new JsonArray() : doItem);
            }
        }
    }

    private static void dadosEvidencia(JsonObject evidencia, Map<String, Parte> partes) {
        evidencia.addProperty("Observacao", texto(partes, "Observacao") == null ? "" : texto(partes, "Observacao"));
        evidencia.addProperty("CodigoTipoVeiculo", inteiro(texto(partes, "CodigoTipoVeiculo")));
        evidencia.addProperty("CodigoParteVeiculo", inteiro(texto(partes, "CodigoParteVeiculo")));
        evidencia.addProperty("CodigoItemChecklist", inteiro(texto(partes, "CodigoItemChecklist")));
    }

    /** A new IdFoto and CaminhoFoto for the image; a video (name ending in "4") comes as Base64 text. */
    private static void guardarImagem(Data data, JsonObject evidencia, Parte imagem) {
        int idFoto = 0;
        for (JsonObject outra : data.find("evidenciasCheckin", e -> true)) {
            idFoto = Math.max(idFoto, Json.integer(outra, "IdFoto", 0));
        }
        idFoto++;
        boolean video = imagem.arquivo != null && imagem.arquivo.endsWith("4");
        byte[] conteudo = video
                ? Base64.getMimeDecoder().decode(new String(imagem.conteudo, StandardCharsets.ISO_8859_1).trim())
                : imagem.conteudo;
        evidencia.addProperty("IdFoto", idFoto);
        evidencia.addProperty("CaminhoFoto", "EVD" + idFoto + (video ? ".mp4" : ".jpg"));
        evidencia.addProperty("Arquivo", imagem.arquivo);
        evidencia.addProperty("Conteudo", Base64.getEncoder().encodeToString(conteudo));
    }

    /**
     * listaEvidencias {Filial, NroCheckin, NroOs}: the evidences of that check-in (and of that
     * order, when NroOs is given), in sequence order, keys as EvidenciasAssinatura reads them.
     */
    private static Response listaEvidencias(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String codigoFilial = Json.str(Json.object(chamada, "Filial"), "CodigoFilial");
        int nroCheckin = inteiro(Json.str(chamada, "NroCheckin"));
        int nroOs = inteiro(Json.str(chamada, "NroOs"));
        if (vazio(codigoFilial)) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Filial n\u00e3o informada."));
        }
        List<JsonObject> encontradas = data.find("evidenciasCheckin", e -> codigoFilial.equals(Json.str(e, "CodigoFilial"))
                && Json.integer(e, "CodigoCheckin", 0) == nroCheckin && (nroOs == 0 || Json.integer(e, "NroOs", 0) == nroOs));
        encontradas.sort((a, b) -> Integer.compare(Json.integer(a, "SequenciaEvidencia", 0), Json.integer(b, "SequenciaEvidencia", 0)));
        JsonArray evidencias = new JsonArray();
        for (JsonObject e : encontradas) {
            JsonObject item = new JsonObject();
            item.addProperty("CaminhoFoto", Json.str(e, "CaminhoFoto"));
            item.addProperty("Observacao", Json.str(e, "Observacao"));
            item.addProperty("CodigoParteVeiculo", Json.integer(e, "CodigoParteVeiculo", 0));
            item.addProperty("SequenciaEvidencia", Json.integer(e, "SequenciaEvidencia", 0));
            item.addProperty("IdFoto", Json.integer(e, "IdFoto", 0));
            evidencias.add(item);
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Evidencias", evidencias);
        return Response.legacy(resposta);
    }

    /**
     * recuperarFotoVeiculo?imagem=&reduzido=&altura=&largura= (GET): the image of an evidence
     * (a check-in evidence by its CaminhoFoto, an inspection evidence by its CaminhoArquivo). With reduzido=S a
     * larger picture is scaled down to fit altura x largura, keeping its proportions. Videos go as
     * they are. 404 for an unknown name.
     */
    private static Response recuperarFotoVeiculo(Request request, Data data) throws IOException {
        String nome = request.query("imagem");
        if (vazio(nome)) {
            return Response.text(400, "imagem n\u00e3o informada");
        }
        JsonObject registro = data.byKey("evidenciasCheckin", "CaminhoFoto", nome);
        if (registro == null) {
            registro = data.byKey("evidenciasInspecao", "CaminhoArquivo", nome);
        }
        if (registro == null || Json.str(registro, "Conteudo") == null) {
            return Response.text(404, "Imagem n\u00e3o encontrada: " + nome);
        }
        byte[] bytes = Base64.getDecoder().decode(Json.str(registro, "Conteudo"));
        if (nome.endsWith("4")) {
            return new Response(200, "video/mp4", bytes);
        }
        String formato = formato(bytes);
        BufferedImage imagem = formato == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (imagem == null) {
            return new Response(200, "application/octet-stream", bytes);
        }
        int altura = inteiro(request.query("altura"));
        int largura = inteiro(request.query("largura"));
        if ("S".equalsIgnoreCase(request.query("reduzido")) && altura > 0 && largura > 0
                && (imagem.getHeight() > altura || imagem.getWidth() > largura)) {
            double escala = Math.min((double) altura / imagem.getHeight(), (double) largura / imagem.getWidth());
            int w = Math.max(1, (int) Math.round(imagem.getWidth() * escala));
            int h = Math.max(1, (int) Math.round(imagem.getHeight() * escala));
            BufferedImage reduzida = new BufferedImage(w, h, "png".equals(formato) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = reduzida.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(imagem, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(reduzida, formato, out);
            bytes = out.toByteArray();
        }
        return new Response(200, "image/" + formato, bytes);
    }

    /** The image format of the bytes as ImageIO names it ("png", "jpeg"...), or null. */
    private static String formato(byte[] bytes) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> leitores = ImageIO.getImageReaders(in);
            return leitores.hasNext() ? leitores.next().getFormatName().toLowerCase(Locale.ROOT) : null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Service requests

    /**
     * buscarServicos {Filial, Descricao, CodigoModeloVeiculo, Chassi}: the services of the filial's
     * company ("servicosOficina") whose description holds the text (case and accents ignored) or
     * whose public code is the text, and that serve the vehicle model (no Modelos: every model).
     * QuantidadeItem is the service's standard time. None found: a user error.
     */
    private static Response buscarServicos(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String empresa = empresa(Json.str(Json.object(chamada, "Filial"), "CodigoFilial"));
        String descricao = Json.str(chamada, "Descricao");
        String modelo = Json.str(chamada, "CodigoModeloVeiculo");
        if (vazio(descricao)) {
            return erroServicos(Envelope.erro(ERRO_USUARIO, "Informe a descri\u00e7\u00e3o do servi\u00e7o."));
        }
        JsonArray servicos = new JsonArray();
        for (JsonObject s : data.find("servicosOficina", s -> empresa.equals(Json.str(s, "Empresa"))
                && (contem(Json.str(s, "Descricao"), descricao) || descricao.trim().equalsIgnoreCase(Json.str(s, "CodigoServicoPublico")))
                && atende(Json.array(s, "Modelos"), modelo))) {
            JsonObject servico = new JsonObject();
            servico.addProperty("CodigoServico", Json.str(s, "CodigoServico"));
            servico.addProperty("CodigoServicoPublico", Json.str(s, "CodigoServicoPublico"));
            servico.addProperty("Descricao", Json.str(s, "Descricao"));
            servico.addProperty("ValorUnitario", numero(s, "ValorUnitario"));
            servico.addProperty("QuantidadeItem", numero(s, "UnidadeTempo"));
            servicos.add(servico);
        }
        if (servicos.size() == 0) {
            return erroServicos(Envelope.erro(ERRO_USUARIO,
                    "Nenhum servi\u00e7o encontrado para \"" + descricao.trim() + "\"."));
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("Servicos", servicos);
        return Response.legacy(resposta);
    }

    /** A service search error still carries Servicos (empty), which the app's reader requires. */
    private static Response erroServicos(JsonObject erro) {
        erro.add("Servicos", new JsonArray());
        return Response.legacy(erro);
    }

    /**
     * Periodico/{empresa}/{revenda}/{contato} (GET): the periodic requests ("periodicosOficina")
     * due for the vehicle of the check-in of that contato: of its model (no Modelos: every model)
     * and whose mileage window holds the check-in's mileage. Without a check-in for the contato
     * (e.g. 0 for a walk-in not yet saved) model and mileage don't filter. Each carries its kit's
     * parts and services at their current prices.
     */
    private static Response periodico(Request request, Data data) {
        String empresa = request.param("empresa");
        String revenda = request.param("revenda");
        JsonObject checkin = checkinDoContato(data, empresa + "." + revenda, request.param("contato"));
        String modelo = checkin == null ? null : Json.str(veiculo(data, checkin), "CodigoModelo");
        int km = checkin == null ? -1 : quilometragem(data, checkin);

        JsonArray periodicos = new JsonArray();
        for (JsonObject p : data.find("periodicosOficina", p -> empresa.equals(Json.str(p, "Empresa")))) {
            if (checkin != null && (!atende(Json.array(p, "Modelos"), modelo)
                    || km < Json.integer(p, "KmMinimo", 0) || km > Json.integer(p, "KmMaximo", Integer.MAX_VALUE))) {
                continue;
            }
            JsonObject kit = data.first("kitsOficina", k -> empresa.equals(Json.str(k, "Empresa"))
                    && Json.str(k, "Kit") != null && Json.str(k, "Kit").equals(Json.str(p, "Kit")));
            JsonObject periodico = new JsonObject();
            periodico.addProperty("Descricao", Json.str(p, "Descricao"));
            periodico.addProperty("TipoServico", Json.str(p, "TipoServico"));
            periodico.addProperty("Kit", kit == null ? null : Json.integer(kit, "Kit", 0));
            itensKit(data, empresa, kit, periodico);
            periodicos.add(periodico);
        }
        return Response.json(periodicos);
    }

    /**
     * ObterKits {Empresa, Revenda, Descricao, Modelo, TipoServico, Cliente, Contato}: the kits of
     * the company whose description holds the text (empty: all), for the vehicle model and the
     * request's service type (a kit without Modelos or TiposServico fits any); parts and services
     * priced from the catalogues, each with its total, and the kit's total.
     */
    private static Response obterKits(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String empresa = Json.str(chamada, "Empresa");
        String descricao = Json.str(chamada, "Descricao");
        String modelo = Json.str(chamada, "Modelo");
        String tipoServico = Json.str(chamada, "TipoServico");
        JsonArray kits = new JsonArray();
        for (JsonObject k : data.find("kitsOficina", k -> empresa != null && empresa.equals(Json.str(k, "Empresa"))
                && (vazio(descricao) || contem(Json.str(k, "Descricao"), descricao))
                && atende(Json.array(k, "Modelos"), modelo) && atende(Json.array(k, "TiposServico"), tipoServico))) {
            JsonObject kit = new JsonObject();
            kit.addProperty("Kit", Json.integer(k, "Kit", 0));
            kit.addProperty("Descricao", Json.str(k, "Descricao"));
            kit.addProperty("ValorTotal", itensKit(data, empresa, k, kit));
            kits.add(kit);
        }
        return Response.json(kits);
    }

    /** Puts the kit's Pecas and Servicos (catalogue prices) into target; returns their total. */
    private static double itensKit(Data data, String empresa, JsonObject kit, JsonObject target) {
        JsonArray pecas = new JsonArray();
        JsonArray servicos = new JsonArray();
        double total = 0;
        if (kit != null) {
            for (JsonElement e : arrayOrEmpty(Json.array(kit, "Pecas"))) {
                JsonObject item = e.getAsJsonObject();
                JsonObject peca = data.first("pecasEstoque", p -> empresa.equals(Json.str(p, "Empresa"))
                        && Json.str(p, "ItemEstoque").equals(Json.str(item, "ItemEstoque")));
                if (peca == null) {
                    continue;
                }
                double quantidade = numero(item, "Quantidade");
                double valor = numero(peca, "ValorUnitario");
                JsonObject linha = new JsonObject();
                linha.addProperty("ItemEstoque", Json.integer(peca, "ItemEstoque", 0));
                linha.addProperty("ItemEstoquePublico", Json.str(peca, "ItemEstoquePub"));
                linha.addProperty("Quantidade", quantidade);
                linha.addProperty("ValorUnitario", valor);
                linha.addProperty("Descricao", Json.str(peca, "Descricao"));
                linha.addProperty("ValorTotal", arredonda(quantidade * valor));
                pecas.add(linha);
                total += quantidade * valor;
            }
            for (JsonElement e : arrayOrEmpty(Json.array(kit, "Servicos"))) {
                JsonObject item = e.getAsJsonObject();
                JsonObject servico = data.first("servicosOficina", s -> empresa.equals(Json.str(s, "Empresa"))
                        && Json.str(s, "CodigoServico").equals(Json.str(item, "Servico")));
                if (servico == null) {
                    continue;
                }
                double tempo = item.has("UnidadeTempo") ? numero(item, "UnidadeTempo") : numero(servico, "UnidadeTempo");
                double valor = numero(servico, "ValorUnitario");
                JsonObject linha = new JsonObject();
                linha.addProperty("Servico", Json.integer(servico, "CodigoServico", 0));
                linha.addProperty("MaoDeObra", Json.str(servico, "CodigoServicoPublico"));
                linha.addProperty("UnidadeTempo", tempo);
                linha.addProperty("ValorUnitario", valor);
                linha.addProperty("Descricao", Json.str(servico, "Descricao"));
                linha.addProperty("ValorTotal", arredonda(tempo * valor));
                servicos.add(linha);
                total += tempo * valor;
            }
        }
        target.add("Pecas", pecas);
        target.add("Servicos", servicos);
        return arredonda(total);
    }

    /**
     * Peca/Lista {Empresa, Revenda, NroCheckin, Descricao, ItemEstoquePub, PrecoSiteVW}: the parts
     * in stock of the company ("pecasEstoque") with that public code, or else whose description or
     * public code holds the text; the site price when PrecoSiteVW asks for it and the part has one.
     */
    private static Response buscarPeca(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String empresa = Json.str(chamada, "Empresa");
        String descricao = Json.str(chamada, "Descricao");
        String codigo = Json.str(chamada, "ItemEstoquePub");
        boolean precoSite = "true".equalsIgnoreCase(Json.str(chamada, "PrecoSiteVW"));
        JsonArray pecas = new JsonArray();
        for (JsonObject p : data.find("pecasEstoque", p -> empresa != null && empresa.equals(Json.str(p, "Empresa"))
                && (!vazio(codigo) ? codigo.trim().equalsIgnoreCase(Json.str(p, "ItemEstoquePub"))
                : !vazio(descricao) && (contem(Json.str(p, "Descricao"), descricao) || contem(Json.str(p, "ItemEstoquePub"), descricao))))) {
            JsonObject peca = new JsonObject();
            peca.addProperty("ItemEstoque", Json.integer(p, "ItemEstoque", 0));
            peca.addProperty("ItemEstoquePub", Json.str(p, "ItemEstoquePub"));
            peca.addProperty("Descricao", Json.str(p, "Descricao"));
            peca.addProperty("ValorUnitario", precoSite && p.has("ValorSite") ? numero(p, "ValorSite") : numero(p, "ValorUnitario"));
            peca.addProperty("QuantidadeDisponivel", numero(p, "QuantidadeDisponivel"));
            pecas.add(peca);
        }
        return Response.json(pecas);
    }

    // ---------------------------------------------------------------------------------------------
    // Sending: service orders, entry invoice, PDFs

    /**
     * ListaCategoriaOS {Empresa, Revenda, Contato, NroCheckin, TipoServicos}: the company's order
     * categories ("categoriasOS") that fit the service types of the check-in's requests (a
     * category without TiposServico fits any): those of Tipo "U" in ListaCategoriasOS, and those
     * of the order types E, I, G (warranty) and R in their own lists.
     */
    private static Response listaCategoriaOS(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String empresa = Json.str(chamada, "Empresa");
        JsonArray tipos = arrayOrEmpty(Json.array(chamada, "TipoServicos"));
        Map<String, JsonArray> listas = new LinkedHashMap<>();
        listas.put("U", new JsonArray());
        listas.put("E", new JsonArray());
        listas.put("I", new JsonArray());
        listas.put("R", new JsonArray());
        listas.put("G", new JsonArray());
        for (JsonObject c : data.find("categoriasOS", c -> empresa != null && empresa.equals(Json.str(c, "Empresa")))) {
            JsonArray daCategoria = Json.array(c, "TiposServico");
            boolean serve = daCategoria == null || daCategoria.size() == 0;
            for (JsonElement tipo : tipos) {
                serve |= tipo.isJsonPrimitive() && Json.contains(daCategoria, tipo.getAsString());
            }
            JsonArray lista = listas.get(Json.str(c, "Tipo"));
            if (serve && lista != null) {
                JsonObject categoria = new JsonObject();
                categoria.addProperty("CategoriaOS", Json.integer(c, "CategoriaOS", 0));
                categoria.addProperty("DesCategoria", Json.str(c, "DesCategoria"));
                lista.add(categoria);
            }
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("ListaCategoriasOS", listas.get("U"));
        resposta.add("ListaCategoriasOSExt", listas.get("E"));
        resposta.add("ListaCategoriasOSInt", listas.get("I"));
        resposta.add("ListaCategoriasOSRev", listas.get("R"));
        resposta.add("ListaCategoriasOSGar", listas.get("G"));
        return Response.json(resposta);
    }

    /** ObterPrioridadeVeiculo (GET): {ListaPrioridadeVeiculo: the "prioridadesVeiculo" records}. */
    private static Response obterPrioridadeVeiculo(Request request, Data data) {
        JsonObject resposta = new JsonObject();
        resposta.add("ListaPrioridadeVeiculo", data.list("prioridadesVeiculo").deepCopy());
        return Response.json(resposta);
    }

    /**
     * gravaOS {Contato, Categoria, Km, NroPrisma, NivelCombustivel, CorPrisma, DataHoraConclusao,
     * Filial, ValorVeiculo}: opens a service order (type "U") for the check-in of that contato, in
     * a category of the company, with a mileage, unless that check-in already has an open one.
     * Answer {Resposta, NroOs}.
     */
    private static Response gravaOS(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String codigoFilial = Json.str(Json.object(chamada, "Filial"), "CodigoFilial");
        if (vazio(codigoFilial)) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Filial n\u00e3o informada."));
        }
        String contato = Json.str(chamada, "Contato");
        JsonObject checkin = checkinDoContato(data, codigoFilial, contato);
        if (checkin == null) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Check-in do contato " + contato + " n\u00e3o encontrado."));
        }
        JsonObject categoria = categoria(data, empresa(codigoFilial), Json.integer(chamada, "Categoria", 0), "U");
        if (categoria == null) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Selecione a categoria da ordem de servi\u00e7o."));
        }
        int km = Json.integer(chamada, "Km", 0);
        if (km <= 0) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Informe a quilometragem do ve\u00edculo."));
        }
        JsonObject aberta = osAberta(data, codigoFilial, contato, "U");
        if (aberta != null) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "O contato " + contato + " j\u00e1 possui a ordem de servi\u00e7o "
                    + Json.str(aberta, "NroOs") + " aberta."));
        }
        JsonObject os = novaOs(data, codigoFilial, checkin, contato, "U", categoria);
        os.addProperty("Km", km);
        os.addProperty("NroPrisma", Json.integer(chamada, "NroPrisma", 0));
        os.addProperty("CorPrisma", Json.str(chamada, "CorPrisma"));
        os.addProperty("NivelCombustivel", Json.integer(chamada, "NivelCombustivel", 0));
        os.addProperty("DataConclusao", Json.str(chamada, "DataHoraConclusao"));
        os.addProperty("ValorVeiculo", numero(chamada, "ValorVeiculo"));
        data.add("ordensServico", os);

        JsonObject resposta = Envelope.ok();
        resposta.addProperty("NroOs", Json.integer(os, "NroOs", 0));
        return Response.legacy(resposta);
    }

    /**
     * GerarOSPorTipo (AberturaOS): opens one order per order type whose category id is given
     * (CategoriaOSExt, Int, Gar, Rev) for the check-in of the contato, with its mileage, prism,
     * fuel, conclusion date and time and priority. HTTP 412 with the message when no category is
     * given, a category is unknown, the check-in is not found, the conclusion is past or the
     * contato already has an open order of that type. Answer AberturaOSResposta, "" for the types
     * not opened.
     */
    private static Response gerarOSPorTipo(Request request, Data data) {
        JsonObject abertura = request.jsonObject();
        String codigoFilial = Json.str(abertura, "Empresa") + "." + Json.str(abertura, "Revenda");
        String contato = Json.str(abertura, "Contato");
        JsonObject checkin = checkinDoContato(data, codigoFilial, contato);
        if (checkin == null) {
            return erro412("Check-in do contato " + contato + " n\u00e3o encontrado.");
        }
        String[][] tipos = {{"CategoriaOSExt", "E", "NroOSExt"}, {"CategoriaOSInt", "I", "NroOSInt"},
                {"CategoriaOSGar", "G", "NroOSGar"}, {"CategoriaOSRev", "R", "NroOSRev"}};
        List<JsonObject> categorias = new ArrayList<>();
        for (String[] tipo : tipos) {
            int id = Json.integer(abertura, tipo[0], 0);
            JsonObject categoria = id == 0 ? null : categoria(data, Json.str(abertura, "Empresa"), id, tipo[1]);
            if (id != 0 && categoria == null) {
                return erro412("Categoria de OS " + id + " inv\u00e1lida.");
            }
            categorias.add(categoria);
            if (categoria != null && osAberta(data, codigoFilial, contato, tipo[1]) != null) {
                return erro412("O contato " + contato + " j\u00e1 possui ordem de servi\u00e7o aberta do tipo "
                        + Json.str(categoria, "DesCategoria") + ".");
            }
        }
        if (categorias.stream().allMatch(c -> c == null)) {
            return erro412("Selecione ao menos uma categoria de ordem de servi\u00e7o.");
        }
        if (Json.integer(abertura, "Kilometragem", 0) <= 0) {
            return erro412("Informe a quilometragem do ve\u00edculo.");
        }
        Date conclusao = data(Json.str(abertura, "HoraConclusao"), "yyyy-MM-dd'T'HH:mm:ss'Z'");
        if (conclusao == null || conclusao.before(new Date())) {
            return erro412("A previs\u00e3o de entrega deve ser uma data futura.");
        }

        JsonObject resposta = new JsonObject();
        resposta.addProperty("MensagemCliente", "");
        resposta.addProperty("TelaCheckListVeiculo", false);
        resposta.addProperty("CheckListVeiculoCodContato", inteiro(contato));
        resposta.addProperty("NroOS", "");
        for (int i = 0; i < tipos.length; i++) {
            String nro = "";
            if (categorias.get(i) != null) {
                JsonObject os = novaOs(data, codigoFilial, checkin, contato, tipos[i][1], categorias.get(i));
                os.addProperty("Km", Json.integer(abertura, "Kilometragem", 0));
                os.addProperty("NroPrisma", Json.integer(abertura, "NroPrisma", 0));
                os.addProperty("CorPrisma", Json.str(abertura, "CorPrisma"));
                os.addProperty("NivelCombustivel", Json.integer(abertura, "NivelCombustivel", 0));
                os.addProperty("DataConclusao", Json.str(abertura, "DataConclusao"));
                os.addProperty("HoraConclusao", Json.str(abertura, "HoraConclusao"));
                os.addProperty("PrioridadeVeiculo", Json.str(abertura, "PrioridadeVeiculo"));
                os.addProperty("ValorVeiculo", numero(abertura, "ValorVeiculo"));
                os.addProperty("CodigoUsuario", Json.str(abertura, "UsuarioLogado"));
                data.add("ordensServico", os);
                nro = Json.str(os, "NroOs");
            }
            resposta.addProperty(tipos[i][2], nro);
        }
        return Response.json(resposta);
    }

    /**
     * GeraNotaEntradaVeiculo {Empresa, Revenda, NroOs, ValorVeiculo, DigitarNFDescricaoLivre,
     * GerarNF, ...}: the entry invoice of the vehicle of an open order. HTTP 412 when the order is
     * unknown or the vehicle value is missing (MSG_VALOR_VEICULO); HTTP 208 with a
     * LinxDialogConfirmationModel to ask whether to issue the invoice (GerarNF) and, where the
     * company's "parametrosNotaEntrada" say so, whether to type a free description
     * (DigitarNFDescricaoLivre). Then 200 with the message: the invoice issued (kept in
     * "notasEntrada" and on the order) or not issued.
     */
    private static Response geraNotaEntradaVeiculo(Request request, Data data) {
        JsonObject parametros = request.jsonObject();
        String empresa = Json.str(parametros, "Empresa");
        String codigoFilial = empresa + "." + Json.str(parametros, "Revenda");
        int nroOs = Json.integer(parametros, "NroOs", 0);
        JsonObject os = data.first("ordensServico", o -> codigoFilial.equals(Json.str(o, "CodigoFilial"))
                && Json.integer(o, "NroOs", 0) == nroOs);
        if (os == null) {
            return texto412("Ordem de servi\u00e7o " + nroOs + " n\u00e3o encontrada.");
        }
        if (Json.str(os, "NotaEntrada") != null) {
            return Response.json(new JsonPrimitive("A nota fiscal de entrada N\u00ba " + Json.str(os, "NotaEntrada")
                    + " j\u00e1 foi gerada para a ordem de servi\u00e7o " + nroOs + "."));
        }
        double valor = numero(parametros, "ValorVeiculo");
        if (valor <= 0) {
            return texto412(MSG_VALOR_VEICULO);
        }
        String gerarNF = Json.str(parametros, "GerarNF");
        if (gerarNF == null) {
            return confirmacao("Deseja gerar a nota fiscal de entrada do ve\u00edculo da ordem de servi\u00e7o " + nroOs + "?", "GerarNF");
        }
        if (!Boolean.parseBoolean(gerarNF)) {
            os.addProperty("NotaEntradaRecusada", true);
            return Response.json(new JsonPrimitive("A nota fiscal de entrada n\u00e3o foi gerada para a ordem de servi\u00e7o " + nroOs + "."));
        }
        JsonObject parametrosEmpresa = data.byKey("parametrosNotaEntrada", "Empresa", empresa);
        String descricaoLivre = Json.str(parametros, "DigitarNFDescricaoLivre");
        if (descricaoLivre == null && parametrosEmpresa != null && "true".equals(Json.str(parametrosEmpresa, "PerguntaDescricaoLivre"))) {
            return confirmacao("Deseja digitar a descri\u00e7\u00e3o livre na nota fiscal de entrada?", "DigitarNFDescricaoLivre");
        }
        String serie = parametrosEmpresa == null ? "1" : Json.str(parametrosEmpresa, "SerieNotaFiscal");
        int numero = 0;
        for (JsonObject nota : data.find("notasEntrada", n -> empresa.equals(Json.str(n, "Empresa")))) {
            if (serie.equals(Json.str(nota, "SerieNotaFiscal"))) {
                numero = Math.max(numero, Json.integer(nota, "NumeroNotaFiscal", 0));
            }
        }
        numero = Math.max(numero + 1, parametrosEmpresa == null ? 1 : Json.integer(parametrosEmpresa, "ProximoNumero", 1));
        String tipoTransacao = parametrosEmpresa == null ? null : Json.str(parametrosEmpresa, "TipoTransacao");
        if (Boolean.parseBoolean(descricaoLivre) && Json.integer(parametros, "NumeroNotaFiscal", 0) > 0) {
            // The invoice the user typed keeps its own number, series and transaction type.
            numero = Json.integer(parametros, "NumeroNotaFiscal", 0);
            serie = Json.str(parametros, "SerieNotaFiscal");
            tipoTransacao = Json.str(parametros, "TipoTransacao");
        }
        JsonObject nota = new JsonObject();
        nota.addProperty("Empresa", empresa);
        nota.addProperty("Revenda", Json.str(parametros, "Revenda"));
        nota.addProperty("NumeroNotaFiscal", numero);
        nota.addProperty("SerieNotaFiscal", serie);
        nota.addProperty("TipoTransacao", tipoTransacao);
        nota.addProperty("NroOs", nroOs);
        nota.addProperty("Chassi", Json.str(os, "Chassi"));
        nota.addProperty("ValorVeiculo", valor);
        nota.addProperty("DescricaoLivre", Boolean.parseBoolean(descricaoLivre));
        data.add("notasEntrada", nota);
        os.addProperty("NotaEntrada", numero);
        os.addProperty("ValorVeiculo", valor);
        return Response.json(new JsonPrimitive("Nota fiscal de entrada N\u00ba " + numero + " s\u00e9rie " + serie
                + " gerada para a ordem de servi\u00e7o " + nroOs + "."));
    }

    /**
     * manterPdfCheckin {CodigoFilial, CodigoCheckin, Email, ListaEmails, Fotos, Solicitacoes,
     * Modelo, CheckOut}: writes the check-in's PDF (header, customer and vehicle, checklist, and the
     * requests and evidences when asked), keeps it in "pdfs" and, with Email, records the message
     * to the e-mails of ListaEmails (comma separated) in "emailsEnviados". Answer {Resposta, PdfUrl},
     * the path recuperarpdf serves.
     */
    private static Response manterPdfCheckin(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String codigoFilial = Json.str(chamada, "CodigoFilial");
        String codigoCheckin = Json.str(chamada, "CodigoCheckin");
        JsonObject checkin = checkin(data, codigoFilial, codigoCheckin);
        if (checkin == null) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Check-in " + codigoCheckin + " n\u00e3o encontrado."));
        }
        List<String> emails = new ArrayList<>();
        if ("true".equals(Json.str(chamada, "Email"))) {
            String lista = Json.str(chamada, "ListaEmails") == null ? "" : Json.str(chamada, "ListaEmails");
            for (String email : lista.split("[,;]")) {
                if (email.trim().isEmpty()) {
                    continue;
                }
                if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return Response.legacy(Envelope.erro(ERRO_USUARIO, "E-mail inv\u00e1lido: " + email.trim() + "."));
                }
                emails.add(email.trim());
            }
            if (emails.isEmpty()) {
                return Response.legacy(Envelope.erro(ERRO_USUARIO, "Informe ao menos um e-mail para o envio do check-in."));
            }
        }
        boolean checkout = "S".equals(Json.str(chamada, "CheckOut"));
        List<String> linhas = new ArrayList<>();
        linhas.add((checkout ? "Check-out" : "Check-in") + " de Oficina N\u00ba " + codigoCheckin + "   Filial " + codigoFilial);
        linhas.add("Agenda: " + texto(Json.str(checkin, "CodigoAgenda")) + "   Data: " + texto(Json.str(checkin, "DataHora")));
        JsonObject veiculo = veiculo(data, checkin);
        linhas.add("Cliente: " + texto(nomeCliente(data, checkin)));
        linhas.add("Ve\u00edculo: " + texto(Json.str(veiculo, "DescricaoModelo")) + "   Placa: " + texto(Json.str(veiculo, "Placa"))
                + "   Chassi: " + texto(Json.str(veiculo, "Chassi")));
        linhas.add("Km: " + quilometragem(data, checkin) + "   Combust\u00edvel: " + Json.integer(checkin, "NivelCombustivel", 0)
                + "/8   Prisma: " + Json.integer(checkin, "NumeroPrisma", 0) + " " + texto(Json.str(checkin, "CorPrisma")));
        linhas.add("Observa\u00e7\u00e3o: " + texto(Json.str(checkin, "Observacao")));
        linhas.add("");
        linhas.add("Checklist");
        for (JsonElement c : arrayOrEmpty(Json.array(checkin, "CodigosItemChecklistCategoria"))) {
            for (JsonElement i : arrayOrEmpty(Json.array(c.getAsJsonObject(), "Itens"))) {
                JsonObject item = i.getAsJsonObject();
                String situacao = "true".equals(Json.str(item, "Reparar")) ? "REPARAR" : "true".equals(Json.str(item, "Ok")) ? "OK" : "-";
                linhas.add("  " + texto(Json.str(item, "DescricaoItem") != null ? Json.str(item, "DescricaoItem")
                        : Json.str(item, "CodigoItemChecklist")) + ": " + situacao
                        + (vazio(Json.str(item, "Observacao")) ? "" : " (" + Json.str(item, "Observacao") + ")"));
            }
        }
        if ("true".equals(Json.str(chamada, "Solicitacoes"))) {
            linhas.add("");
            linhas.add("Solicita\u00e7\u00f5es");
            for (JsonElement s : arrayOrEmpty(Json.array(checkin, "Solicitacoes"))) {
                JsonObject solicitacao = s.getAsJsonObject();
                if ("true".equals(Json.str(solicitacao, "Excluida"))) {
                    continue;
                }
                linhas.add("  " + texto(Json.str(solicitacao, "DescricaoSolicitacao")) + "   R$ " + texto(Json.str(solicitacao, "ValorTotal")));
            }
        }
        if ("true".equals(Json.str(chamada, "Fotos"))) {
            List<JsonObject> evidencias = data.find("evidenciasCheckin", e -> codigoFilial.equals(Json.str(e, "CodigoFilial"))
                    && codigoCheckin.equals(Json.str(e, "CodigoCheckin")));
            linhas.add("");
            linhas.add("Evid\u00eancias: " + evidencias.size());
            for (JsonObject e : evidencias) {
                linhas.add("  " + Json.str(e, "SequenciaEvidencia") + " - parte " + Json.str(e, "CodigoParteVeiculo")
                        + ": " + texto(Json.str(e, "Observacao")) + " [" + Json.str(e, "CaminhoFoto") + "]");
            }
        }
        String caminho = "PDF/Checkin/" + codigoFilial + "/checkin_" + codigoCheckin + ".pdf";
        guardarPdf(data, caminho, Pdf.escrever(linhas));
        if (!emails.isEmpty()) {
            enviarEmail(data, emails, (checkout ? "Check-out" : "Check-in") + " " + codigoCheckin, caminho);
        }
        JsonObject resposta = Envelope.ok();
        resposta.addProperty("PdfUrl", caminho);
        return Response.legacy(resposta);
    }

    /**
     * ImpressaoOS {Filial, CodigoUsuario, NroOS, Contato, Email, ListaEmails}: writes the order's
     * PDF, keeps it in "pdfs", e-mails it when asked (ListaEmails separated by ";", blanks
     * skipped), and answers {Resposta, CaminhoArquivo}: the server path, "...\<filial>\<file>".
     */
    private static Response impressaoOS(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String codigoFilial = Json.str(Json.object(chamada, "Filial"), "CodigoFilial");
        int nroOs = Json.integer(chamada, "NroOS", 0);
        JsonObject os = data.first("ordensServico", o -> codigoFilial != null && codigoFilial.equals(Json.str(o, "CodigoFilial"))
                && Json.integer(o, "NroOs", 0) == nroOs);
        if (os == null) {
            return Response.legacy(Envelope.erro(ERRO_USUARIO, "Ordem de servi\u00e7o " + nroOs + " n\u00e3o encontrada."));
        }
        List<String> linhas = new ArrayList<>();
        linhas.add("Ordem de Servi\u00e7o N\u00ba " + nroOs + "   Filial " + codigoFilial);
        linhas.add("Categoria: " + texto(Json.str(os, "DesCategoria")) + "   Emiss\u00e3o: " + texto(Json.str(os, "DataEmissao")));
        linhas.add("Cliente: " + texto(Json.str(os, "NomeCliente")));
        linhas.add("Ve\u00edculo: " + texto(Json.str(os, "Modelo")) + "   Placa: " + texto(Json.str(os, "Placa"))
                + "   Chassi: " + texto(Json.str(os, "Chassi")));
        linhas.add("Km: " + Json.integer(os, "Km", 0) + "   Prisma: " + Json.integer(os, "NroPrisma", 0) + " " + texto(Json.str(os, "CorPrisma")));
        linhas.add("Previs\u00e3o de entrega: " + texto(Json.str(os, "DataConclusao")));
        JsonObject checkin = checkin(data, codigoFilial, Json.str(os, "NroCheckin"));
        if (checkin != null) {
            linhas.add("");
            linhas.add("Solicita\u00e7\u00f5es");
            for (JsonElement s : arrayOrEmpty(Json.array(checkin, "Solicitacoes"))) {
                JsonObject solicitacao = s.getAsJsonObject();
                if (!"true".equals(Json.str(solicitacao, "Excluida"))) {
                    linhas.add("  " + texto(Json.str(solicitacao, "DescricaoSolicitacao")) + "   R$ " + texto(Json.str(solicitacao, "ValorTotal")));
                }
            }
        }
        String caminho = PASTA_PDF + codigoFilial + "\\os_" + nroOs + ".pdf";
        guardarPdf(data, caminho, Pdf.escrever(linhas));
        if ("true".equals(Json.str(chamada, "Email"))) {
            List<String> emails = new ArrayList<>();
            for (String email : (Json.str(chamada, "ListaEmails") == null ? "" : Json.str(chamada, "ListaEmails")).split("[;,]")) {
                if (!email.trim().isEmpty() && !"null".equals(email.trim())) {
                    emails.add(email.trim());
                }
            }
            if (!emails.isEmpty()) {
                enviarEmail(data, emails, "Ordem de Servi\u00e7o " + nroOs, caminho);
            }
        }
        JsonObject resposta = Envelope.ok();
        resposta.addProperty("CaminhoArquivo", caminho);
        return Response.legacy(resposta);
    }

    /** recuperarpdf?PDFURL=<server path> (GET): the PDF kept under that path; 404 when none. */
    private static Response recuperarPdf(Request request, Data data) {
        String caminho = request.query("PDFURL");
        JsonObject pdf = caminho == null ? null : data.byKey("pdfs", "Caminho", caminho);
        if (pdf == null) {
            return Response.text(404, "PDF n\u00e3o encontrado: " + caminho);
        }
        return new Response(200, "application/pdf", Base64.getDecoder().decode(Json.str(pdf, "Conteudo")));
    }

    private static void guardarPdf(Data data, String caminho, byte[] pdf) {
        data.remove("pdfs", p -> caminho.equals(Json.str(p, "Caminho")));
        JsonObject registro = new JsonObject();
        registro.addProperty("Caminho", caminho);
        registro.addProperty("Conteudo", Base64.getEncoder().encodeToString(pdf));
        data.add("pdfs", registro);
    }

    private static void enviarEmail(Data data, List<String> para, String assunto, String anexo) {
        JsonObject email = new JsonObject();
        JsonArray destinatarios = new JsonArray();
        para.forEach(destinatarios::add);
        email.add("Para", destinatarios);
        email.addProperty("Assunto", assunto);
        email.addProperty("Anexo", anexo);
        data.add("emailsEnviados", email);
    }

    // ---------------------------------------------------------------------------------------------
    // Orders

    /** The next order number: one above the highest kept in "ordensServico". */
    private static JsonObject novaOs(Data data, String codigoFilial, JsonObject checkin, String contato, String tipo, JsonObject categoria) {
        int nro = 0;
        for (JsonObject o : data.find("ordensServico", o -> true)) {
            nro = Math.max(nro, Json.integer(o, "NroOs", 0));
        }
        JsonObject veiculo = veiculo(data, checkin);
        JsonObject os = new JsonObject();
        os.addProperty("CodigoFilial", codigoFilial);
        os.addProperty("NroOs", nro + 1);
        os.addProperty("TipoOS", tipo);
        os.addProperty("Contato", inteiro(contato));
        os.addProperty("NroCheckin", Json.integer(checkin, "CodigoCheckin", 0));
        os.addProperty("CodigoCliente", codigoCliente(data, checkin));
        os.addProperty("NomeCliente", nomeCliente(data, checkin));
        os.addProperty("Chassi", Json.str(veiculo, "Chassi"));
        os.addProperty("Placa", Json.str(veiculo, "Placa"));
        os.addProperty("Modelo", Json.str(veiculo, "DescricaoModelo"));
        os.addProperty("CategoriaOS", Json.integer(categoria, "CategoriaOS", 0));
        os.addProperty("DesCategoria", Json.str(categoria, "DesCategoria"));
        os.addProperty("DataEmissao", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()));
        os.addProperty("Situacao", "A");
        return os;
    }

    private static JsonObject osAberta(Data data, String codigoFilial, String contato, String tipo) {
        return data.first("ordensServico", o -> codigoFilial.equals(Json.str(o, "CodigoFilial"))
                && inteiro(contato) == Json.integer(o, "Contato", 0) && tipo.equals(Json.str(o, "TipoOS"))
                && "A".equals(Json.str(o, "Situacao")));
    }

    private static JsonObject categoria(Data data, String empresa, int id, String tipo) {
        return data.first("categoriasOS", c -> empresa != null && empresa.equals(Json.str(c, "Empresa"))
                && Json.integer(c, "CategoriaOS", 0) == id && tipo.equals(Json.str(c, "Tipo")));
    }

    // ---------------------------------------------------------------------------------------------
    // The check-in area's records

    /** The check-in of "checkins" with this filial (when the record names one) and code. */
    static JsonObject checkin(Data data, String codigoFilial, String codigoCheckin) {
        if (vazio(codigoCheckin) || inteiro(codigoCheckin) == 0) {
            return null;
        }
        return data.first("checkins", c -> inteiro(Json.str(c, "CodigoCheckin")) == inteiro(codigoCheckin) && daFilial(c, codigoFilial));
    }

    /** The check-in of "checkins" with this filial (when the record names one) and agenda code (the contato). */
    static JsonObject checkinDoContato(Data data, String codigoFilial, String contato) {
        if (vazio(contato) || inteiro(contato) == 0) {
            return null;
        }
        return data.first("checkins", c -> inteiro(Json.str(c, "CodigoAgenda")) == inteiro(contato) && daFilial(c, codigoFilial));
    }

    private static boolean daFilial(JsonObject checkin, String codigoFilial) {
        String filial = Json.str(checkin, "CodigoFilial");
        if (filial == null) {
            filial = Json.str(Json.object(checkin, "Filial"), "CodigoFilial");
        }
        return filial == null || filial.equals(codigoFilial);
    }

    /** The check-in's vehicle: the "veiculos" record of its chassis (ChassiManter), else its own VeiculoCliente. */
    private static JsonObject veiculo(Data data, JsonObject checkin) {
        JsonObject veiculo = data.byKey("veiculos", "Chassi", Json.str(checkin, "ChassiManter"));
        if (veiculo == null) {
            veiculo = Json.object(checkin, "VeiculoCliente");
        }
        return veiculo == null ? new JsonObject() : veiculo;
    }

    /** The check-in's mileage, else the vehicle's. */
    private static int quilometragem(Data data, JsonObject checkin) {
        int km = inteiro(Json.str(checkin, "Quilometragem"));
        return km > 0 ? km : inteiro(Json.str(veiculo(data, checkin), "Quilometragem"));
    }

    private static int codigoCliente(Data data, JsonObject checkin) {
        int codigo = inteiro(Json.str(checkin, "CodigoClienteManter"));
        return codigo != 0 ? codigo : inteiro(Json.str(veiculo(data, checkin), "CodigoCliente"));
    }

    /** The name of the check-in's customer ("clientes"), else its Proprietario. */
    private static String nomeCliente(Data data, JsonObject checkin) {
        JsonObject cliente = data.byKey("clientes", "CodigoCliente", String.valueOf(codigoCliente(data, checkin)));
        String nome = cliente == null ? null : Json.str(cliente, "NomeCliente");
        return nome != null ? nome : Json.str(checkin, "Proprietario");
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** HTTP 412 {MensagemDeErro, DetalhesDoErro}, as DMSErrorHandler reads it. */
    private static Response erro412(String mensagem) {
        JsonObject erro = new JsonObject();
        erro.addProperty("MensagemDeErro", mensagem);
        erro.addProperty("DetalhesDoErro", "");
        return Response.json(412, erro);
    }

    /** HTTP 412 with the message as a JSON string, as ApiLinxDMS.responseManager hands it to Linx412Exception. */
    private static Response texto412(String mensagem) {
        return Response.json(412, new JsonPrimitive(mensagem));
    }

    private static Response confirmacao(String texto, String informacoes) {
        JsonObject confirmacao = new JsonObject();
        confirmacao.addProperty("TextoDeConfirmacao", texto);
        confirmacao.addProperty("Funcao", 1);
        confirmacao.addProperty("InformacoesComplementares", informacoes);
        return Response.json(208, confirmacao);
    }

    /** The company of a filial code "empresa.revenda". */
    private static String empresa(String codigoFilial) {
        if (codigoFilial == null) {
            return "";
        }
        int ponto = codigoFilial.indexOf('.');
        return ponto < 0 ? codigoFilial : codigoFilial.substring(0, ponto);
    }

    /** True when the list is empty or absent, or holds the value. */
    private static boolean atende(JsonArray lista, String valor) {
        return lista == null || lista.size() == 0 || Json.contains(lista, valor);
    }

    /** True when text holds the search text, case and accents ignored. */
    static boolean contem(String texto, String busca) {
        return texto != null && busca != null && simples(texto).contains(simples(busca.trim()));
    }

    private static String simples(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
    }

    private static boolean vazio(String texto) {
        return texto == null || texto.trim().isEmpty();
    }

    private static String texto(String texto) {
        return texto == null ? "" : texto;
    }

    private static int inteiro(String texto) {
        if (vazio(texto)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(texto.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double numero(JsonObject object, String key) {
        String value = Json.str(object, key);
        if (vazio(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double arredonda(double valor) {
        return Math.round(valor * 100) / 100.0;
    }

    private static JsonArray arrayOrEmpty(JsonArray array) {
        return array == null ? new JsonArray() : array;
    }

    private static Date data(String texto, String formato) {
        if (texto == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formato, Locale.ROOT);
            sdf.setLenient(false);
            return sdf.parse(texto);
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // multipart/form-data

    /** One part of a multipart body: its file name (null for a field) and content. */
    private static final class Parte {
        final String arquivo;
        final byte[] conteudo;

        Parte(String arquivo, byte[] conteudo) {
            this.arquivo = arquivo;
            this.conteudo = conteudo;
        }
    }

    private static final Pattern NOME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern ARQUIVO = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * The parts of a multipart/form-data body by name, case ignored (the app lower-cases the first
     * letter while AdequacoesWSJava's flag is on); the boundary from the Content-Type.
     */
    private static Map<String, Parte> multipart(Request request) {
        Map<String, Parte> partes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String tipo = request.header("Content-Type");
        int i = tipo == null ? -1 : tipo.indexOf("boundary=");
        if (i < 0) {
            return partes;
        }
        byte[] delimitador = ("--" + tipo.substring(i + 9).trim().replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] corpo = request.body;
        int inicio = indexOf(corpo, delimitador, 0);
        while (inicio >= 0) {
            int cabecalho = inicio + delimitador.length;
            if (cabecalho + 1 < corpo.length && corpo[cabecalho] == '-' && corpo[cabecalho + 1] == '-') {
                break;
            }
            cabecalho += 2; // CRLF after the boundary
            int fimCabecalho = indexOf(corpo, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), cabecalho);
            int proximo = indexOf(corpo, delimitador, fimCabecalho < 0 ? cabecalho : fimCabecalho);
            if (fimCabecalho < 0 || proximo < 0) {
                break;
            }
            String cabecalhos = new String(corpo, cabecalho, fimCabecalho - cabecalho, StandardCharsets.ISO_8859_1);
            int fimConteudo = proximo - 2; // CRLF before the boundary
            byte[] conteudo = new byte[Math.max(0, fimConteudo - (fimCabecalho + 4))];
            System.arraycopy(corpo, fimCabecalho + 4, conteudo, 0, conteudo.length);
            Matcher nome = NOME.matcher(cabecalhos);
            Matcher arquivo = ARQUIVO.matcher(cabecalhos);
            if (nome.find()) {
                partes.put(nome.group(1), new Parte(arquivo.find() ? arquivo.group(1) : null, conteudo));
            }
            inicio = proximo;
        }
        return partes;
    }

    private static String texto(Map<String, Parte> partes, String nome) {
        Parte parte = partes.get(nome);
        return parte == null ? null : new String(parte.conteudo, StandardCharsets.ISO_8859_1);
    }

    private static int indexOf(byte[] corpo, byte[] busca, int de) {
        outer:
        for (int i = Math.max(0, de); i <= corpo.length - busca.length; i++) {
            for (int j = 0; j < busca.length; j++) {
                if (corpo[i + j] != busca[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------
    // PDF

    /** A small PDF writer: A4 pages of text lines in Helvetica (WinAnsi), 60 lines a page. */
    static final class Pdf {

        private Pdf() {
        }

        static byte[] escrever(List<String> linhas) {
            List<List<String>> paginas = new ArrayList<>();
            for (int i = 0; i < Math.max(1, linhas.size()); i += 60) {
                paginas.add(linhas.subList(Math.min(i, linhas.size()), Math.min(i + 60, linhas.size())));
            }
            List<String> objetos = new ArrayList<>();
            objetos.add("<< /Type /Catalog /Pages 2 0 R >>");
            StringBuilder kids = new StringBuilder();
            for (int p = 0; p < paginas.size(); p++) {
                kids.append(4 + 2 * p).append(" 0 R ");
            }
            objetos.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + paginas.size() + " >>");
            objetos.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
            for (int p = 0; p < paginas.size(); p++) {
                StringBuilder conteudo = new StringBuilder("BT /F1 10 Tf 40 800 Td 13 TL\n");
                for (String linha : paginas.get(p)) {
                    conteudo.append('(').append(escapar(linha)).append(") Tj T*\n");
                }
                conteudo.append("ET");
                objetos.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                        + (5 + 2 * p) + " 0 R >>");
                objetos.add("<< /Length " + conteudo.length() + " >>\nstream\n" + conteudo + "\nendstream");
            }
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            List<Integer> posicoes = new ArrayList<>();
            for (int i = 0; i < objetos.size(); i++) {
                posicoes.add(pdf.length());
                pdf.append(i + 1).append(" 0 obj\n").append(objetos.get(i)).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objetos.size() + 1).append("\n0000000000 65535 f \n");
            for (int posicao : posicoes) {
                pdf.append(String.format("%010d 00000 n \n", posicao));
            }
            pdf.append("trailer\n<< /Size ").append(objetos.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        /** Escapes (, ) and \ and writes other characters outside Latin-1 as "?". */
        private static String escapar(String linha) {
            StringBuilder out = new StringBuilder();
            for (char c : linha.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c > 0xFF) {
                    out.append('?');
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }
    }
}
