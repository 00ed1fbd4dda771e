/*
 * Shows a Fragment for one ActionBar tab. On the first selection it either reuses the fragment
 * already in the FragmentManager under the tag or creates one and adds it to the container. Later
 * selections show the fragment and unselections hide it, so its state is kept between tab
 * switches.
 */
package linx.lib.util.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Classe para manipular a tab 
 *
 * @param <T> tipo do fragment exibido na tab
 */
public class TabListener<T extends Fragment> implements ActionBar.TabListener {
	/**
	 * Cached after the first selection; null until then.
	 */
	private Fragment fragment;
	private final Activity activity;
	private final String tag;
	private final Bundle args;
	private final Class<T> clss;
	/**
	 * A value of 0 means the fragment is added to android.R.id.content.
	 */
	private int idLayout;

	public TabListener(Activity activity, Class<T> clss, String tag) {
		this(activity, clss, null, tag);
	}

	public TabListener(Activity activity, Class<T> clss, Bundle args, String tag) {
		super();
		this.activity = activity;
		this.clss = clss;
		this.args = args;
		this.tag = tag;
		this.idLayout = 0;
	}

	public TabListener(Activity activity, Class<T> clss, String tag, int idLayout) {
		this(activity, clss, null, tag, idLayout);
	}

	public TabListener(Activity activity, Class<T> clss, Bundle args,
			String tag, int idLayout) {
		super();
		this.activity = activity;
		this.clss = clss;
		this.args = args;
		this.tag = tag;
		this.idLayout = idLayout;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (this.fragment == null) {
			// Looking the fragment up by tag first reuses a fragment that the FragmentManager
			// kept, for example after the activity was recreated, instead of adding a duplicate.
			this.fragment = this.activity.getFragmentManager().findFragmentByTag(this.tag);
		}
		if (this.fragment == null) {
			// The arguments Bundle, which may be null, becomes the new fragment's arguments.
			this.fragment = Fragment.instantiate(this.activity, this.clss.getName(), this.args);
			if(idLayout != 0){
				ft.add(idLayout, this.fragment, this.tag);
			}else {
				ft.add(android.R.id.content, this.fragment, this.tag);
			}
		} else {
			ft.show(this.fragment);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (this.fragment != null) {
			ft.hide(this.fragment);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Nada a ser feito
	}

	/**
	 * Returns null until the tab has been selected once.
	 */
	public Fragment getFragment() {
		return this.fragment;
	}

}
