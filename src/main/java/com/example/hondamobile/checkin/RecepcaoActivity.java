/*
 * Drives the workshop check-in reception screen. onCreate keeps the application object and builds
 * an action bar in tab mode with one tab, whose SupportTabListener adds the scheduling board
 * fragment under the tag "quadro" on first selection and afterwards only shows or hides it.
 * onResume finds that fragment by the same tag and re-runs its date-change handling when it is
 * visible. onCreateOptionsMenu stores the notifications item, which onPrepareOptionsMenu fills and
 * the notifications action marks as read, both through the application's database manager.
 */
package com.example.hondamobile.checkin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.geral.HondaMobileApp;

import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.ActionBarManager;

import org.json.JSONException;

public class RecepcaoActivity extends AppCompatActivity {
	/**
	 * Set only in onCreateOptionsMenu; it stays null until the menu has been inflated, and both
	 * notification calls pass it on.
	 */
	private MenuItem menuItem;

    private HondaMobileApp ldmApp;
	/**
	 * The tab listener adds the fragment under this tag and onResume looks it up by it, so both
	 * must keep using the same constant.
	 */
	private static final String TAG_QUADRO_FRAGMENT = "quadro";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the application class is HondaMobileApp; later calls take its database manager,
		// login class and configuration class from it.
		ldmApp = (HondaMobileApp) getApplication();
		buildView();
	}

	private void buildView() {
		setContentView(R.layout.checkin_recepcao_activity);		
		final ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setTitle("Check-in de Oficina");
        // Demo mode is read from preferences each time the view is built and shown only as a
        // subtitle.
        if(PreferenceHelper.isViewDemo(getApplicationContext()))
            bar.setSubtitle("DEMO");

		// The listener's constructor looks for an existing fragment with this tag, so after
		// recreation a restored fragment is reused instead of a second one being added.
		ActionBar.Tab tab = bar.newTab().setText("Quadro de Agendamentos").setTabListener(
				new SupportTabListener<QuadroAgendamentoFragment>(this, QuadroAgendamentoFragment.class, TAG_QUADRO_FRAGMENT));

		// As the first tab it becomes selected when added, which calls onTabSelected and adds the
		// board fragment.
		bar.addTab(tab);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		QuadroAgendamentoFragment quadro = (QuadroAgendamentoFragment) getSupportFragmentManager()
		.findFragmentByTag(TAG_QUADRO_FRAGMENT);
		// Null before the fragment has been added; not visible while the tab listener has it
		// hidden.
		if (quadro != null && quadro.isVisible()) {
			// Passes null instead of a date, so the fragment's handling of a null date decides
			// what is reloaded on each resume.
			quadro.onDateChange(null);
		}
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar_checkin_recepcao_activity, menu);
		menuItem = menu.findItem(R.id.notificacoes_actbar);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		try
		{
			// Runs every time the menu is prepared; a JSONException goes to the error handler and
			// the menu is still shown because true is returned.
			NotificacaoController.carregarNotificacoes(ldmApp.getDatabaseManager(), menuItem);
		}
		catch (JSONException e)
		{
			ErrorHandler.handle(getFragmentManager(), e);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow acts like the back button.
			onBackPressed();
			break;

        case R.id.notificacoes_actbar:
            try
            {
                NotificacaoController.marcarNotificacoesComoLidas(ldmApp.getDatabaseManager(), menuItem);
            }
            catch (JSONException e)
            {
                ErrorHandler.handle(getFragmentManager(), e);
            }
            break;
			
		case R.id.sair_actbar:
			ActionBarManager.exit(ldmApp.getLoginClass(), this);
			break;

        case R.id.configuracoes_actbar:
            ActionBarManager.config(ldmApp.getConfigClass(), this, false);
            // Records this class name as the caller through a static setter on
            // ConfiguracaoActivity.
            ConfiguracaoActivity.setChamador(getClass().getName());
            break;
	
		case R.id.ajuda_actbar:
			ActionBarManager.help(getFragmentManager(),
					"Navegue entre as abas [Quadro de Agendamentos e Passantes] que estão na parte superior da tela. Na aba Quadro de Agendamentos é possível editar o Check-In de um agendamento. Utilize a aba Passantes para realizar um novo Check-In.");
			break;

		default:
			// Unknown ids return the superclass result; every handled case breaks out to return
			// true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Creates a tab's fragment lazily and then toggles its visibility, using its own
	 * support-manager transactions and ignoring the transaction passed in.
	 */
	private static class SupportTabListener<T extends Fragment> implements ActionBar.TabListener {
		private Fragment fragment;
		private final FragmentActivity activity;
		private final Class<T> clss;	
		private final Bundle args;
		private final String tag;

		public SupportTabListener(FragmentActivity activity, Class<T> clss, String tag) {
			this(activity, clss, null, tag);
		}

		public SupportTabListener(FragmentActivity activity, Class<T> clss, Bundle args, String tag) {
			this.activity = activity;
			this.clss = clss;
			this.args = args;
			this.tag = tag;
			// Picks up a fragment the fragment manager has already restored, so onTabSelected
			// shows it instead of instantiating another.
			this.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
			// Check if the fragment is already initialized
			if (fragment == null) {
				// If not, instantiate and add it to the activity
				fragment = Fragment.instantiate(activity, clss.getName(), args);
				// The fragment goes into android.R.id.content, the activity's root content view,
				// and not into a container from the layout.
				fragmentTransaction.add(android.R.id.content, fragment, tag);
			} else {
				// If it exists, simply show it again
				fragmentTransaction.show(fragment);
			}

			// Each selection commits its own transaction, and commit runs asynchronously.
			fragmentTransaction.commit();
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Check if the fragment is initialized
			if (fragment != null) {
				// If it exists, hide it so it leaves the UI
				FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
				// Hiding keeps the fragment and its state, so the next selection only shows it
				// again.
				fragmentTransaction.hide(fragment);
				fragmentTransaction.commit();
			}
		}

		/**
		 * Selecting the tab that is already active does nothing.
		 */
		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	}

}
