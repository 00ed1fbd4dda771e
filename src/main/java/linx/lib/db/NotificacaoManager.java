package linx.lib.db;

import java.util.List;

import linx.lib.model.general.Notificacao;

/**
 * Notifications are read and marked as read per codigoUsuario; PushNotificationManager reuses
 * these method names with a different parameter type.
 */
public interface NotificacaoManager {

    /**
     * Insere uma notificacao na base.
     *
     * @return Id da notificacao inserida.
     */
    public long inserirNotificacao(final Notificacao notificacao);

    /**
     * Busca todas as notificacoes do usuario na base.
     *
     * @return Lista de notificacoes.
     */
    public List<Notificacao> carregarTodasNotificacoes(final String codigoUsuario);

    /**
     * Marca todas as notificacoes do usuario na base como lidas.
     */
    public void marcarTodasNofificacoesComoLidas(final String codigoUsuario);

    /**
     * Remove uma notificacao da base.
     */
    public void removerNoficiacao(Notificacao notificacao);

}
