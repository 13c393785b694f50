/*
 * Shows agenda articles downloaded from a configured URL, with fade transitions on enter and exit.
 * Each onStart hides the article open in EventsFragment and calls Refresh, which starts a
 * UrlLoader. The loader's callback, OnArticlesLoaded, unlinks the previous articles, parses the
 * JSON into Article objects and links a button for each one into the binding's agenda container.
 * The parse depends on the package name: one package wraps the content as an array under "items"
 * for FromJsonAgenda, and the others parse an object with FromJson and sort by date.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentAgendaBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgendaFragment extends ExtendedFragment {
    /**
     * Set by the constructor, so it points to the most recently constructed fragment.
     */
    static AgendaFragment oInstance = null;

    private UrlLoader m_oUrlLoader = null;
    private ArrayList<Article> m_aArticles = null;

    public AgendaFragment() {
        // The arguments are set in the constructor so that every creation path, newInstance
        // included, carries the "events/agenda" screen value.
        oInstance = this;
        Bundle bundle = new Bundle();
        bundle.putString("OpenScreenValue", "events/agenda");
        setArguments(bundle);
        m_bShouldSkipFirstAnalytics = true;
    }

    public static AgendaFragment newInstance() {
        AgendaFragment fragment = new AgendaFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    /**
     * Assigned in onCreateView; OnArticlesLoaded links into binding.idArticlesAgendaView, so the
     * load must finish after the view exists, which starting the load from onStart provides.
     */
    private FragmentAgendaBinding binding;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =  FragmentAgendaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onStart() {
        super.onStart();
        // EventsFragment.oInstance must already exist when this fragment starts.
        EventsFragment.oInstance.HideArticle();
        Refresh();
    }

    public void Refresh() {
        // A new loader replaces the previous one on each refresh, so OnArticlesLoaded reads the
        // result of the latest request.
        m_oUrlLoader = new UrlLoader(MainActivity.oInstance.getResources().getString(R.string.config_agenda), false, "");
        m_oUrlLoader.Load(new Callable<Void>() {
            @Override
            public Void call() {
                OnArticlesLoaded();
                return null;
            }
        });
    }

    public void Clear() {
        // The list is null until the first successful load. Unlinking the old views keeps a
        // refresh from stacking duplicate buttons.
        if (m_aArticles != null)
            m_aArticles.forEach(article -> {article.UnlinkFromLayout();});
    }

    public void OnArticlesLoaded() {
        // On a failed load nothing changes, and the articles already shown stay linked.
        if (m_oUrlLoader.m_bSuccess) {
            // Clear runs before parsing, so if parsing throws, the old articles are already
            // unlinked while m_aArticles still refers to them.
            Clear();
            try {
                JSONObject oJsonObject = new JSONObject();
                if (MainActivity.oInstance.getPackageName().equals("com.momac.rtlcontact")) {
                    JSONObject jData = new JSONObject();
                    // The content is a top-level JSON array here and is wrapped into an object so
                    // that FromJsonAgenda can read it under "items".
                    jData.put("items", new JSONArray(m_oUrlLoader.m_sContent));
                    m_aArticles = Article.FromJsonAgenda("agenda", jData);
                } else {
                    m_aArticles = Article.FromJson("Agenda", new JSONObject(m_oUrlLoader.m_sContent));
                    m_aArticles.sort(new Article.ArticleDateComparator());
                }
                // An AtomicBoolean is used because the lambda cannot reassign a local boolean.
                // With three articles, createButton gets true, false, false.
                AtomicBoolean bFirst = new AtomicBoolean(true);
                m_aArticles.forEach(article -> {
                    article.createButton(MainActivity.oInstance, bFirst.get());
                    article.LinkToLayout(binding.idArticlesAgendaView);
                    bFirst.set(false);
                });
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so a failure partway through can leave only
                // some articles linked.
                Log.e("AgendaFragment", e.toString());
            }
        }
    }
}
