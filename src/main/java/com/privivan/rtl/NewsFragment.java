/*
 * News list tab. Each time the fragment starts, it hides any open article in EventsFragment,
 * downloads the configured news feed and rebuilds a list of Article buttons inside
 * idArticlesNewsView. Refresh creates a UrlLoader and hands it a callback. OnArticlesLoaded then
 * reads that loader's m_bSuccess and m_sContent, unlinks the previous articles through Clear and
 * links the new ones, marking only the first. OnXmlLoaded does the same rebuild from an XML body.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentNewsBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends ExtendedFragment
{
    // Variables d'instance
    static NewsFragment oInstance = null;
    private FragmentNewsBinding binding;
    private UrlLoader m_oUrlLoader = null;
    private ArrayList<Article> m_aArticles = null;

    public static NewsFragment newInstance()
    {
        return new NewsFragment();
    }

    // Constructeur par défaut
    public NewsFragment()
    {
        // The newest instance is published through oInstance. The arguments carry the screen key
        // events/news, and m_bShouldSkipFirstAnalytics is raised.
        NewsFragment.oInstance = this;
        Bundle args = new Bundle();
        args.putString("OpenScreenValue", "events/news");
        setArguments(args);
        m_bShouldSkipFirstAnalytics = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onStart()
    {
        super.onStart();
        // Needs EventsFragment.oInstance to exist already; any open article is closed before the
        // list reloads.
        EventsFragment.oInstance.HideArticle();
        this.Refresh();
    }

    public void Refresh()
    {
        // A new loader replaces the field on every call. The callback reads the field, so it sees
        // whichever loader was created last.
        m_oUrlLoader = new UrlLoader(MainActivity.oInstance.getResources().getString(R.string.config_info), false, "");
        m_oUrlLoader.Load(new Callable<Void>() {
            @Override
            public Void call() {

                OnArticlesLoaded();
                return null;
                // Un objet de type void doit être retourné
            }
        });
    }

    public void Clear()
    {
        // Old article views are detached before new ones are added, so a refresh does not double
        // the list. With no earlier load, there is nothing to unlink.
        if (m_aArticles != null)
        {
            m_aArticles.forEach((o) ->
            {
                ((Article)o).UnlinkFromLayout();
            });
        }
    }

    public void OnArticlesLoaded()
    {
        // On a failed download, the current list is left as it is.
        if (m_oUrlLoader.m_bSuccess)
        {
            this.Clear();

            try
            {
                // The downloaded body is a JSON array. It is placed under the key items in a new
                // object before being passed to Article.FromJsonNews with the name news.
                JSONObject feed = new JSONObject();
                feed.put("items", new JSONArray(m_oUrlLoader.m_sContent));

                m_aArticles = Article.FromJsonNews("news", feed);
                // An AtomicBoolean is used because the lambda can only capture an effectively
                // final local. It is true for the first article only, so at most one button gets
                // the first-item flag.
                AtomicBoolean bFirst = new AtomicBoolean(true);

                m_aArticles.forEach((o) ->
                {
                    ((Article) o).createButton(MainActivity.oInstance, bFirst.get());
                    ((Article) o).LinkToLayout(binding.idArticlesNewsView);
                    bFirst.set(false);
                });
            }
            catch (Exception ex)
            {
                // A parse error is only logged. The old articles were already unlinked above, so
                // the list may be left empty.
                Log.e("NewsFragment", ex.toString());
            }
        }
    }

    public void OnXmlLoaded()
    {
        if (m_oUrlLoader.m_bSuccess)
        {
            this.Clear();

            // Does the same rebuild as OnArticlesLoaded, but parses with Article.FromXml; any
            // exception it throws is not caught here.
            m_aArticles = Article.FromXml(m_oUrlLoader.m_sContent);
            AtomicBoolean bFirst = new AtomicBoolean(true);

            m_aArticles.forEach((o) ->
            {
                ((Article) o).createButton(MainActivity.oInstance, bFirst.get());
                ((Article) o).LinkToLayout(binding.idArticlesNewsView);
                bFirst.set(false);
            });
        }
    }
}
