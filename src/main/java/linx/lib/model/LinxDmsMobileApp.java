package linx.lib.model;

import linx.lib.db.DatabaseManager;

/**
 * Interface para definição das configurações do aplicativo.
 */
public interface LinxDmsMobileApp {

	/**
	 * Recupera o nome do aplicativo
	 * @return nome do aplicativo
	 */
	String getAppName();

	/**
	 * Recupera a versão do aplicativo
	 * @return versão aplicativo
	 */
	String getAppVersion();

	/**
	 * Recupera a data de lançamento da versão do aplicativo
	 * @return data de lançamento da versão aplicativo
	 */
	String getAppReleaseDate();

	/**
	 * Recupera o gerenciador de banco de dados
	 * @return gerenciador de banco de dados
	 */
	DatabaseManager getDatabaseManager();

	/**
	 * Recupera a indicação de criação do banco de dados
	 * @return indicação de criação do banco de dados
	 */
	boolean createDatabase();

	/**
	 * Recupera a classe para Activity de configuração
	 * @return classe para Activity de configuração
	 */
	Class<?> getConfigClass();
	
	/**
	 * Recupera a classe para Activity de login
	 * @return classe para Activity de login
	 */
	Class<?> getLoginClass();
}
