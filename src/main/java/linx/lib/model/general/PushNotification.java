/*
 * Records whether a user, identified by codigoUsuario, has been notified. The two-argument
 * constructor sets both fields, and the empty one leaves them at their defaults.
 */
package linx.lib.model.general;

public class PushNotification extends ModelBase{

	private boolean notificada;
	private String codigoUsuario;
	
	public boolean isNotificada() {
		return notificada;
	}
	
	public void setNotificada(boolean notificada) {
		this.notificada = notificada;
	}
	
	public String getCodigoUsuario() {
		return codigoUsuario;
	}
	
	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}
	
	public PushNotification(boolean status, String codigoUsuario) {
		this.notificada = status;
		this.codigoUsuario = codigoUsuario;
	}

	public PushNotification() {
	}
	
}
