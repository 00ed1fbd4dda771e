/*
 * Keeps the logged-in user's notifications in the local database and mirrors them into a menu
 * item's submenu. Each method first rebuilds a RespostaLogin from the data stored for the
 * "efetuarLogin" operation to get the user code. Adding an entry or marking entries as read
 * changes the database and, in the variants given a MenuItem, then rebuilds the submenu through
 * carregarNotificacoes.
 */
package linx.lib.util;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.List;

import linx.lib.db.DatabaseManager;
import linx.lib.model.general.Notificacao;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;

import org.json.JSONException;

public class NotificacaoController {

    // Métodos
    public static void carregarNotificacoes(DatabaseManager db, MenuItem menuItem) throws JSONException {

        ValidadeOperacao operacao = db.getValidadeOperacaoByOperacao("efetuarLogin");
        RespostaLogin respostaLogin = new RespostaLogin(operacao.getDados());

        SubMenu notificacoes = menuItem.getSubMenu();
        // Cleared first so that repeated loads replace the entries instead of appending
        // duplicates.
        notificacoes.clear();

        List<Notificacao> listahistorico = db.carregarTodasNotificacoes(respostaLogin.getUsuario().getCodigoUsuario());
        int cont = 0;
        int qtdNovas = 0;
        if (listahistorico != null && listahistorico.size() > 0) {
            for (Notificacao notificacao : listahistorico) {

                // Only the first five entries in list order are shown; every later one is deleted
                // from the database, so 7 stored notifications leave 5 shown and 5 kept.
                if (cont < 5) {
                    notificacoes.add(notificacao.getNotificacao());
                    cont++;

                    // The unread count covers only the displayed entries.
                    if (!notificacao.isLida()) qtdNovas++;

                } else {

                    // Se o número de notificações for maior do que 5...
                    // Apaga todas exceto as 5 primeiras da lista
                    db.removerNoficiacao(notificacao);

                }
            }


        } else {

            // Shown when the list is null or empty; qtdNovas stays 0, so the title has no count.
            notificacoes.add("Não há notificações a serem exibidas");
        }
        // For example, 3 unread among the five shown gives "Notificações (3)".
        if (qtdNovas > 0) menuItem.setTitle("Notificações (" + qtdNovas + ")");
        else menuItem.setTitle("Notificações");
    }

    public static void marcarNotificacoesComoLidas(DatabaseManager db, MenuItem menuItem) throws JSONException {
        ValidadeOperacao operacao = db.getValidadeOperacaoByOperacao("efetuarLogin");
        RespostaLogin respostaLogin = new RespostaLogin(operacao.getDados());

        db.marcarTodasNofificacoesComoLidas(respostaLogin.getUsuario().getCodigoUsuario());
        // Reloading makes the title drop its unread count.
        carregarNotificacoes(db, menuItem);
    }

    public static void adicionarNotificacao(DatabaseManager db, MenuItem menuItem, String notificacao) throws JSONException {
        ValidadeOperacao operacao = db.getValidadeOperacaoByOperacao("efetuarLogin");
        RespostaLogin respostaLogin = new RespostaLogin(operacao.getDados());

        Notificacao novaNotificacao = new Notificacao();
        novaNotificacao.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
        novaNotificacao.setNotificacao(notificacao);
        novaNotificacao.setLida(false);

        db.inserirNotificacao(novaNotificacao);
        carregarNotificacoes(db, menuItem);
    }

    /**
     * Without a MenuItem the submenu is not refreshed until carregarNotificacoes runs again.
     */
    public static void adicionarNotificacao(DatabaseManager db, String notificacao) throws JSONException {
        ValidadeOperacao operacao = db.getValidadeOperacaoByOperacao("efetuarLogin");
        RespostaLogin respostaLogin = new RespostaLogin(operacao.getDados());

        Notificacao novaNotificacao = new Notificacao();
        novaNotificacao.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
        novaNotificacao.setNotificacao(notificacao);
        novaNotificacao.setLida(false);

        db.inserirNotificacao(novaNotificacao);
    }
}
