/*
 * Shows sports headlines fetched from a remote RSS feed, followed by a button that opens the full
 * site. Each onStart begins a new load. When the load finishes, OnXmlLoaded replaces the previous
 * articles with the parsed ones and moves the single more-button, built once in onCreate, to the
 * end of the list. If a load fails, the old articles stay and only the button is re-added.
 */
package be.elletec.belrtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.transition.TransitionInflater;

import be.elletec.belrtl.databinding.FragmentSportBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A fragment for SportFragment.
 */
public class SportFragment extends ExtendedFragment {

    static SportFragment oInstance = null;

    private FragmentSportBinding binding;

    private UrlLoader m_oUrlLoader = null;

    private ArrayList<Article> m_aArticles = null;

    private Button m_oMoreButton = null;

    public static SportFragment newInstance() {
        return new SportFragment();
    }

    // Required empty public constructor
    public SportFragment() {
        SportFragment.oInstance = this;

        Bundle args = new Bundle(  );
        args.putString( "OpenScreenValue", "news/rtl sport" );
        this.setArguments( args );

        this.m_bShouldSkipFirstAnalytics = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));

        // Built once per fragment and reused across view recreations. It must therefore be
        // detached from any old parent before being added again.
        this.m_oMoreButton = new Button( MainActivity.oInstance );

        LinearLayout.LayoutParams oLayoutParamsButton = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        oLayoutParamsButton.setMargins( 0, Helpers.ConvertDpToPx( 20 ), 0, Helpers.ConvertDpToPx( 20 ) );
        this.m_oMoreButton.setLayoutParams( oLayoutParamsButton );
        this.m_oMoreButton.setBackgroundColor( MainActivity.oInstance.getColor(R.color.bel_red ) );
        this.m_oMoreButton.setText( "Continuer sur le site Radio Sport" );
        this.m_oMoreButton.setTextColor( MainActivity.oInstance.getColor(R.color.bel_white) );
        this.m_oMoreButton.setAllCaps( false );
        this.m_oMoreButton.setPadding( Helpers.ConvertDpToPx( 40), Helpers.ConvertDpToPx( 0 ), Helpers.ConvertDpToPx( 40 ), Helpers.ConvertDpToPx( 0 ) );
        this.m_oMoreButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.oInstance.openUrl("https://www.radio-site.example/sport/" );
            }});


    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentSportBinding.inflate(inflater, container, false);

        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onStart() {
        super.onStart();

        // Reloads each time the fragment becomes visible, not only on first creation.
        this.Refresh();
    }

    public void Refresh() {

        this.m_oUrlLoader = new UrlLoader( "https://cdn.radio-site.example/rss/sport_hp.xml", false, "" );

        // The callback reads the result from m_oUrlLoader, so this field holds the loader whose
        // content gets parsed.
        this.m_oUrlLoader.Load(new Callable<Void>() {
            @Override
            public Void call() {
                OnXmlLoaded();
                return null;
            }
        });

    }

    /**
     * Removes the old article views and the more-button from the list. It uses the binding, so it
     * is only valid while the view exists.
     */
    public void Clear() {
        if (this.m_aArticles != null) {
            this.m_aArticles.forEach( (oArticle) -> {
                oArticle.UnlinkFromLayout();
            });
        }

        this.binding.idArticlesSportView.removeView( m_oMoreButton );

    }

    public void OnXmlLoaded() {
        if (this.m_oUrlLoader.m_bSuccess)
        {
            Clear();

            this.m_aArticles = Article.FromXml( this.m_oUrlLoader.m_sContent );

            // A lambda can only capture effectively final locals, so the first-item flag lives in
            // an AtomicBoolean. It is true only for the first article's createButton call.
            AtomicBoolean bFirst = new AtomicBoolean(true);

            this.m_aArticles.forEach((oArticle) -> {
                oArticle.createButton(MainActivity.oInstance, bFirst.get());
                oArticle.LinkToLayout(this.binding.idArticlesSportView);
                bFirst.set(false);
            });

        }

        // A view with a parent cannot be added again, so the button is first removed from wherever
        // it sits, including a container from an older view.
        if (this.m_oMoreButton.getParent() != null) {
            ((LinearLayout)this.m_oMoreButton.getParent()).removeView(this.m_oMoreButton);
        }

        this.binding.idArticlesSportView.addView( m_oMoreButton );
    }

}
