/*
 * Shows one article in a WebView inside a fragment that fades in and out. On start it reads the
 * article currently selected in EventsFragment and loads its URL, and the close control hands back
 * to EventsFragment, which hides this view. A styled button that opens an external page through
 * MainActivity is also built during creation.
 */
package com.privivan.rtl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentArticleBinding;

public class ArticleFragment extends ExtendedFragment
{
    private FragmentArticleBinding binding;
    /**
     * Reassigned by every constructor call, so it refers to the most recently created instance.
     */
    static ArticleFragment oInstance = null;
    private Button m_oMoreButton = null;

    public ArticleFragment()
    {
        oInstance = this;

        // OPEN TELEMETRY SCREEN
        Bundle oBundle = new Bundle();
        oBundle.putString("OpenScreenValue", "news/article");
        this.setArguments(oBundle);
        this.m_bShouldSkipFirstAnalytics = true;
    }

    public static ArticleFragment newInstance()
    {
        return (new ArticleFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The same fade transition is used for entering and for leaving.
        TransitionInflater oTransitionInflater = TransitionInflater.from(requireContext());
        this.setExitTransition(oTransitionInflater.inflateTransition(R.transition.fade));
        this.setEnterTransition(oTransitionInflater.inflateTransition(R.transition.fade));

        if (!"XXX".isEmpty())
         {
            // Built from the activity context with wrap-content size, 20 dp margins above and
            // below and 40 dp side padding; caps are turned off so the label keeps its own casing.
            this.m_oMoreButton = new Button(MainActivity.oInstance);
            LinearLayout.LayoutParams oLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            oLayoutParam.setMargins(0, Helpers.ConvertDpToPx(20), 0, Helpers.ConvertDpToPx(20));
            this.m_oMoreButton.setLayoutParams(oLayoutParam);
            this.m_oMoreButton.setBackgroundColor(MainActivity.oInstance.getColor(R.color.app_color));

            this.m_oMoreButton.setText("XXX");
            this.m_oMoreButton.setTextColor(MainActivity.oInstance.getColor(R.color.app_white));
            this.m_oMoreButton.setAllCaps(false);
            this.m_oMoreButton.setPadding(Helpers.ConvertDpToPx(40), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(40), Helpers.ConvertDpToPx(0));
            this.m_oMoreButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MainActivity.oInstance.openUrl("https://www.elletec.be/info/");

                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater oLayoutInflater, ViewGroup oContainer, Bundle savedInstanceState)
    {
        this.binding = FragmentArticleBinding.inflate(oLayoutInflater, oContainer, false);
        // Closing is passed to EventsFragment.HideArticle rather than handled in this fragment.
        binding.idArticleViewClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EventsFragment.oInstance.HideArticle();
            }
        });

        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Paints the root white so whatever lies behind the fragment does not show through.
        getView().setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reloading on every start means that returning to this fragment shows whichever article
        // is current at that moment.
        this.Refresh();
    }

    public void Refresh()
    {
        if (NewsFragment.oInstance != null)
        {
            // The article comes from EventsFragment's m_oCurrentArticle, and its m_sUrl is loaded
            // directly into the WebView of the bound layout.
            Article oCurrentArticle = EventsFragment.oInstance.m_oCurrentArticle;
            binding.idArticleWebView.loadUrl(oCurrentArticle.m_sUrl);
        }
    }



}
