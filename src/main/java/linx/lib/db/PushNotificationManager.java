package linx.lib.db;

import linx.lib.model.general.PushNotification;

public interface PushNotificationManager {

    /**
     * Insere uma notificacao na base.
     *
     * @return Id da notificacao inserida.
     */
    public long inserirNotificacao(final PushNotification notificacao);

    /**
     * Remove uma notificacao da base.
     */
    public void removerNoficiacao(PushNotification notificacao);

    /**
     * True when a notification with this remote id is already stored.
     */
    public boolean existeNotificacao(long idRemoto);

}
