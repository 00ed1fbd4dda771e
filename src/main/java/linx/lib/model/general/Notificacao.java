/*
 * Plain model of a notification: its text, the user code it belongs to and a read flag, on top of
 * what ModelBase supplies.
 */
package linx.lib.model.general;

public class Notificacao extends ModelBase{

	private String notificacao;
	private String codigoUsuario;
	/**
	 * False until setLida(true) is called, since a new instance gets the boolean default.
	 */
	private boolean lida;
	
	public String getNotificacao() {
		return notificacao;
	}

	public void setNotificacao(String notificacao) {
		this.notificacao = notificacao;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public boolean isLida() {
		return lida;
	}

	public void setLida(boolean lida) {
		this.lida = lida;
	}
}
