/*
 * Sends Piano Analytics events for the app. A lazily created singleton configures the SDK from
 * string resources. Helper methods map UI actions onto one event builder that adds only non-empty
 * values to the property map. For audio, start records the content id, title, type and player and
 * begins a new AV Insights Media session. pause, play and seek report on that same session, with
 * properties rebuilt from the stored values. Called before any start, they open a session whose
 * properties are all empty strings.
 */
package com.privivan.rtl;

import android.util.Log;

import io.piano.analytics.Configuration;
import io.piano.analytics.Event;
import io.piano.analytics.PianoAnalytics;
import io.piano.analytics.avinsights.Media;

import java.util.HashMap;
import java.util.Map;

public class PianoManager {
    private static final String TAG = "BEL:PIANO";
    private static PianoManager instance;
    private PianoAnalytics analytics;

    private String _id="";
    private String _ecoute="";
    private String _programme="";
    private String _format="";
    private Media media = null;

    private PianoManager() {
        initialize();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and configure the SDK
     * once.
     */
    public static synchronized PianoManager getInstance() {
        if (instance == null) {
            instance = new PianoManager();
        }
        return instance;
    }

    public void initialize() {
        Log.d(TAG,"initialize");
        analytics = PianoAnalytics.getInstance(AppBase.getContext());
        // The site resource must parse as an int, or Integer.parseInt throws while the singleton
        // is being built.
        analytics.setConfiguration(new Configuration.Builder()
                .withCollectDomain(MainActivity.getContext().getResources().getString(R.string.piano_domain))
                .withSite(Integer.parseInt(MainActivity.getContext().getResources().getString(R.string.piano_site)))
                .build());
    }

    /**
     * Every string argument must be non-null because each is tested with isEmpty. Empty ones are
     * left out. For example, navigation("Accueil") sends click.navigation with click_chapter1
     * "Menu", click "Accueil" and gtmtag "ATEVT - click – Menu", and no av_ keys.
     */
    public void event(String sEvent,String chapter1,String chapter2,String chapter3,String event,String avid,String ectoute,String cprogramme,String cduration,String format,String tag){
        Map<String, Object> p = new HashMap<>();
        if(!chapter1.isEmpty())p.put("click_chapter1",chapter1);
        if(!chapter2.isEmpty())p.put("click_chapter2",chapter2);
        if(!chapter3.isEmpty())p.put("click_chapter3",chapter3);
        if(!event.isEmpty())p.put("click",event);
        if(!avid.isEmpty())p.put("av_content_id",avid);
        if(!ectoute.isEmpty())p.put("av_content",ectoute);
        if(!cprogramme.isEmpty())p.put("av_content_type",cprogramme);
        if(!cduration.isEmpty())p.put("av_content_duration",cduration);
        if(!format.isEmpty())p.put("av_player",format);
        if(!tag.isEmpty())p.put("gtmtag",tag);
        Log.d(TAG, sEvent + " - "+p.toString());

        Event e = new Event(sEvent,p);
        analytics.sendEvent(e);
    }

    public void navigation(String sEvent){
        event("click.navigation","Menu","","",sEvent,"","","","","","ATEVT - click – Menu");
    }
    public void radio(String sEvent){
        event("click.action","Bannière - Direct","","",sEvent,"","","","","","ATEVT - click – Bannière");
    }
    public void live(String sEvent){
        event("click.action","Bannière - Direct","","",sEvent,"","","","","","ATEVT - click – Bouton - Bannière Direct");
    }
    public void miniPlayer(String sEvent){
        // The tag embeds the action, so miniPlayer("Stop") sends gtmtag "ATEVT - click – Stop
        // Player Audio".
        event("click.action","Player Audio","","",sEvent,"","","","","","ATEVT - click – "+sEvent+" Player Audio");
    }
    public void podcast(String sEvent){
        event("click.action","Bannière - Podcast","","",sEvent,"","","","","","ATEVT - click – Bannière Podcast");
    }
    public void sequence(String chapter1,String sEvent){
        // The caller's chapter1 becomes click_chapter2, under the fixed chapter1 "Liste
        // déroulante".
        event("click.action","Liste déroulante",chapter1,"",sEvent,"","","","","","ATEVT - click – Bannière Podcast");
    }

    public void whatsapp(){
        event("click.action","Boutons whatsapp","","","Whatsapp","","","","","","ATEVT - click – Boutons Whatsapp");
    }



    public void navigationEvent(String sEvent){
        event("click.navigation","Menu événements","","",sEvent,"","","","","","ATEVT - click – Menu Evénements");
    }
    public void  article(String chapter1,String chapter2){
        // click is left empty here, so the event carries chapters but no click property.
        event("click.navigation","Clic événement",chapter1,chapter2,"","","","","","","ATEVT - click – Clic Evénements");
    }



    /**
     * One Media object serves each playback from its start, so its pause, play and seek events
     * reach the session that started.
     */
    private Media createMedia(){
        // Builds a Media only when none exists. Every call after a start therefore reuses the
        // session that start opened.
        if (media == null) media = new Media(analytics);
        return media;
    }

    /**
     * Uses the values from the last start call, which are all empty strings before the first
     * start.
     */
    private HashMap<String,Object> buildProperties(){
        HashMap<String,Object> p = new HashMap<String,Object>();
        p.put("av_content_id", _id);
        p.put("av_content", _ecoute);
        p.put("av_content_type", _programme);
        p.put("av_player", _format);
        return p;
    }

    public void start(String id,String ecoute,String programme,String format,int position){
        Log.d(TAG, "Start " + ecoute + " "+programme+" "+format+" "+position);
        _id=id;
        _ecoute=ecoute;
        _programme=programme;
        _format=format;

        // Dropping the previous Media forces createMedia to build a new one, so each start begins
        // a separate session.
        media = null;
        createMedia().playbackStart(position,buildProperties());
    }

    public void pause(int position){
        Log.d(TAG, "Pause " + position);
        createMedia().playbackPaused(position,buildProperties());
    }

    public void play(int position){
        Log.d(TAG, "Play " + position);
        createMedia().play(position,buildProperties());
    }

    public void seek(int from,int to){
        Log.d(TAG, "Seek " + from + " "+to);
        createMedia().seek(from,to,buildProperties());
    }
}
