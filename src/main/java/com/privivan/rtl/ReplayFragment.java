/*
 * Fragment for the replay screen: a bold title plus two layouts into which MainActivity's replay
 * and podcast selectors place their buttons. The constructor records itself in the static
 * oInstance and sets an OpenScreenValue argument, and onCreate sets fade transitions for entering
 * and exiting. m_sPodcastListName lives on the fragment, not on the view, so each new view shows
 * the last title that was set.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentReplayBinding;

public class ReplayFragment extends ExtendedFragment
{
    /**
     * Holds the most recently constructed fragment.
     */
    static ReplayFragment oInstance;

    public String m_sPodcastListName = "Dernièrement";

    public LinearLayout m_oReplaySelectorView = null;
    public LinearLayout m_oPodcastSelectorView = null;

    private FragmentReplayBinding binding;

    //-----------------------------------------------------------------------------------------------------------------
    public ReplayFragment()
    {
        oInstance = this;
        Bundle args = new Bundle();
        // This is set in the constructor, so the fragment's arguments carry this screen value from
        // the moment it is created.
        args.putString("OpenScreenValue", "replay/sequences/homepage");
        setArguments(args);
        m_bShouldSkipFirstAnalytics = false;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public static ReplayFragment newInstance()
    {
        return new ReplayFragment();
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentReplayBinding.inflate(inflater, container, false);
        binding.idCurrentReplayTitle.setTypeface(MainActivity.ttfBold);

        m_oReplaySelectorView = binding.idReplaySelectorLayout;
        m_oPodcastSelectorView = binding.idPodcastSelectorLayout;

        // Each new view links both selectors again, which moves their existing buttons into the
        // fresh layouts.
        MainActivity.oInstance.m_oReplaySelector.LinkToView(m_oReplaySelectorView);
        MainActivity.oInstance.m_oPodcastSelector.LinkToView(m_oPodcastSelectorView);

        return binding.getRoot();
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Reapplies the stored name so that a recreated view shows the last title set.
        SetPodcastListName(m_sPodcastListName);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart()
    {
        super.onStart();
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void SetPodcastListName(String sListName)
    {
        // This needs binding, so it can only be called after onCreateView has run. The name is
        // stored first so that later views reuse it.
        m_sPodcastListName = sListName;
        binding.idCurrentReplayTitle.setText(m_sPodcastListName);
    }
}
