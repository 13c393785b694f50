/*
 * Lists contest articles fetched from a URL held in the string resources. On start it asks
 * EventsFragment to hide any open article and then starts a load. When the UrlLoader calls back,
 * the old articles are unlinked from the layout, the reply is parsed into Article objects, and
 * each one builds its button and links itself into the list container. The parsed list is kept so
 * that the next load can unlink it.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentConcoursBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConcoursFragment extends ExtendedFragment
{
    private FragmentConcoursBinding binding;
    /**
     * Overwritten by each constructor call, so it names the latest instance.
     */
    static ConcoursFragment oInstance = null;
    private UrlLoader m_oUrlLoader = null;
    private ArrayList<Article> m_aArticles = null;

    public ConcoursFragment()
    {
        oInstance = this;

        // OPEN TELEMETRY SCREEN
        Bundle oBundle = new Bundle();
        oBundle.putString("OpenScreenValue", "events/concours");
        this.setArguments(oBundle);
        this.m_bShouldSkipFirstAnalytics = true;
    }

    public static ConcoursFragment newInstance()
    {
        return (new ConcoursFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TransitionInflater oTransitionInflater = TransitionInflater.from(requireContext());
        this.setExitTransition(oTransitionInflater.inflateTransition(R.transition.fade));
        this.setEnterTransition(oTransitionInflater.inflateTransition(R.transition.fade));
    }

    @Override
    public View onCreateView(LayoutInflater oLayoutInflater, ViewGroup oContainer, Bundle savedInstanceState)
    {
        this.binding = FragmentConcoursBinding.inflate(oLayoutInflater, oContainer, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        EventsFragment.oInstance.HideArticle();

        this.Refresh();
    }

    public void Refresh()
    {
        // Each refresh replaces m_oUrlLoader, and OnArticlesLoaded reads whichever loader is
        // stored in that field when the callback runs.
        this.m_oUrlLoader = new UrlLoader(MainActivity.oInstance.getResources().getString(R.string.config_concours), false, "");
        this.m_oUrlLoader.Load(new Callable<Void>() {
            @Override
            public Void call()
            {
                ConcoursFragment.this.OnArticlesLoaded();
                return null;
            }
        });

    }

    public void Clear()
    {
        if (this.m_aArticles != null)
        {
            this.m_aArticles.forEach(oArticle -> oArticle.UnlinkFromLayout());
        }
    }

    public void OnArticlesLoaded()
    {
        // A failed load leaves the articles already on screen in place.
        if (this.m_oUrlLoader.m_bSuccess)
        {
            this.Clear();
            try
            {
                JSONObject oArticles = new JSONObject();
                // For one package name the reply is a bare JSON array, which is wrapped as an
                // items member and parsed with FromJsonConcours; otherwise the reply is a JSON
                // object parsed with FromJson.
                if (MainActivity.oInstance.getPackageName().equals("com.momac.rtlcontact") )
                {
                    JSONObject oTemp = new JSONObject();
                    oTemp.put("items", new JSONArray(this.m_oUrlLoader.m_sContent));
                    oArticles = oTemp;
                    this.m_aArticles = Article.FromJsonConcours("Concours", oArticles);
                }
                else
                {
                    oArticles = new JSONObject(this.m_oUrlLoader.m_sContent);
                    this.m_aArticles = Article.FromJson("Concours", oArticles);
                }

                // AtomicBoolean lets the lambda change a flag, which a plain local variable could
                // not; only the first article gets true in createButton.
                AtomicBoolean bFirst = new AtomicBoolean(true);
                this.m_aArticles.forEach(oArticle ->
                {
                    oArticle.createButton(MainActivity.oInstance, bFirst.get());
                    oArticle.LinkToLayout(binding.idArticlesConcoursView);
                    bFirst.set(false);
                });
            }
            catch(Exception oEx)
            {
                // A parsing error is logged, and any articles linked before it stay in the layout.
                Log.e("CONCOURS", oEx.getMessage());
            }

        }
    }
}
