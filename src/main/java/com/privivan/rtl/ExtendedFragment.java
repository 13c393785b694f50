/*
 * A Fragment with one public flag, m_bShouldSkipFirstAnalytics, that starts false.
 */
package com.privivan.rtl;

import androidx.fragment.app.Fragment;

public class ExtendedFragment extends Fragment {
    public boolean m_bShouldSkipFirstAnalytics = false;

}
