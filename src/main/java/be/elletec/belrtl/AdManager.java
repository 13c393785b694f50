/*
 * Stores the ad unit id and builds a BannerAd from it when constructed, through Initialize; Reload
 * passes the call on to that banner, and onResume does nothing.
 */
package be.elletec.belrtl;

import androidx.fragment.app.FragmentActivity;

public class AdManager  {

    public String m_sAdUnitId;
    public static String sAdUnitIdTest = "ca-app-pub-3940256099942544/6300978111";
    public BannerAd m_oBannerAd = null;

    public AdManager(String sAdUnitId, FragmentActivity oActivity) {

        m_sAdUnitId = sAdUnitId;
        Initialize(oActivity);
    }

    public void Initialize(FragmentActivity oActivity) {

        m_oBannerAd = new BannerAd(m_sAdUnitId);
    }

    public void Reload() {

        m_oBannerAd.Reload();
    }

    public void onResume() {

    }
}
