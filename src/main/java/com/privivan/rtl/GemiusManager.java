/*
 * Reports app usage to Gemius: page views go out as audience events, and audio or video playback
 * goes out as stream program events through a Gemius Player. The constructor reads identifiers
 * from MainActivity resources and sets the global SDK config with user tracking off. The first
 * page view is held in m_sFirstPage until SetUserTrackingEnabled supplies consent. The player
 * follows the activity through onCreate and onSaveInstanceState. NewProgramFromRadio or
 * NewProgramFromPodcast must run before any Play, Pause or other event call, because ProgramEvent
 * reads the program data and id that they set.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.gemius.sdk.Config;
import com.gemius.sdk.audience.AudienceConfig;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.ProgramData;

import java.util.Objects;

public class GemiusManager
{
    public String App = "";
    public String GemiusKey = "";
    /**
     * Hit collector host shared by the audience config and every Player created in this class.
     */
    public String Url = "https://gabe.hit.gemius.pl";

    public String GemiusId = "";
    public String PlayerId = "";
    /**
     * Player id that the current m_oPlayer was created for by the NewProgram methods; it is
     * compared to decide whether a new Player is needed.
     */
    public String m_sCurrentGemiusPlayerId = "";
    public Player m_oPlayer = null;
    public ProgramData m_oProgramData = null;
    public String m_sProgramId = "";
    public Boolean m_bNews = false;
    /**
     * True until the first SetUserTrackingEnabled call; while it is true, SendAudienceEvent only
     * stores its page.
     */
    public Boolean m_bFirstUse = true;
    /**
     * Last page requested while m_bFirstUse was true; earlier pages are overwritten, not queued.
     */
    public String m_sFirstPage = "";

    /**
     * Reads MainActivity.oInstance resources, so the activity must exist first; SDK logging starts
     * enabled and user tracking disabled.
     */
    public GemiusManager()
    {
        App = MainActivity.oInstance.getResources().getString(R.string.gemius_app);
        GemiusKey = MainActivity.oInstance.getResources().getString(R.string.gemius_key);
        GemiusId = MainActivity.oInstance.getResources().getString(R.string.gemius_id);
        PlayerId = MainActivity.oInstance.getResources().getString(R.string.gemius_playerid);

        Config.setAppInfo(MainActivity.oInstance.getResources().getString(R.string.gemius_appname), MainActivity.oInstance.getVersionName());

        Config.setLoggingEnabled(true);
        Config.setUserTrackingEnabled(false);

        AudienceConfig.getSingleton().setHitCollectorHost(Url);
        AudienceConfig.getSingleton().setScriptIdentifier(GemiusKey);
    }

    //region User Tracking Enabled

    public void SetUserTrackingEnabled(Boolean bValue)
    {
        Log.d("Gemius - SetUserTrackingEnabled", bValue.toString());

        Config.setUserTrackingEnabled(bValue);

        // The first page view is held back until tracking consent is known
        if(m_bFirstUse)
        {
            // Cleared before the send, otherwise SendAudienceEvent would store the page again
            // instead of sending it; later calls only change the tracking flag.
            m_bFirstUse = false;
            SendAudienceEvent(m_sFirstPage);
        }
    }


    //endregion

    //region LifeCycle

    public void onCreate(Activity oContext, Bundle oSavedInstanceState)
    {
        Log.d("LifeCycle - GemiusManager", "onCreate");

        // Uses the same bundle key that onSaveInstanceState writes.
        if (oSavedInstanceState != null)
        {
            // player object restoration
            m_oPlayer = (Player) oSavedInstanceState.getSerializable("GEMIUS_PLAYER");
            // The restored player is given the new activity as its context.
            m_oPlayer.setContext(oContext);
        }
        else
        {
            // new player object
             m_oPlayer = new Player(PlayerId, Url, GemiusId, null);
             m_oPlayer.setContext(oContext);
        }
    }

    public void onSaveInstanceState(Bundle oOutState)
    {
        Log.d("LifeCycle - GemiusManager", "onSaveInstanceState");

        oOutState.putSerializable("GEMIUS_PLAYER", m_oPlayer);
    }

    public void onResume()
    {
        Log.d("LifeCycle - GemiusManager", "onResume");
    }

    public void Initialize(Activity oContext)
    {
        // Replaces any existing player with a fresh one for GemiusId, as onCreate does without
        // saved state; m_sCurrentGemiusPlayerId keeps its previous value.
        m_oPlayer = new Player(PlayerId, Url, GemiusId, null);
        m_oPlayer.setContext(oContext);
    }
    //endregion /LifeCycle

    //region Audience

    public String Encode(String sString)
    {
        // Lowercases first so accented capitals are folded too, then drops double quotes and maps
        // the listed accented letters to plain ones; for example Été Ça becomes ete ca.
        sString = sString.toLowerCase();

        sString = sString.replaceAll("[\"]", "");

        sString = sString.replaceAll("[éèêë]", "e");
        sString = sString.replaceAll("[àäâ]", "a");
        sString = sString.replaceAll("[îï]", "i");
        sString = sString.replaceAll("[ôö]", "o");
        sString = sString.replaceAll("[ùüû]", "u");

        sString = sString.replaceAll("[ç]", "c");

        return sString;
    }

    public String Encode2(String sString)
    {
        // Same folding as Encode but case is kept, so uppercase accented letters stay unchanged.
        sString = sString.replaceAll("[\"]", "");

        sString = sString.replaceAll("[éèêë]", "e");
        sString = sString.replaceAll("[àäâ]", "a");
        sString = sString.replaceAll("[îï]", "i");
        sString = sString.replaceAll("[ôö]", "o");
        sString = sString.replaceAll("[ùüû]", "u");

        sString = sString.replaceAll("[ç]", "c");

        if(sString.length() > 64)
        {
            // Names longer than 64 characters are cut to their first 63, so 70 characters become
            // 63, while a name of exactly 64 characters stays as is.
            sString = sString.substring(0, 63);
        }

        return sString;
    }

    public void SendAudienceEvent(String sPage)
    {
        if(m_bFirstUse)
        {
            m_sFirstPage = sPage;
            return;
        }

        String sSection = "";
        // "news/rtl info" gives page "news" and section "rtl info". Only the first two segments
        // are used, "/x" gives an empty page, which results in an empty subs, and "news/" an
        // empty section.
        int iSlash = sPage.indexOf("/");
        if(iSlash != -1)
        {
            String[] asPages = sPage.split("/", -1);
            sPage = asPages[0];
            sSection = asPages[1];
        }

        sPage = Encode(sPage);
        sSection = Encode(sSection);

        AudienceEvent event = new AudienceEvent(MainActivity.oInstance);
        event.setScriptIdentifier(GemiusKey);

        event.setEventType(BaseEvent.EventType.FULL_PAGEVIEW);
        event.addExtraParameter("lan", "FR");
        event.addExtraParameter("app", App);

        // For example news/rtl info sends subs news/rtl info, and news alone sends news.
        String subs = "";
        if(sPage != null && sPage.length() > 0)
        {
            subs = String.format("%s", sPage);
            if(sSection != null && sSection.length() > 0)
            {
                subs = String.format("%s/%s", subs, sSection);
            }
        }
        event.addExtraParameter("subs", subs);

        Log.d("Gemius", subs);
        Log.d("Gemius", (Config.isUserTrackingEnabled() == true) ? "TRUE" : "FALSE");
        event.sendEvent();
    }

    //endregion /Audience

    //region Program

    public void NewProgramFromRadio(Radio oRadio)
    {
        m_sProgramId = Encode2(oRadio.GetGemiusName());

        // Radio programs are never flagged as news, so ct below is always ce.
        m_bNews = false;

        m_oProgramData = new ProgramData();
        // Duration -1 for a live stream; the video flag picks both the program type and the st
        // value.
        m_oProgramData.setDuration(-1);
        m_oProgramData.setProgramType(oRadio.m_bVideo == true ? ProgramData.ProgramType.VIDEO : ProgramData.ProgramType.AUDIO);
        m_oProgramData.setName(m_sProgramId);
        m_oProgramData.setTransmissionType(1);
        // Genre 1 is the value ProgramEvent checks to send the current time instead of a position.
        m_oProgramData.setProgramGenre(1);
        m_oProgramData.addCustomParameter("se", "live");
        m_oProgramData.addCustomParameter("ct", m_bNews == true ? "cn" : "ce");
        m_oProgramData.addCustomParameter("st", oRadio.m_bVideo == true ? "vid.tvi.live.free" : "aud.rai.live.free");

        // A new player only for another player id.
        if(!Objects.equals(m_sCurrentGemiusPlayerId, oRadio.m_sGemiusPlayerId))
        {
            m_sCurrentGemiusPlayerId = oRadio.m_sGemiusPlayerId;

            m_oPlayer = new Player(PlayerId, Url, oRadio.m_sGemiusPlayerId, null);
            m_oPlayer.setContext(MainActivity.oInstance);
        }

        // The program is registered on the current, possibly new, player before Play sends its
        // first event.
        m_oPlayer.newProgram(m_sProgramId, m_oProgramData);

        // The -1 position is replaced by the current time in ProgramEvent, because genre is 1.
        Play(-1);
    }

    public void NewProgramFromPodcast(Podcast oPodcast)
    {
        m_sProgramId = Encode2(oPodcast.GetGemiusName());

        // Flagged as news only when the encoded name contains both contact and new, as in contact
        // news, which sets ct to cn instead of ce.
        if(m_sProgramId.indexOf("contact") != -1 && m_sProgramId.indexOf("new") != -1)
        {
            m_bNews = true;
        }
        else
        {
            m_bNews = false;
        }

        m_oProgramData = new ProgramData();
        m_oProgramData.setDuration(oPodcast.m_nDuration);
        m_oProgramData.setProgramType(ProgramData.ProgramType.AUDIO);
        m_oProgramData.setName(m_sProgramId);
        m_oProgramData.setTransmissionType(1);
        m_oProgramData.setProgramGenre(4);
        m_oProgramData.addCustomParameter("se", "podcast");
        m_oProgramData.addCustomParameter("ct", m_bNews == true ? "cn" : "ce");
        m_oProgramData.addCustomParameter("st", "aud.rai.frag.free");

        // Podcasts always report under GemiusId; switching back from another radio player id
        // creates a new player.
        if(!Objects.equals(m_sCurrentGemiusPlayerId, GemiusId))
        {
            m_sCurrentGemiusPlayerId = GemiusId;

            m_oPlayer = new Player(PlayerId, Url, GemiusId, null);
            m_oPlayer.setContext(MainActivity.oInstance);
        }

        m_oPlayer.newProgram(m_sProgramId, m_oProgramData);

        // Starts at position 0, which is passed on unchanged because genre is 4.
        Play(0);
    }

    public void ProgramEvent(Player.EventType eEvent, int nParameter)
    {
        // Live programs report the current time in seconds instead of a position
        if(m_oProgramData.getProgramGenre() == 1)
        {
            // For example 12,345,678 ms gives 12,345.
            nParameter = (int)(System.currentTimeMillis() / 1000);
        }

        // Each event gets a fresh descriptor with autoplay off and part 1.
        EventProgramData eventProgramData = new EventProgramData();
        eventProgramData.setAutoPlay(false);
        eventProgramData.setPartID(1);

        Log.d("Gemius", eEvent.toString());

        // Needs a prior NewProgram call, because m_oProgramData and m_oPlayer must be set and the
        // event goes to m_sProgramId.
        m_oPlayer.programEvent(m_sProgramId, nParameter, eEvent, eventProgramData);
    }

    /**
     * Each of these wrappers forwards one event type; for radio the position passed in is ignored.
     */
    public void Play(int nPosition)
    {
        ProgramEvent(Player.EventType.PLAY, nPosition);
    }

    public void Pause(int nPosition)
    {
        ProgramEvent(Player.EventType.PAUSE, nPosition);
    }

    public void Complete(int nPosition)
    {
        ProgramEvent(Player.EventType.COMPLETE, nPosition);
    }

    public void Seek(int nPosition)
    {
        ProgramEvent(Player.EventType.SEEK, nPosition);
    }

    public void Stop(int nPosition)
    {
        ProgramEvent(Player.EventType.STOP, nPosition);
    }

    public void Close(int nPosition)
    {
        ProgramEvent(Player.EventType.CLOSE, nPosition);
    }

    //endregion /Program

}
