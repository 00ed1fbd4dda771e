/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the service orders (tiles 7 and 15) and of the parts pick-lists (tile 16): order
 * search and valuation, the entry signature and the vehicle withdrawal, whether the entry invoice
 * may be issued and its free-description transaction types; the pick-lists' search, signature and
 * PDF. The orders are the "ordensServico" records (seed-os.json); the order's PDF (ImpressaoOS),
 * the entry invoice (GeraNotaEntradaVeiculo) and the PDF download (recuperarpdf) are the check-in
 * area's operations (CheckinEnvioOperations).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class OsOperations {

    static final String LEGACY = "/Services/ValorizacaoOs.dll/";
    static final String ROMANEIO = "/LinxDms/Mobile/Pecas/Romaneio/";

    private OsOperations() {
    }

    static void register(Routes routes) {
        routes.on("POST", LEGACY + "buscarOs", OsOperations::buscarOs);
        routes.on("POST", LEGACY + "carregarOs", OsOperations::carregarOs);
        routes.on("POST", "/LinxDms/Mobile/GravarAssinaturaAtendimento", OsOperations::gravarAssinaturaAtendimento);
        routes.on("POST", "/LinxDms/Mobile/GravaClienteRetirada", OsOperations::gravaClienteRetirada);
        routes.on("GET", "/LinxDms/Oficina/Parametros/ImprimeNFEntradaVeiculo/{empresa}/{revenda}/{cliente}",
                OsOperations::imprimeNFEntradaVeiculo);
        routes.on("GET", "/LinxDms/Faturamento/TipoTransacao/Entrada/DescricaoLivre", OsOperations::tiposDescricaoLivre);
        routes.on("POST", ROMANEIO + "ObterLista", OsOperations::obterRomaneios);
        routes.on("POST", ROMANEIO + "Assinatura", OsOperations::assinarRomaneio);
        routes.on("GET", ROMANEIO + "PDF/{empresa}/{revenda}/{romaneio}", OsOperations::pdfRomaneio);
    }

    /**
     * buscarOs {CodigoOs, NomeCliente, Placa, Chassi, Status, Filial, IntervaloResultado}: the
     * branch's orders whose number equals CodigoOs, name contains NomeCliente, plate and chassis
     * contain Placa and Chassi (blank: any), with Status "A" open, "E" closed, "" both; the page
     * from Inicio (1-based) of Quantidade rows, newest first, and TotalRegistros.
     */
    private static Response buscarOs(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String codigoFilial = Json.str(Json.object(chamada, "Filial"), "CodigoFilial");
        String codigoOs = texto(chamada, "CodigoOs");
        String nome = texto(chamada, "NomeCliente").toUpperCase();
        String placa = texto(chamada, "Placa").toUpperCase();
        String chassi = texto(chamada, "Chassi").toUpperCase();
        String status = texto(chamada, "Status");
        List<JsonObject> achadas = data.find("ordensServico", o -> codigoFilial != null && codigoFilial.equals(Json.str(o, "CodigoFilial"))
                && (codigoOs.isEmpty() || codigoOs.equals(Json.str(o, "NroOs")))
                && texto(o, "NomeCliente").toUpperCase().contains(nome)
                && texto(o, "Placa").toUpperCase().contains(placa)
                && texto(o, "Chassi").toUpperCase().contains(chassi)
                && (status.isEmpty() || status.equals(status(o))));
        achadas.sort((a, b) -> Json.integer(b, "NroOs", 0) - Json.integer(a, "NroOs", 0));
        JsonObject intervalo = Json.object(chamada, "IntervaloResultado");
        int inicio = Math.max(1, Json.integer(intervalo, "Inicio", 1));
        int quantidade = Json.integer(intervalo, "Quantidade", achadas.size());
        JsonArray ordens = new JsonArray();
        for (int i = inicio - 1; i < Math.min(achadas.size(), inicio - 1 + quantidade); i++) {
            JsonObject os = achadas.get(i);
            JsonObject ordem = new JsonObject();
            ordem.addProperty("CodigoOs", Json.str(os, "NroOs"));
            ordem.addProperty("NomeCliente", texto(os, "NomeCliente"));
            ordem.addProperty("NomeConsultor", texto(os, "NomeConsultor"));
            ordem.addProperty("Placa", texto(os, "Placa"));
            ordem.addProperty("Veiculo", texto(os, "Modelo"));
            ordem.addProperty("AnoFabricacaoModelo", texto(os, "AnoFabricacaoModelo"));
            ordem.addProperty("Total", total(os).setScale(2).toPlainString().replace('.', ','));
            ordem.addProperty("Chassi", texto(os, "Chassi"));
            ordem.addProperty("Cliente", Json.str(os, "CodigoCliente"));
            ordem.addProperty("CodigoCliente", Json.str(os, "CodigoCliente"));
            ordem.addProperty("Status", status(os));
            ordens.add(ordem);
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("OrdensServico", ordens);
        resposta.addProperty("TotalRegistros", achadas.size());
        return Response.legacy(resposta);
    }

    /**
     * carregarOs {CodigoOs, Filial, Usuario}: the order's valuation, {OrdemServicoDetalhada:
     * DataEmissao, TelefoneCliente, EnderecoCliente, Reclamacoes, Franquia, IcmsRetido} (zero when
     * the order has none), values in "1.234,50" form; a user error when the branch has no such order.
     */
    private static Response carregarOs(Request request, Data data) {
        JsonObject chamada = request.jsonObject();
        String codigoFilial = Json.str(Json.object(chamada, "Filial"), "CodigoFilial");
        JsonObject os = ordem(data, codigoFilial, texto(chamada, "CodigoOs"));
        if (os == null) {
            return Response.legacy(Envelope.erro(CheckinEnvioOperations.ERRO_USUARIO,
                    "Ordem de servi\u00e7o " + texto(chamada, "CodigoOs") + " n\u00e3o encontrada."));
        }
        JsonObject detalhada = new JsonObject();
        detalhada.addProperty("DataEmissao", texto(os, "DataEmissao"));
        detalhada.addProperty("TelefoneCliente", texto(os, "TelefoneCliente"));
        detalhada.addProperty("EnderecoCliente", texto(os, "EnderecoCliente"));
        JsonArray reclamacoes = Json.array(os, "Reclamacoes");
        detalhada.add("Reclamacoes", reclamacoes == null ? new JsonArray() : reclamacoes.deepCopy());
        for (String chave : new String[]{"Franquia", "IcmsRetido"}) {
            JsonObject total = Json.object(os, chave);
            if (total == null) {
                total = new JsonObject();
                total.addProperty("ValorDesconto", "0,00");
                total.addProperty("ValorImposto", "0,00");
                total.addProperty("TotalItem", "0,00");
            }
            detalhada.add(chave, total.deepCopy());
        }
        JsonObject resposta = Envelope.ok();
        resposta.add("OrdemServicoDetalhada", detalhada);
        return Response.legacy(resposta);
    }

    /**
     * GravarAssinaturaAtendimento {Empresa, Revenda, Contato, NroOs, Foto, Checkout}: keeps the
     * signature (Base64 PNG) of the order's entry, or of its withdrawal with Checkout, in
     * "assinaturasOs" (replacing an earlier one of the same kind). HTTP 412 for an unknown order or
     * a blank signature.
     */
    private static Response gravarAssinaturaAtendimento(Request request, Data data) {
        JsonObject parametros = request.jsonObject();
        String codigoFilial = Json.str(parametros, "Empresa") + "." + Json.str(parametros, "Revenda");
        String nroOs = Json.str(parametros, "NroOs");
        if (ordem(data, codigoFilial, nroOs) == null) {
            return Response.json(412, new JsonPrimitive("Ordem de servi\u00e7o " + nroOs + " n\u00e3o encontrada."));
        }
        String foto = texto(parametros, "Foto");
        if (foto.isEmpty()) {
            return Response.json(412, new JsonPrimitive("Assinatura n\u00e3o informada."));
        }
        Base64.getMimeDecoder().decode(foto);
        boolean checkout = "true".equals(Json.str(parametros, "Checkout"));
        data.remove("assinaturasOs", a -> codigoFilial.equals(Json.str(a, "CodigoFilial")) && nroOs.equals(Json.str(a, "NroOs"))
                && checkout == "true".equals(Json.str(a, "Checkout")));
        JsonObject assinatura = new JsonObject();
        assinatura.addProperty("CodigoFilial", codigoFilial);
        assinatura.addProperty("NroOs", Integer.parseInt(nroOs));
        assinatura.addProperty("Contato", Json.str(parametros, "Contato"));
        assinatura.addProperty("Checkout", checkout);
        assinatura.addProperty("Foto", foto);
        data.add("assinaturasOs", assinatura);
        return new Response(200, "application/json; charset=UTF-8", new byte[0]);
    }

    /**
     * GravaClienteRetirada {Empresa, Revenda, NroOs, NomeRetiradaCheckout,
     * DocumentoRetiradaCheckout}: who takes the vehicle away, kept on the order and in
     * "retiradasOs". HTTP 412 for an unknown order or a blank name or document.
     */
    private static Response gravaClienteRetirada(Request request, Data data) {
        JsonObject parametros = request.jsonObject();
        String codigoFilial = Json.str(parametros, "Empresa") + "." + Json.str(parametros, "Revenda");
        String nroOs = Json.str(parametros, "NroOs");
        JsonObject os = ordem(data, codigoFilial, nroOs);
        if (os == null) {
            return Response.json(412, new JsonPrimitive("Ordem de servi\u00e7o " + nroOs + " n\u00e3o encontrada."));
        }
        String nome = texto(parametros, "NomeRetiradaCheckout");
        String documento = texto(parametros, "DocumentoRetiradaCheckout");
        if (nome.isEmpty() || documento.isEmpty()) {
            return Response.json(412, new JsonPrimitive("Informe o nome e o documento de quem retira o ve\u00edculo."));
        }
        os.addProperty("NomeRetiradaCheckout", nome);
        os.addProperty("DocumentoRetiradaCheckout", documento);
        JsonObject retirada = new JsonObject();
        retirada.addProperty("CodigoFilial", codigoFilial);
        retirada.addProperty("NroOs", Integer.parseInt(nroOs));
        retirada.addProperty("NomeRetiradaCheckout", nome);
        retirada.addProperty("DocumentoRetiradaCheckout", documento);
        data.add("retiradasOs", retirada);
        return new Response(200, "application/json; charset=UTF-8", new byte[0]);
    }

    /**
     * ImprimeNFEntradaVeiculo/{empresa}/{revenda}/{cliente}: true when the company issues entry
     * invoices ("parametrosNotaEntrada") and the customer has an open order at the branch that has
     * none yet.
     */
    private static Response imprimeNFEntradaVeiculo(Request request, Data data) {
        String empresa = request.param("empresa");
        String codigoFilial = empresa + "." + request.param("revenda");
        String cliente = request.param("cliente");
        boolean imprime = data.byKey("parametrosNotaEntrada", "Empresa", empresa) != null
                && data.first("ordensServico", o -> codigoFilial.equals(Json.str(o, "CodigoFilial"))
                && cliente.equals(Json.str(o, "CodigoCliente")) && "A".equals(status(o))
                && Json.str(o, "NotaEntrada") == null) != null;
        return Response.json(new JsonPrimitive(imprime));
    }

    /** Faturamento/TipoTransacao/Entrada/DescricaoLivre: the entry transaction types offered for a typed invoice. */
    private static Response tiposDescricaoLivre(Request request, Data data) {
        JsonArray tipos = new JsonArray();
        for (JsonObject tipo : data.find("tiposTransacaoEntrada", t -> "true".equals(Json.str(t, "DescricaoLivre")))) {
            JsonObject combo = new JsonObject();
            combo.addProperty("TipoTransacao", Json.str(tipo, "TipoTransacao"));
            combo.addProperty("DesTipoTransacao", Json.str(tipo, "DesTipoTransacao"));
            tipos.add(combo);
        }
        return Response.json(tipos);
    }

    /**
     * Romaneio/ObterLista {Empresa, Revenda, NroOs, Romaneio, DataRequisicao}: the branch's
     * pick-lists of that order, number and day (each null: any), newest first.
     */
    private static Response obterRomaneios(Request request, Data data) {
        JsonObject parametros = request.jsonObject();
        String empresa = Json.str(parametros, "Empresa");
        String revenda = Json.str(parametros, "Revenda");
        String nroOs = Json.str(parametros, "NroOs");
        String romaneio = Json.str(parametros, "Romaneio");
        String dia = Json.str(parametros, "DataRequisicao") == null ? null : Json.str(parametros, "DataRequisicao").substring(0, 10);
        List<JsonObject> achados = data.find("romaneios", r -> String.valueOf(empresa).equals(Json.str(r, "Empresa"))
                && String.valueOf(revenda).equals(Json.str(r, "Revenda"))
                && (nroOs == null || nroOs.equals(Json.str(r, "NroOs")))
                && (romaneio == null || romaneio.equals(Json.str(r, "Romaneio")))
                && (dia == null || texto(r, "DataRequisicao").startsWith(dia)));
        achados.sort((a, b) -> texto(b, "DataRequisicao").compareTo(texto(a, "DataRequisicao")));
        JsonArray lista = new JsonArray();
        for (JsonObject r : achados) {
            JsonObject item = new JsonObject();
            for (String chave : new String[]{"Empresa", "Revenda", "Romaneio", "NroOs", "DataRequisicao", "NomeCliente", "PossuiAssinatura"}) {
                item.add(chave, Json.get(r, chave));
            }
            lista.add(item);
        }
        return Response.json(lista);
    }

    /**
     * Romaneio/Assinatura {Empresa, Revenda, Romaneio, Assinatura}: signs an unsigned pick-list
     * with the Base64 PNG; answers a message. HTTP 412 when it is unknown, already signed or the
     * signature is blank.
     */
    private static Response assinarRomaneio(Request request, Data data) {
        JsonObject parametros = request.jsonObject();
        JsonObject romaneio = romaneio(data, Json.str(parametros, "Empresa"), Json.str(parametros, "Revenda"), Json.str(parametros, "Romaneio"));
        if (romaneio == null) {
            return Response.json(412, new JsonPrimitive("Romaneio " + Json.str(parametros, "Romaneio") + " n\u00e3o encontrado."));
        }
        if ("true".equals(Json.str(romaneio, "PossuiAssinatura"))) {
            return Response.json(412, new JsonPrimitive("O romaneio " + Json.str(romaneio, "Romaneio") + " j\u00e1 est\u00e1 assinado."));
        }
        String assinatura = texto(parametros, "Assinatura");
        if (assinatura.isEmpty()) {
            return Response.json(412, new JsonPrimitive("Assinatura n\u00e3o informada."));
        }
        Base64.getMimeDecoder().decode(assinatura);
        romaneio.addProperty("Assinatura", assinatura);
        romaneio.addProperty("PossuiAssinatura", true);
        return Response.json(new JsonPrimitive("Romaneio " + Json.str(romaneio, "Romaneio") + " assinado."));
    }

    /**
     * Romaneio/PDF/{empresa}/{revenda}/{romaneio}: writes the pick-list's PDF (with whether it is
     * signed), keeps it in "pdfs" for recuperarpdf and answers its server path,
     * "...\romaneio_<n>\romaneio_<n>.pdf". HTTP 412 for an unknown pick-list.
     */
    private static Response pdfRomaneio(Request request, Data data) {
        JsonObject romaneio = romaneio(data, request.param("empresa"), request.param("revenda"), request.param("romaneio"));
        if (romaneio == null) {
            return Response.json(412, new JsonPrimitive("Romaneio " + request.param("romaneio") + " n\u00e3o encontrado."));
        }
        String numero = Json.str(romaneio, "Romaneio");
        List<String> linhas = new ArrayList<>();
        linhas.add("Romaneio de Pe\u00e7as N\u00ba " + numero + "   O.S. " + texto(romaneio, "NroOs"));
        linhas.add("Cliente: " + texto(romaneio, "NomeCliente") + "   Requisi\u00e7\u00e3o: " + texto(romaneio, "DataRequisicao"));
        JsonArray itens = Json.array(romaneio, "Itens");
        for (JsonElement item : itens == null ? new JsonArray() : itens) {
            linhas.add("  " + item.getAsString());
        }
        linhas.add("Assinado: " + ("true".equals(Json.str(romaneio, "PossuiAssinatura")) ? "Sim" : "N\u00e3o"));
        String caminho = CheckinEnvioOperations.PASTA_PDF + "romaneio_" + numero + "\\romaneio_" + numero + ".pdf";
        data.remove("pdfs", p -> caminho.equals(Json.str(p, "Caminho")));
        JsonObject pdf = new JsonObject();
        pdf.addProperty("Caminho", caminho);
        pdf.addProperty("Conteudo", Base64.getEncoder().encodeToString(CheckinEnvioOperations.Pdf.escrever(linhas)));
        data.add("pdfs", pdf);
        return Response.json(new JsonPrimitive(caminho));
    }

    private static JsonObject ordem(Data data, String codigoFilial, String nroOs) {
        return data.first("ordensServico", o -> codigoFilial != null && codigoFilial.equals(Json.str(o, "CodigoFilial"))
                && nroOs != null && nroOs.equals(Json.str(o, "NroOs")));
    }

    private static JsonObject romaneio(Data data, String empresa, String revenda, String numero) {
        return data.first("romaneios", r -> String.valueOf(empresa).equals(Json.str(r, "Empresa"))
                && String.valueOf(revenda).equals(Json.str(r, "Revenda")) && String.valueOf(numero).equals(Json.str(r, "Romaneio")));
    }

    /** "A" for an open order, "E" for any other. */
    private static String status(JsonObject os) {
        return "A".equals(Json.str(os, "Situacao")) ? "A" : "E";
    }

    /** The order's total: the TotalItem of every part and service of its complaints (values in "1.234,50" form). */
    private static BigDecimal total(JsonObject os) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray reclamacoes = Json.array(os, "Reclamacoes");
        for (JsonElement r : reclamacoes == null ? new JsonArray() : reclamacoes) {
            for (String lista : new String[]{"Pecas", "Servicos"}) {
                JsonArray itens = Json.array(r.getAsJsonObject(), lista);
                for (JsonElement item : itens == null ? new JsonArray() : itens) {
                    total = total.add(new BigDecimal(texto(item.getAsJsonObject(), "TotalItem").replace(".", "").replace(',', '.')));
                }
            }
        }
        return total;
    }

    private static String texto(JsonObject object, String key) {
        String value = Json.str(object, key);
        return value == null ? "" : value.trim();
    }
}
