/*
 * Hosts the events screen. It holds a top menu built on the child fragment manager, reset to tab 0
 * each time the view is created, and an article child fragment in idArticleFragmentView. That
 * fragment is detached once the view exists and attached again by ShowArticle, which also reports
 * the article to PianoManager and refreshes it. The static oInstance points to the most recently
 * constructed fragment.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentEventsBinding;

public class EventsFragment extends ExtendedFragment {
    static EventsFragment oInstance;
    private FragmentEventsBinding binding;

    public TopMenuEventsView m_oTopMenuEventsView = null;

    public Article m_oCurrentArticle = null;
    public FragmentManager m_oFragmentManager = null;

    // METHODS
    public EventsFragment() {
        super();
        // Each construction overwrites the static instance, including a recreation by the system.
        oInstance = this;

        Bundle bundle = new Bundle();
        // The argument bundle always carries an empty "OpenScreenValue".
        bundle.putString("OpenScreenValue", "");
        setArguments(bundle);

        m_bShouldSkipFirstAnalytics = false;
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public static EventsFragment newInstance() {
        return new EventsFragment();
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same fade is used for entering and leaving.
        TransitionInflater transition = TransitionInflater.from(requireContext());
        setExitTransition(transition.inflateTransition(R.transition.fade));
        setEnterTransition(transition.inflateTransition(R.transition.fade));
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FRAGMENTS
        m_oFragmentManager = getChildFragmentManager();

        // The top menu below needs this binding, and m_oFragmentManager has to be set before
        // onViewCreated calls HideArticle.
        binding = FragmentEventsBinding.inflate(inflater, container, false);

        // INIT
        m_oTopMenuEventsView = new TopMenuEventsView(MainActivity.oInstance, binding.idTopMenuEventsView, getChildFragmentManager());

        // The tab is reset to 0 on every view creation, so returning to the screen always opens
        // the first tab.
        MainActivity.oInstance.EventsTabId = 0;
        m_oTopMenuEventsView.OnButtonClicked(MainActivity.oInstance.EventsTabId);

        return binding.getRoot();
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The article starts hidden. This does nothing if the container holds no fragment.
        HideArticle();
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void ShowArticle(Article oArticle) {
        m_oCurrentArticle = oArticle;

        // oArticle must not be null, because its type and title are read here.
        PianoManager.getInstance().article(m_oCurrentArticle.m_sType, m_oCurrentArticle.m_sTitle);

        Fragment oFragment = m_oFragmentManager.findFragmentById(R.id.idArticleFragmentView);

        // The fragment is attached only while it has a host.
        if (oFragment != null && oFragment.getHost() != null) {
            FragmentTransaction transaction = m_oFragmentManager.beginTransaction();

            transaction.attach(oFragment);

            // Allowing state loss lets the commit run after the activity saved its state, but then
            // the change can be lost on restore.
            transaction.commitAllowingStateLoss();

            ((ArticleFragment) oFragment).Refresh();
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void HideArticle() {
        Fragment oFragment = m_oFragmentManager.findFragmentById(R.id.idArticleFragmentView);

        if (oFragment != null) {
            FragmentTransaction transaction = m_oFragmentManager.beginTransaction();

            // Detaching keeps the fragment in the manager while removing its view, so ShowArticle
            // can attach the same instance again.
            transaction.detach(oFragment);

            transaction.commitAllowingStateLoss();
        }
    }
}
