package be.elletec.belrtl;

import androidx.fragment.app.Fragment;

public class ExtendedFragment extends Fragment
{
    /**
     * Subclasses set this to true when their first screen view is reported elsewhere.
     */
    public boolean m_bShouldSkipFirstAnalytics = false; // Permet d'ignorer le premier envoi analytics de l'écran
}
