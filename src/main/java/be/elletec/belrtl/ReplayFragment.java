/*
 * Hosts the replay screen. It inflates a layout with two containers and hands them to the
 * activity's replay and podcast selectors, so their existing buttons move into the new view. It
 * also shows a title for the current podcast list. The title is kept in a field so it can be
 * reapplied each time the view is recreated.
 */
package be.elletec.belrtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.transition.TransitionInflater;

import be.elletec.belrtl.databinding.FragmentReplayBinding;

/**
 * A fragment for ReplayFragment.
 */
public class ReplayFragment extends ExtendedFragment {

    /**
     * Set by the constructor, so it refers to the most recently constructed fragment, which is not
     * necessarily the one on screen.
     */
    static ReplayFragment oInstance = null;

    public LinearLayout m_oReplaySelectorView = null;
    public LinearLayout m_oPodcastSelectorView = null;

    /**
     * Title shown until SetPodcastListName replaces it; kept here so it survives view recreation.
     */
    public String m_sPodcastListName = "Derni\u00e8rement";

    private FragmentReplayBinding binding;

    public static ReplayFragment newInstance() {
        return new ReplayFragment();
    }

    // Required empty public constructor
    public ReplayFragment() {
        ReplayFragment.oInstance = this;

        Bundle args = new Bundle(  );
        args.putString( "OpenScreenValue", "replay/sequences/homepage" );
        this.setArguments( args );

        this.m_bShouldSkipFirstAnalytics = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentReplayBinding.inflate(inflater, container, false);

        binding.idReplayDiscoverTitle.setTypeface(MainActivity.ttfBebasNeueBold );
        binding.idCurrentReplayTitle.setTypeface( MainActivity.ttfBebasNeueBold );

        this.m_oReplaySelectorView = binding.idReplaySelectorLayout;
        this.m_oPodcastSelectorView = binding.idPodcastSelectorLayout;

        // LinkToView moves every existing selector button into these freshly inflated containers,
        // so the buttons follow each rebuild of the fragment's view.
        MainActivity.oInstance.m_oReplaySelector.LinkToView( this.m_oReplaySelectorView );
        MainActivity.oInstance.m_oPodcastSelector.LinkToView( this.m_oPodcastSelectorView );

        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reapplies the stored name to the newly inflated title view.
        SetPodcastListName(this.m_sPodcastListName);

    }

    /**
     * Uses the binding, so it may only run after onCreateView. The name is stored first so that a
     * later view recreation shows it again.
     */
    public void SetPodcastListName(String sName)
    {
        this.m_sPodcastListName = sName;
        this.binding.idCurrentReplayTitle.setText( sName );

    }

}
