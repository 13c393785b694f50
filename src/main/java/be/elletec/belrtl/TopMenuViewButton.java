package be.elletec.belrtl;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

// Een button in het topmenu die bij activatie zijn fragment attacht en bij deactivatie detacht
public class TopMenuViewButton
{
    public Button m_oButton = null;
    public Button getButton()
    {
        return(m_oButton);
    }

    public int m_nId = 0;
    // de parent topmenu view
    public TopMenuView m_oTopMenu = null;

    public boolean m_bActive = false;
    public int m_nActiveColorId = 0;
    public int m_nInactiveColorId = 0;
    public int m_nActiveBgColorId = 0;
    public int m_nInactiveBgColorId = 0;

    // fragment manager om fragments in en uit te halen
    public FragmentManager m_oFragmentManager = null;
    public Fragment m_oFragment = null;

    public TopMenuViewButton(TopMenuView _oTopMenu, int _nId, String _sLabel, Fragment _oFragment, FragmentManager _oFragmentManager)
    {
        m_nId = _nId;
        m_oTopMenu = _oTopMenu;
        m_oFragment = _oFragment;
        m_oFragmentManager = _oFragmentManager;

        // kleuren
        m_nActiveColorId = MainActivity.oInstance.getColor(R.color.bel_white);
        m_nInactiveColorId = MainActivity.oInstance.getColor(R.color.bel_white);
        m_nActiveBgColorId = MainActivity.oInstance.getColor(R.color.bel_red);
        m_nInactiveBgColorId = MainActivity.oInstance.getColor(R.color.bel_red);

        // button
        m_oButton = new Button(MainActivity.oInstance);

        // layout en margins
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        params.weight = 1;
        params.gravity = Gravity.NO_GRAVITY;
        m_oButton.setLayoutParams(params);

        // text
        m_oButton.setText(_sLabel);
        // id
        m_oButton.setId(_nId);
        // padding
        m_oButton.setPadding(0, 0, 0, 0);
        m_oButton.setTextColor(m_nInactiveColorId);
        m_oButton.setTypeface(MainActivity.ttfBebasNeueRegular);
        m_oButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        m_oButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The view id equals m_nId, so the parent menu can pick the button by id and
                    // call ActivateOnId on each one.
                    m_oTopMenu.OnButtonClicked(v.getId());
                }
            }
        );
    }

    public void ActivateOnId(int _nId)
    {
        // activeer indien _nId == id;
        Activate(m_nId == _nId);
    }

    public void Activate(boolean _bActive)
    {
        m_bActive = _bActive;
        // pas de settings toe
        m_oButton.setTextColor(_bActive ? m_nActiveColorId : m_nInactiveColorId);
        m_oButton.setBackgroundColor(_bActive ? m_nActiveBgColorId : m_nInactiveBgColorId);
        // margins
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_oButton.getLayoutParams();
        // The active button gets a 20 px bottom margin, which lifts it above its inactive
        // neighbours.
        if (m_bActive == true)
        {
            params.setMargins(0, 0, 0, 20);
        }
        else
        {
            params.setMargins(0, 0, 0, 0);
        }
        m_oButton.setLayoutParams(params);

        // Without a fragment a button only changes its look, so a tab with no content can still be
        // highlighted.
        if (m_oFragment == null)
        {
            // er was geen fragment meegegeven dus hebben we ons werk gedaan, we activeren enkel
            return;
        }

        if (_bActive == true)
        {
            // The cast requires every fragment given to a button to be an ExtendedFragment; the
            // first activation after the flag is set only clears it and sends no screen view.
            if (((ExtendedFragment)m_oFragment).m_bShouldSkipFirstAnalytics == true)
            {
                // we zorgen ervoor dat we dit enkel voor de eerste view skippen
                ((ExtendedFragment) m_oFragment).m_bShouldSkipFirstAnalytics = false;
            }
            else if (m_oFragment.getArguments().getString("OpenScreenValue").length() > 0)
            {
                // we sturen OpenScreen enkel indien de string niet leeg is
                AnalyticsManager.oInstance.OnScreenView(m_oFragment.getArguments().getString("OpenScreenValue"));
            }

            // we attachen de fragment
            FragmentTransaction oFragmentTransaction = m_oFragmentManager.beginTransaction();
            oFragmentTransaction.attach(m_oFragment);
            // State-loss commit lets a switch run after onSaveInstanceState without throwing; the
            // attach may then be lost on restore.
            oFragmentTransaction.commitAllowingStateLoss();
        }
        else
        {
            // we detachen de fragment
            FragmentTransaction oFragmentTransaction = m_oFragmentManager.beginTransaction();
            // Detach keeps the fragment in the manager but destroys its view, so the next attach
            // rebuilds the view from onCreateView.
            oFragmentTransaction.detach(m_oFragment);
            oFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
