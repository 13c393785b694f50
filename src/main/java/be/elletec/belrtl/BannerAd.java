/*
 * Keeps the ad unit id it is given and writes a debug log entry when created and whenever Reload
 * is called.
 */
package be.elletec.belrtl;

import android.util.Log;

public class BannerAd {


        public String m_sAdUnitId = "";

        public BannerAd(String sAdUnitId) {

                Log.d("BannerAd", "Create");
                m_sAdUnitId = sAdUnitId;
        }

        public void Reload() {

                Log.d("BannerAd", "Reload");

        }
}
