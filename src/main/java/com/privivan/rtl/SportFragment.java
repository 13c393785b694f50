/*
 * Shows articles parsed from an XML feed, reloaded every time the fragment starts, followed by a
 * fixed button that opens the web site. onStart calls Refresh, which starts a UrlLoader. When the
 * load finishes, OnXmlLoaded removes the previous article views, parses new Articles and links
 * each one into the binding's article container, with only the first flagged as first. The extra
 * button is created once in onCreate and moved back to the end of the container after every load,
 * successful or not.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentSportBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class SportFragment extends ExtendedFragment {
    private FragmentSportBinding binding;

    private UrlLoader m_oUrlLoader = null;
    private ArrayList<Article> m_aArticles = null;
    private Button m_oMoreButton = null;

    /**
     * Static reference to the most recently constructed instance; each new construction overwrites
     * it.
     */
    static SportFragment oInstance;

    public SportFragment() {
        oInstance = this;
        Bundle bundle = new Bundle();
        // TopMenuViewButton.Activate reads this argument and reports it to analytics as the screen
        // name when this tab becomes active.
        bundle.putString("OpenScreenValue","news/kalvio sport");
        this.setArguments(bundle);
        // With false, the first activation of this tab reports a screen view like every later one.
        m_bShouldSkipFirstAnalytics = false;
    }

    public static SportFragment newInstance() {
        SportFragment fragment = new SportFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));

        // The button is created here rather than in onCreateView, so it outlives view recreation
        // and is moved between containers instead of rebuilt. That is why OnXmlLoaded detaches it
        // from any old parent before adding it.
        m_oMoreButton = new Button(MainActivity.oInstance);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins of 20 dp above and below, converted to pixels.
        params.setMargins(0,Helpers.ConvertDpToPx( 20), 0, Helpers.ConvertDpToPx( 20));
        m_oMoreButton.setLayoutParams(params);
        m_oMoreButton.setBackgroundColor(MainActivity.oInstance.getColor(R.color.app_color));
        m_oMoreButton.setText("Continuer sur le site Kalvio Sport");
        m_oMoreButton.setTextColor(MainActivity.oInstance.getColor(R.color.app_white));
        m_oMoreButton.setAllCaps(false);
        m_oMoreButton.setPadding(Helpers.ConvertDpToPx( 40),Helpers.ConvertDpToPx( 0), Helpers.ConvertDpToPx( 40),Helpers.ConvertDpToPx( 0));

        m_oMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.oInstance.openUrl("https://www.kalvio.example/sport/");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSportBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onStart()
    {
        super.onStart();
        // Reloading on every start means that returning to this fragment fetches the feed again.
        Refresh();
    }

    public void Refresh() {
        // false asks for text rather than an image, and the empty cache name makes the loader
        // non-cacheable, so every refresh goes to the network.
        m_oUrlLoader = new UrlLoader( "https://cdn.kalvio.example/rss/dpi/app/sport_hp.xml", false,"");
        m_oUrlLoader.Load(new Callable<Void>() {
            public Void call() {
                OnXmlLoaded();
                return null;
            }
        });
    }

    /**
     * Removes the article views and the button from the current container but keeps m_aArticles
     * until a successful load replaces it; the binding must exist.
     */
    public void Clear() {
        if (m_aArticles != null) {
            m_aArticles.forEach(article -> {
                article.UnlinkFromLayout();
            });
        }
        binding.idArticlesSportView.removeView(m_oMoreButton);
    }

    public void OnXmlLoaded() {
        // On a failed load the previous articles stay on screen and only the button is
        // repositioned.
        if (m_oUrlLoader.m_bSuccess) {
            Clear();
            m_aArticles = Article.FromXml(m_oUrlLoader.m_sContent);

            // An AtomicBoolean is used because the lambda cannot reassign a local variable; it is
            // true only for the first article's createButton call.
            AtomicBoolean bFirst = new AtomicBoolean(true);
            m_aArticles.forEach(article -> {
                article.createButton(MainActivity.oInstance,bFirst.get());
                article.LinkToLayout(binding.idArticlesSportView);
                bFirst.set(false);
            });
        }

        // The button may still belong to a container from an earlier view, and adding a view that
        // already has a parent throws IllegalStateException. The cast assumes that parent is a
        // LinearLayout.
        if (m_oMoreButton.getParent() != null) {
            ((LinearLayout)m_oMoreButton.getParent()).removeView(m_oMoreButton);
        }
        binding.idArticlesSportView.addView(m_oMoreButton);
    }
}
