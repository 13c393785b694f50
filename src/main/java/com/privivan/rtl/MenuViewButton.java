/*
 * Builds one tab of the menu bar: a vertical layout with an icon above a label, sharing the row
 * equally through weight 1. Its click passes the layout id, equal to the button id, to the menu's
 * OnButtonClicked, which calls ActivateOnId on every button. Activate then switches the icon and
 * text colour and attaches or detaches the tab's fragment. On activation it also sends navigation
 * and screen-view events.
 */
package com.privivan.rtl;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class MenuViewButton {

	public MainActivity m_oActivity;
	public boolean m_bActive = false;
	public int m_nId = 0;
	public String m_sName = "";
	/**
	 * Suppresses the navigation event on the first activation only; that activation clears it.
	 */
	public boolean m_bSkipFirst = false;
	public Fragment m_oFragment;
	public int m_nActiveBackgroundId = 0;
	/**
	 * Colour values read from resources in the constructor. Both background colours are app_white,
	 * so the background looks the same active or not.
	 */
	public int m_nActiveColorId = 0;
	public int m_nInactiveBackgroundId = 0;
	public int m_nInactiveColorId = 0;
	public int m_nActiveBgColorId = 0;
	public int m_nInactiveBgColorId = 0;
	public LinearLayout ln = null;
	public ImageView iv = null;
	public TextView tv = null;

	public MenuViewButton(MainActivity in_oActivity, int in_nId, String in_sName, boolean in_bSkipFirst, int in_nInactiveBackgroundId, int in_nActiveBackgroundId, Fragment in_oFragment) {

		m_nId = in_nId;
		m_sName = in_sName;
		m_bSkipFirst = in_bSkipFirst;
		m_oActivity = in_oActivity;
		m_oFragment = in_oFragment;
		m_nActiveBackgroundId = in_nActiveBackgroundId;
		m_nInactiveBackgroundId = in_nInactiveBackgroundId;
		m_nActiveColorId = in_oActivity.getColor(R.color.app_color);
		m_nInactiveColorId = in_oActivity.getColor(R.color.app_grey);
		m_nActiveBgColorId = in_oActivity.getColor(R.color.app_white);
		m_nInactiveBgColorId = in_oActivity.getColor(R.color.app_white);

		ln = new LinearLayout(in_oActivity);
        // The view id equals the button id, and the click listener reads it back.
        ln.setId(m_nId);
        ln.setOrientation(LinearLayout.VERTICAL);
		ln.setGravity(Gravity.CENTER_HORIZONTAL);
		// Zero width with weight 1 splits the bar width equally among the visible buttons.
		LayoutParams lp = new LayoutParams(0, MATCH_PARENT);
		lp.weight = 1.0f;
		ln.setLayoutParams(lp);

		iv = new ImageView(in_oActivity);
		// The icon is 35 dp high, converted to pixels; its width follows the image.
		LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, Helpers.ConvertDpToPx(35));
		iv.setLayoutParams(layoutParams);
		// Shows the active icon until Activate is first called.
		iv.setImageResource(m_nActiveBackgroundId);
		
		tv = new TextView(in_oActivity);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTypeface(MainActivity.ttfRegular);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setAllCaps(false);
		tv.setText(in_sName);

		ln.addView(iv);
        ln.addView(tv);


		ln.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_oActivity.m_oMenuView.OnButtonClicked(ln.getId());
			}
		});
	}

	public LinearLayout getLinearLayout() {
		return ln;
	}
	
	public void ActivateOnId(int in_nId) {
		// For example, a click on id 2 activates the button whose m_nId is 2 and deactivates all
		// the others.
		Activate(m_nId == in_nId);
	}
	
	public void Activate(boolean in_bActive) {
		m_bActive = in_bActive;
		tv.setTextColor(m_bActive ? m_nActiveColorId : m_nInactiveColorId);
		iv.setImageResource(m_bActive ? m_nActiveBackgroundId : m_nInactiveBackgroundId);
		ln.setBackgroundColor(m_bActive ? m_nActiveBgColorId : m_nInactiveBgColorId);

		// With no fragment, only the look changes.
		if (m_oFragment == null) return;
		if (m_bActive) {
			// If the fragment is flagged to skip its first analytics, this activation clears the
			// flag and sends nothing. Otherwise it sends navigation, unless skip-first is set, and
			// then a screen view.
			if (((ExtendedFragment)m_oFragment).m_bShouldSkipFirstAnalytics) {
				((ExtendedFragment)m_oFragment).m_bShouldSkipFirstAnalytics = false;
			} else {
				if (!m_bSkipFirst)
					PianoManager.getInstance().navigation(m_sName);
				// Cleared even when already false, so every later activation sends navigation.
				m_bSkipFirst = false;

				// Expects the fragment to have arguments holding an OpenScreenValue string. An
				// empty value sends no screen view.
				if (m_oFragment.getArguments().getString("OpenScreenValue").length() > 0)
					AnalyticsManager.oInstance.OnScreenView(m_oFragment.getArguments().getString("OpenScreenValue"));
			}
			// The fragment is attached even when analytics were skipped.
			FragmentTransaction ofmt = m_oActivity.getSupportFragmentManager().beginTransaction();
			ofmt.attach(m_oFragment);
			ofmt.commitAllowingStateLoss();
		} else {
			// Hides the view at once, before the detach transaction runs.
			if (m_oFragment.getView() != null) {
				m_oFragment.getView().setVisibility(View.GONE);
			}
			FragmentTransaction ofmt = m_oActivity.getSupportFragmentManager().beginTransaction();
			// Detaching removes only the fragment's view and keeps the fragment in the manager for
			// a later attach.
			ofmt.detach(m_oFragment);
			ofmt.commitAllowingStateLoss();

		}
	}

}
