/*
 * Holds a user-facing error: the message and tip of an Erro constant, an optional complement and
 * the underlying exception. It is not a Throwable. A single static instance serves as a
 * pending-error slot that code fills with setException. ErrorHandler then reads the slot, shows
 * its texts and clears it. The Erro enum holds a fixed Portuguese message and troubleshooting tip
 * for each known connection or configuration failure.
 */
package linx.lib.util;

import android.content.Context;

public class LDMException {
	
	/**
	 * One process-wide slot with no synchronization. It holds one pending error at a time, and a
	 * second setException replaces the first.
	 */
	private static LDMException exception;
	private Exception excecaoInterna;
	
	private String mensagem;
	private String dica;
	private String complemento;
	
	/**
	 * context isn't read. erro must be non-null. Its texts are copied now, so later Erro setter
	 * calls don't change this instance.
	 */
	public LDMException(Context context, Erro erro, Exception e, String complemento){
		excecaoInterna = e;
		mensagem 		  = erro.getMsg();
		dica			  = erro.getDica();
		this.complemento	  = complemento;
	}
	
	public static LDMException getException(){
		return exception;
	}
	
	public static void setException(LDMException exception) {
		LDMException.exception = exception;
	}
	
	public Exception getExcecaoInterna() {
		return excecaoInterna;
	}

	public void setExcecaoInterna(Exception excecaoInterna) {
		this.excecaoInterna = excecaoInterna;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getDica() {
		return dica;
	}
	
	public void setDica(String dica) {
		this.dica = dica;
	}
	
	public String getComplemento() {
		return complemento;
	}
	
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	private static int 		msgConexaoRecusada,  dicaConexaoRecusada;
	private static int 		msgSemRota,  dicaSemRota;
	private static int 		msgSemConexao,  dicaSemConexao;
	private static int 		msgServicoNaoEncontrado,  dicaServicoNaoEncontrado;
	private static int 		msgEnderecoNaoEncontrado,  dicaEnderecoNaoEncontrado;
	private static int 		msgSemDms, dicaSemDms;
	private static int 		msgSemDmsConfiguracao, dicaSemDmsConfiguracao;
	
	/**
	 * Each constant pairs a short title (msg) with a longer tip (dica) that ErrorHandler shows as
	 * the dialog title and body.
	 */
	public enum Erro{
		CONEXAO_RECUSADA (
				"Conexão recusada.", 
				"A conexão com o servidor foi recusada.\n\n" +
				"Verifique:\n\n" +
				"- se os parâmetros de configuração de rede estão corretos;\n\n" +
				"- se o Tomcat ou o IIS está ativo no servidor."),
	
		SEM_ROTA (
				"Sem rota para o servidor.",
				"O Linx DMS Mobile não pôde encontrar uma rota ao servidor desejado.\n\n" +
				"Verifique:\n\n" +
				"- se os parâmetros de configuração de rede estão corretos."),
				
		SEM_CONEXAO (
				"Sem conexão com a rede.", 
				"O Linx DMS Mobile não pôde estabelecer uma conexão com o servidor.\n\n" +
				"Verifique:\n\n" +
				"- se o tablet está conectado à rede sem fio;\n\n" +
				"- se a rede está ativa e funcional."), 
	
		SEM_DMS (
				"DMS não informado.", 
				"O Linx DMS Mobile não pôde encontrar o DMS a ser utilizado.\n\n" +
				"Favor informar o DMS utilizado (Sisdia ou Apollo) em:\n\n" +
				"- Configurações > Conexão de Rede > DMS" ),
				
		/**
		 * Same title as SEM_DMS, with a shorter tip that omits the settings path.
		 */
		SEM_DMS_CONFIGURACAO (
				"DMS não informado.", 
				"Favor informar o DMS utilizado: Sisdia ou Apollo." ),
				
		SERVICO_NAO_ENCONTRADO (
				"Serviço não encontrado.", 
				"O Linx DMS Mobile não pôde encontrar o serviço.\n\n" +
				"Verifique:\n\n" +
				"- se o DMS informado na configuração de rede está correto;\n\n" +
				"- se o serviço está instalado corretamente no servidor."),
				
		ENDERECO_NAO_ENCONTRADO (
				"Endereço não encontrado.", 
				"O Linx DMS Mobile não pôde encontrar o endereço informado.\n\n" +
				"Verifique:\n\n" +
				"- se o Endereço e a porta informados na configuração de rede estão corretos.");
		
		
		private String msg;
		private String dica;

		private Erro(String msg, String dica){
			this.msg = msg;
			this.dica = dica;
		}

		public String getMsg() {
			return msg;
		}

		/**
		 * Enum constants are single shared instances, so setMsg and setDica change the text for
		 * every later use of that constant in the process.
		 */
		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getDica() {
			return dica;
		}

		public void setDica(String dica) {
			this.dica = dica;
		}
	}
}
