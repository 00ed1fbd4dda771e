/*
 * Sends the check-in and checkout requests: loading a check-in or checkout, saving a check-in,
 * sending PDFs, and loading the form fields or checklist items. Each method builds a JSON body,
 * usually from a request object but by hand for the field loads. It passes the body, the listener,
 * a Service.Operation and a progress message to a new PostTask and executes it. Serialisation
 * errors are printed and skipped, except in the two field-loading methods, which pass
 * JSONException to the caller.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.oficina.checkin.CarregarCheckinChamada;
import linx.lib.model.oficina.checkin.CarregarCheckoutChamada;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.checkin.ManterCheckinChamada;
import linx.lib.model.oficina.checkin.pdf.PdfCheckin;
import linx.lib.model.oficina.checkin.pdf.PdfCheckout;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinCheckoutTask {
    private static final String MSG_CARREGAR_CHECKIN = "Carregando checkin...";
    private static final String MSG_CARREGAR_CAMPOS = "Carregando campos do checkin...";
    private static final String MSG_CARREGAR_CAMPOS_HPE = "Carregando itens de Checklist...";
    private static final String MSG_CARREGAR_CHECKLIST_CHECKOUT = "Carregando checklist...";
    private static final String MSG_MANTER_CHECKIN_INCLUIR = "Iniciando o checkin...";
    private static final String MSG_MANTER_CHECKIN_ALTERAR = "Enviando o checkin...";
    private static final String MSG_ENVIAR_PDF = "Enviando PDF...";

    /**
     * Each field keeps the last task started by its method. Both PDF methods write to
     * enviarPdfTask, so a later PDF call replaces the earlier reference.
     */
    private PostTask carregarCheckinTask;
    private PostTask carregarCamposTask;
    private PostTask carregarCamposHpeTask;
    private PostTask carregarItensCheckoutTask;
    private PostTask manterCheckinTask;
    private PostTask enviarPdfTask;

    public void postTaskCarregarCheckin(Activity activity, OnPostTaskListener listener, Boolean incluir, String codigoAgenda, int codigoCheckin, Filial filial) {
        CarregarCheckinChamada chamada = new CarregarCheckinChamada();
        // When incluir is true, the agenda code is sent as null. A null incluir throws when it is
        // unboxed.
        chamada.setCodigoAgenda(incluir ? null : codigoAgenda);
        chamada.setCodigoCheckin(codigoCheckin);
        chamada.setFilial(filial);

        try {
            carregarCheckinTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.CARREGAR_CHECKIN, MSG_CARREGAR_CHECKIN);
            carregarCheckinTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskManterCheckin(Activity activity, OnPostTaskListener listener, Filial filial, String codigoUsuario, Boolean checkout, Checkin checkin, String modo) {
        ManterCheckinChamada chamada = new ManterCheckinChamada();
        chamada.setFilial(filial);
        chamada.setCodigoUsuario(codigoUsuario);
        chamada.setModo(modo);
        // true becomes "S" and false becomes an empty string. A null checkout throws when it is
        // unboxed.
        chamada.setCheckout(checkout ? "S" : "");
        chamada.setCheckin(checkin);

        try {
            // Only modo "A" gets the sending message. Any other value, including null, gets the
            // starting message, and "A".equals(...) does not throw on null.
            manterCheckinTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.MANTER_CHECKIN, "A".equals(modo) ? MSG_MANTER_CHECKIN_ALTERAR : MSG_MANTER_CHECKIN_INCLUIR);
            manterCheckinTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskEnviarPdfCheckin(Activity activity, OnPostTaskListener listener, PdfCheckin pdfCheckin) {
        try {
            enviarPdfTask = new PostTask(activity, listener, pdfCheckin.toJson().toString(), Service.Operation.MANTER_PDF_CHECKIN, MSG_ENVIAR_PDF);
            enviarPdfTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskEnviarPdfCheckout(Activity activity, OnPostTaskListener listener, PdfCheckout pdfCheckout) {
        try {
            // The checkout PDF is sent with the same MANTER_PDF_CHECKIN operation as the check-in
            // PDF. Only the payload type differs.
            enviarPdfTask = new PostTask(activity, listener, pdfCheckout.toJson().toString(), Service.Operation.MANTER_PDF_CHECKIN, MSG_ENVIAR_PDF);
            enviarPdfTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskCarregarCheckout(Activity activity, OnPostTaskListener listener, Filial filial, int codigoChekin) {
        CarregarCheckoutChamada chamada = new CarregarCheckoutChamada();
        chamada.setFilial(filial);
        chamada.setCodigoCheckin(codigoChekin);

        try {
            carregarItensCheckoutTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.CARREGAR_CHECKOUT, MSG_CARREGAR_CHECKLIST_CHECKOUT);
            carregarItensCheckoutTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, the JSONException reaches the caller. The Filial goes as its
     * CodigoFilial and Bandeira, as in the other requests.
     */
    public void postTaskCarregarCampos(Activity activity, OnPostTaskListener listener, Filial filial) throws JSONException {
        // The body is a single "Filial" key, built directly instead of through a request class.
        JSONObject json = new JSONObject();
        json.put("Filial", filial.toJsonObject());
        carregarCamposTask = new PostTask(activity, listener, json.toString(), Service.Operation.CARREGAR_CAMPOS_CHECKIN, MSG_CARREGAR_CAMPOS);
        carregarCamposTask.execute();
    }

    /**
     * Same body as postTaskCarregarCampos, but it uses the CARREGAR_CAMPOS_CHECKINVW operation and
     * the checklist message.
     */
    public void postTaskCarregarCamposHPE(Activity activity, OnPostTaskListener listener, Filial filial) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Filial", filial.toJsonObject());
        carregarCamposHpeTask = new PostTask(activity, listener, json.toString(), Service.Operation.CARREGAR_CAMPOS_CHECKINVW, MSG_CARREGAR_CAMPOS_HPE);
        carregarCamposHpeTask.execute();
    }
}
