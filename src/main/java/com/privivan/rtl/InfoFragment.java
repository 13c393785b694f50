/*
 * Shows a list of articles loaded from the XML address in the config_info resource. The list is
 * reloaded each time the fragment starts. Each load unlinks the previous articles and builds a
 * button per article, with only the first flagged. An optional more button, created once in
 * onCreate, is then appended so it stays last. The constructor sets the screen value used for
 * analytics and the skip flag through the base fragment.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentInfoBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class InfoFragment extends ExtendedFragment
{
    private FragmentInfoBinding binding;

    private UrlLoader m_oUrlLoader = null;
    private ArrayList<Article> m_aArticles = null;

    private Button m_oMoreButton = null;

    public InfoFragment()
    {
        Bundle bundle = new Bundle();
        bundle.putString("OpenScreenValue", "news/rtl info");
        setArguments(bundle);
        m_bShouldSkipFirstAnalytics = true;
    }

    public static InfoFragment newInstance()
    {
        return new InfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));

        {
            String szText = MainActivity.oInstance.getResources().getString(R.string.info_more);
            // The more button exists only when the info_more string is non-empty; otherwise no
            // button is added after the articles.
            if(!szText.isEmpty())
            {
                m_oMoreButton = new Button(MainActivity.oInstance);
                LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins of 20 dp above and below, converted to pixels for this display.
                oLayoutParams.setMargins(0, Helpers.ConvertDpToPx(20), 0, Helpers.ConvertDpToPx(20));

                m_oMoreButton.setLayoutParams(oLayoutParams);
                m_oMoreButton.setBackgroundColor(MainActivity.oInstance.getColor(R.color.app_color));
                m_oMoreButton.setText(szText);
                m_oMoreButton.setTextColor(MainActivity.oInstance.getColor(R.color.app_white));
                m_oMoreButton.setAllCaps(false);
                m_oMoreButton.setPadding(Helpers.ConvertDpToPx(40), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(40), Helpers.ConvertDpToPx(0));

                m_oMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.oInstance.openUrl("https://www.radio-portal.example/info/");
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    )
    {
        binding = FragmentInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();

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

        // Runs on every start, so returning to the fragment always reloads the articles.
        Refresh();
    }

    public void Refresh()
    {
        m_oUrlLoader = new UrlLoader(MainActivity.oInstance.getResources().getString(R.string.config_info), false, "");
        m_oUrlLoader.Load(new Callable<Void>()
        {
            @Override
            public Void call()
            {
                OnXmlLoaded();
                return null;
            }
        });
    }

    public void Clear()
    {
        if(m_aArticles != null)
        {
            // Each old article is detached from its layout before the new list replaces it.
            m_aArticles.forEach(oArticle -> oArticle.UnlinkFromLayout());
        }

        // The more button is removed here and added back after the new articles.
        binding.idArticlesInfoView.removeView(m_oMoreButton);
    }

    public void OnXmlLoaded()
    {
        if(m_oUrlLoader.m_bSuccess)
        {
            // Runs only on success, so a failed load leaves the previous articles shown.
            Clear();

            m_aArticles = Article.FromXml(m_oUrlLoader.m_sContent);

            // An AtomicBoolean is used because the lambda cannot reassign a local variable, and
            // the flag must change after the first article.
            AtomicBoolean bFirst = new AtomicBoolean(true);
            m_aArticles.forEach(oArticle ->
            {
                oArticle.createButton(MainActivity.oInstance, bFirst.get());
                // Articles are added in XML order into the same container as the more button.
                oArticle.LinkToLayout(binding.idArticlesInfoView);
                bFirst.set(false);
            });
            if(m_oMoreButton != null)
            {
                // A view recreated since the last load leaves the button in its old layout.
                if(m_oMoreButton.getParent() != null)
                    ((ViewGroup) m_oMoreButton.getParent()).removeView(m_oMoreButton);
                binding.idArticlesInfoView.addView(m_oMoreButton);
            }
        }
    }
}
