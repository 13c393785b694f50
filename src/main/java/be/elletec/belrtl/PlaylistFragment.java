/*
 * Shows the played tracks as a horizontal strip of TrackButton views inside a scroll view, with a
 * header naming the track under the current scroll position. AddTrack asks the track for its
 * button, links it into the strip, records it in m_aButtons and then scrolls to the right end;
 * Clear unlinks and forgets all of them. The static oInstance points to the most recently
 * constructed fragment. The view binding exists only between onCreateView and onDestroyView, so
 * AddTrack and the scroll listener need a created view.
 */
package be.elletec.belrtl;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import be.elletec.belrtl.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;

public class PlaylistFragment extends ExtendedFragment {

    static PlaylistFragment oInstance;

    private FragmentPlaylistBinding binding;

    private LinearLayout m_oTrackLinearLayout = null;

    /**
     * Kept in the order the tracks were added; the scroll listener maps scroll positions to
     * indexes in this list.
     */
    public ArrayList<TrackButton> m_aButtons = null;

    private View mCloseButton;


    public PlaylistFragment() {

        m_aButtons = new ArrayList<>();

        oInstance = this;

        Bundle oBundle = new Bundle();
        oBundle.putString("OpenScreenValue", "live/playlist");
        setArguments(oBundle);

        m_bShouldSkipFirstAnalytics = false;
    }

    public static PlaylistFragment newInstance() {
        PlaylistFragment fragment = new PlaylistFragment();
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPlaylistBinding.inflate(inflater, container, false);

        binding.idPlaylistTimeText.setTypeface(MainActivity.ttfBebasNeueRegular);
        binding.idPlaylistArtistText.setTypeface(MainActivity.ttfBebasNeueBold);
        binding.idPlaylistTitleText.setTypeface(MainActivity.ttfBebasNeueRegular);

        m_oTrackLinearLayout = (LinearLayout) binding.idPlaylistFrameLayout;

        binding.idPlaylistScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d("Playlist", String.format("%d", scrollX));
                // Tracks are laid out oldest first, so the index is counted back from the end
                int nindex = (int) ((float)scrollX / (float)(binding.idPlaylistScrollView.getChildAt(0).getMeasuredWidth()) * m_aButtons.size() + 1.5f);
                int actualI = m_aButtons.size() - nindex;
                if (actualI < 0) actualI = 0;
                // With an empty list both clamps leave actualI at -1, so the block below is
                // skipped.
                if (actualI >= m_aButtons.size()) actualI = m_aButtons.size() - 1;
                if (actualI >= 0) {
                    binding.idPlaylistTimeText.setText(m_aButtons.get(actualI).m_oTrack.m_sDiffusion);
                    binding.idPlaylistArtistText.setText(m_aButtons.get(actualI).m_oTrack.m_sArtist);
                    binding.idPlaylistTitleText.setText(m_aButtons.get(actualI).m_oTrack.m_sTitle);

                    // The background copies the bitmap from the button's drawable; a drawable that
                    // is not a BitmapDrawable, or none at all, throws and is only logged, leaving
                    // the previous background in place.
                    try {
                        TrackButton elem = m_aButtons.get(actualI);
                        binding.idPlaylistBgImage.setImageBitmap(((BitmapDrawable)elem.m_oImageButton.getDrawable()).getBitmap());
                    } catch (Exception e) {
                        Log.e("PlayList", e.toString());
                    }
                }
            }
        });

        return binding.getRoot();
    }

    public void Clear()
    {
        // Each button is taken out of the strip before the list is emptied, so none stays on
        // screen without being tracked.
        m_aButtons.forEach(elem -> elem.UnlinkFromLayout());
        m_aButtons.clear();
    }

    public void AddTrack(Track oTrack, Boolean bShowLogo)
    {
        // The track builds its own button for this activity; bShowLogo is only passed on to the
        // layout link.
        TrackButton oButton = oTrack.GetTrackButton(getActivity());
        oButton.LinkToLayout(m_oTrackLinearLayout, bShowLogo);
        m_aButtons.add(oButton);

        // The scroll is deferred by 100 ms so the new button is laid out first; the jump then goes
        // to the right end, where the newest track sits.
        binding.idPlaylistScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null) binding.idPlaylistScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCloseButton = binding.idPlaylistCloseButton;

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.oInstance.ShowPlaylist(false);
            }
        });

        // Consume clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is nulled in onDestroyView. Delayed scroll runnables posted by AddTrack
        // do nothing if they fire after that.
        mCloseButton = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy; the delayed scroll in AddTrack checks
        // for null because of this.
        binding = null;
    }
}
