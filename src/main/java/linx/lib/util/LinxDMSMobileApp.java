package linx.lib.util;

/**
 * Describes an app built on this library: its identity strings plus its login and configuration
 * activity classes.
 */
public interface LinxDMSMobileApp {
	
	String getAppName();
	String getAppVersion();
	String getAppReleaseDate();
	
	Class<?> getLoginClass();
	Class<?> getConfigClass();
	/**
	 * Cria a base de dados. 
	 */
	public boolean createDatabase();
}
