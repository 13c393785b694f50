/*
 * One tab of the menu: builds a vertical layout with an icon and an upper-case title, and sends
 * clicks with its id to the activity's MenuView. On activation or deactivation it recolours itself
 * and attaches or detaches its fragment, logging a screen view on activation.
 */
package be.elletec.belrtl;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MenuViewButton  {

    public boolean m_bActive = false;
    public int m_nId = 0;
    public MainActivity m_oActivity = null;

    /**
     * These hold resolved colour ints, not resource ids; active and inactive text share the same
     * white, so only the background marks the selected tab.
     */
    public int m_nActiveColorId = 0;
    public int m_nInactiveColorId = 0;
    public int m_nActiveBgColorId = 0;
    public int m_nInactiveBgColorId = 0;

    public LinearLayout ln = null;
    public ImageView iv = null;
    public TextView tv = null;
    public Fragment m_oFragment = null;

    /**
     * Only the active drawable is set, at construction; Activate leaves the icon unchanged.
     */
    public int m_nActiveBackgroundId;
    public int m_nInactiveBackgroundId;

    public MenuViewButton(MainActivity a_oMainActivity,int a_nId,String a_sTitle,int a_nInactiveBackgroundId,int a_nActiveBackgroundId,Fragment a_oFragment) {
        m_nId = a_nId;
        m_oActivity = a_oMainActivity;
        m_oFragment = a_oFragment;

        m_nActiveBackgroundId = a_nActiveBackgroundId;
        m_nInactiveBackgroundId = a_nInactiveBackgroundId;

        m_nActiveColorId = a_oMainActivity.getColor(R.color.bel_white);
        m_nInactiveColorId = a_oMainActivity.getColor(R.color.bel_white);

        m_nActiveBgColorId = a_oMainActivity.getColor(R.color.bel_red_active);
        m_nInactiveBgColorId = a_oMainActivity.getColor(R.color.bel_red);

        ln = new LinearLayout(a_oMainActivity);
        // The view id is the tab id, which the click listener reads back.
        ln.setId(a_nId);
        ln.setOrientation(LinearLayout.VERTICAL);
        ln.setGravity(Gravity.CENTER_HORIZONTAL);
        // Zero width with weight 1 makes every tab share the row equally.
        LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f);
        ln.setLayoutParams(oLayoutParams);

        // Image + Text
        iv = new ImageView(a_oMainActivity);
        LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Helpers.ConvertDpToPx(35)
        );
        iv.setLayoutParams(v_params);
        iv.setImageResource(m_nActiveBackgroundId);

        tv = new TextView(a_oMainActivity);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(MainActivity.ttfBebasNeueRegular);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setAllCaps(true);
        tv.setText(a_sTitle);

        // Button
        ln.addView(iv);
        ln.addView(tv);
        ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's m_oMenuView, so that field must hold the MenuView
                // that owns this button for clicks to drive these tabs.
                m_oActivity.m_oMenuView.OnButtonClicked(ln.getId());
            }
        });
    }

    public LinearLayout getLinearLayout() {
        return ln;
    }

    public void ActivateOnId(int a_nId) {
        // Each button compares its own id, so only the button whose id matches becomes active.
        Activate(m_nId == a_nId);
    }

    public void Activate(boolean active) {
        m_bActive = active;
        tv.setTextColor(active ? m_nActiveColorId : m_nInactiveColorId);
        ln.setBackgroundColor(m_bActive ? m_nActiveBgColorId : m_nInactiveBgColorId);

        // Activate Fragment
        if(m_oFragment==null)
            return;
        if (m_bActive) {
            // The fragment must be an ExtendedFragment; the skip flag suppresses exactly one
            // screen view and is then consumed.
            if(((ExtendedFragment) m_oFragment).m_bShouldSkipFirstAnalytics) {
                ((ExtendedFragment) m_oFragment).m_bShouldSkipFirstAnalytics = false;
            } else {
                // Arguments with an "OpenScreenValue" string must be present; an empty value sends
                // no screen view.
                if (m_oFragment.getArguments().getString("OpenScreenValue").length() > 0) {
                    AnalyticsManager am = AnalyticsManager.oInstance;
                    am.OnScreenView(m_oFragment.getArguments().getString("OpenScreenValue"));
                }
            }

            FragmentManager supportFragmentManager = m_oActivity.getSupportFragmentManager();
            FragmentTransaction trans = supportFragmentManager.beginTransaction();
            trans.attach(m_oFragment);
            trans.commitAllowingStateLoss();
        }
        else {
            // Commits run asynchronously, so the view is hidden at once rather than waiting for
            // the detach.
            if(m_oFragment.getView() != null)
                m_oFragment.getView().setVisibility(View.GONE);

            FragmentManager supportFragmentManager = m_oActivity.getSupportFragmentManager();
            FragmentTransaction trans = supportFragmentManager.beginTransaction();
            trans.detach(m_oFragment);
            trans.commitAllowingStateLoss();
        }
    }
}
