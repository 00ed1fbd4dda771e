/*
 * Serves four storage interfaces from one object by opening a single writable SQLite database in
 * the constructor and handing that same connection to four DAOs. Every interface method delegates
 * straight to one of them. Because the connection is shared, calling close() or drop() affects
 * every DAO at once. The name and version getters only echo the constructor arguments.
 */
package linx.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import linx.lib.db.dao.AvaliacaoSeminovoDao;
import linx.lib.db.dao.NotificacaoDao;
import linx.lib.db.dao.PushNotificationDAO;
import linx.lib.db.dao.ValidadeOperacaoDao;
import linx.lib.model.general.Notificacao;
import linx.lib.model.general.PushNotification;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.venda.avaliacaoSeminovo.AvaliacaoSeminovoBancoLocal;

public class DatabaseManager implements NotificacaoManager, ValidadeOperacaoManager, AvaliacaoSeminovoManager, PushNotificationManager {

	/**
	 * Kept so that drop() can delete the database file through the Context.
	 */
	private Context context;
	private SQLiteDatabase db;
	/**
	 * Used both by getDatabaseName() and as the file name that drop() deletes.
	 */
	private String dbName;
	private int dbVersion;

	/**
	 * Abre o banco de dados para escrita e cria os DAOs.
	 */
	public DatabaseManager(Context context, String dbName, int dbVersion) {
		this.context = context;
		DatabaseHelper dbHelper = new DatabaseHelper(this.context, dbName, dbVersion);
		// getWritableDatabase runs DatabaseHelper's onCreate or onUpgrade when needed, so the
		// tables exist before the DAOs below are built.
		this.db = dbHelper.getWritableDatabase();
		this.dbName = dbName;
		this.dbVersion = dbVersion;
		// The DAOs must be created after db is assigned, because each one captures this.db. Built
		// earlier, they would receive null.
		notificacaoDao = new NotificacaoDao(this.db);
		validadeOperacaoDao = new ValidadeOperacaoDao(this.db);
		avaliacaoSemiNovoDao = new AvaliacaoSeminovoDao(this.db);
		pushNotificacaoDao = new PushNotificationDAO(this.db);
	}

	public String getDatabaseName() {
		return dbName;
	}

	public int getDatabaseVersion() {
		return dbVersion;
	}

	public void close() {
		// The isOpen check lets close() run more than once, for example a close() followed by
		// drop().
		if (db.isOpen()) {
			db.close();
		}
	}

	public boolean drop() {
		// Closes the shared connection first, then returns Context.deleteDatabase's result: true
		// only if the file was actually removed.
		this.close();
		return this.context.deleteDatabase(dbName);
	}

	// region Avalicao SEMI NOVO

	private AvaliacaoSeminovoDao avaliacaoSemiNovoDao;

	@Override
	public void updateAvaliacaoSemiNovo(AvaliacaoSeminovoBancoLocal avaliacaoSeminovo) {
		avaliacaoSemiNovoDao.update(avaliacaoSeminovo);
	}

	@Override
	public AvaliacaoSeminovoBancoLocal getAvaliacaoSemiNovoByCodigoAvaliacao(String codigoAvaliacao) {
		return avaliacaoSemiNovoDao.get(codigoAvaliacao);
	}

	@Override
	public void insertAvaliacaoSemiNovo(AvaliacaoSeminovoBancoLocal avaliacaoSeminovo) {
		avaliacaoSemiNovoDao.insert(avaliacaoSeminovo);
	}

	@Override
	public void deleteAvaliacaoSemiNovo(AvaliacaoSeminovoBancoLocal avaliacaoSeminovo) {
		avaliacaoSemiNovoDao.delete(avaliacaoSeminovo);

	}

	@Override
	public void deleteAllAvaliacaoSemiNovo() {
		avaliacaoSemiNovoDao.deleteAll();
	}

	// endregion

	// region Validade Operacao

	private ValidadeOperacaoDao validadeOperacaoDao;

	@Override
	public void updateValidadeOperacao(ValidadeOperacao validadeOperacao) {
		validadeOperacaoDao.update(validadeOperacao);
	}

	@Override
	public ValidadeOperacao getValidadeOperacaoByOperacao(String operacao) {
		return validadeOperacaoDao.get(operacao);
	}

	/**
	 * Passes operation, user and company straight through to getValida; any filtering or validity
	 * rule is applied there.
	 */
	@Override
	public ValidadeOperacao getValidadeOperacaoValida(String operacao, String codigoUsuario, String codigoEmpresa) {
		return validadeOperacaoDao.getValida(operacao, codigoUsuario, codigoEmpresa);
	}

	// endregion

	// region Notificacao

	private NotificacaoDao notificacaoDao;

	@Override
	public long inserirNotificacao(Notificacao notificacao) {
		return notificacaoDao.insert(notificacao);
	}

	@Override
	public List<Notificacao> carregarTodasNotificacoes(String codigoUsuario) {
		return notificacaoDao.getAllByCodigoUsuario(codigoUsuario);
	}

	@Override
	public void marcarTodasNofificacoesComoLidas(String codigoUsuario) {
		notificacaoDao.updateAllAsRead(codigoUsuario);
	}

	@Override
	public void removerNoficiacao(Notificacao notificacao) {
		notificacaoDao.delete(notificacao);
	}

	// endregion

	// region PushNotification

	private PushNotificationDAO pushNotificacaoDao;

	/**
	 * These overloads share names with the Notificacao methods. Java picks one by the argument's
	 * static type, so a PushNotification goes to pushNotificacaoDao and a Notificacao goes to
	 * notificacaoDao.
	 */
	@Override
	public void removerNoficiacao(PushNotification notification) {
		pushNotificacaoDao.delete(notification);
	}

	@Override
	public long inserirNotificacao(PushNotification notification) {
		return pushNotificacaoDao.insert(notification);
	}

	@Override
	public boolean existeNotificacao(long idRemoto) {
		// Existence means the DAO's get returned a non-null record for this remote id.
		return pushNotificacaoDao.get(idRemoto) != null;
	}

	// endregion

}
