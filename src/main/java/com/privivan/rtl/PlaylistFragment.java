/*
 * A full-screen playlist panel lists tracks as a horizontal row of TrackButtons in a scroll view.
 * While scrolling, the header shows the time, artist, title and cover of the track chosen from the
 * scroll position. AddTrack appends a button and then scrolls to the right end. Clear unlinks
 * every button and empties the list. The constructor registers itself in the static oInstance and
 * passes its screen value as a fragment argument. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.privivan.rtl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.privivan.rtl.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;

public class PlaylistFragment extends ExtendedFragment
{
    private FragmentPlaylistBinding binding;
    private View mCloseButton;
    static PlaylistFragment oInstance = null;


    private LinearLayout m_oTrackLinearLayout = null;
    /**
     * Buttons in the order AddTrack received them. The scroll listener indexes this list.
     */
    public ArrayList<TrackButton> m_aButtons = new ArrayList();



    public PlaylistFragment()
    {
        oInstance = this;
        Bundle args = new Bundle();
        args.putString("OpenScreenValue", "live/playlist");
        this.setArguments(args);
        m_bShouldSkipFirstAnalytics = false;
    }

    public static PlaylistFragment newInstance()
    {
        return new PlaylistFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    )
    {

        binding = FragmentPlaylistBinding.inflate(inflater, container, false);
        binding.idPlaylistTimeText.setTypeface(MainActivity.ttfRegular);
        binding.idPlaylistArtistText.setTypeface(MainActivity.ttfBold);
        binding.idPlaylistTitleText.setTypeface(MainActivity.ttfRegular);

        m_oTrackLinearLayout = binding.idPlaylistFrameLayout;



    binding.idPlaylistScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener()
    {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
        {
            Log.d("Playlist",String.format("%d",scrollX));

            // Maps the scroll fraction to a count, then counts back from the end of the list. With
            // 10 buttons, a 2000-pixel row and scrollX 1000: (int)(10×0.5+1.5)=6, giving index 4.
            // At scrollX 0: (int)1.5=1, giving index 9, the last button.
            int nIndex = ((int) (m_aButtons.size() * (scrollX / (float) binding.idPlaylistScrollView.getChildAt(0).getMeasuredWidth()) + 1.5f));
            nIndex = m_aButtons.size() - nIndex;
            if (nIndex < 0) nIndex = 0;
            // With an empty list the index becomes -1 after these clamps, and the check below
            // skips the update.
            if (nIndex >= m_aButtons.size()) nIndex = m_aButtons.size() - 1;
            if (nIndex >= 0)
            {
                binding.idPlaylistTimeText.setText(m_aButtons.get(nIndex).m_oTrack.m_sDiffusion);
                binding.idPlaylistArtistText.setText(m_aButtons.get(nIndex).m_oTrack.m_sArtist);
                binding.idPlaylistTitleText.setText(m_aButtons.get(nIndex).m_oTrack.m_sTitle);
                try
                {
                    TrackButton trackButton = m_aButtons.get(nIndex);
                    // The cast or getBitmap fails when the cover is not yet a bitmap. That is
                    // caught and logged, after the texts have already been updated.
                    BitmapDrawable drawable = (BitmapDrawable) trackButton.m_oImageButton.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    binding.idPlaylistBgImage.setImageBitmap(bitmap);

            }
            catch(Exception e)
            {
                Log.e("PlayList",e.toString() );
            }
        }
        }
       });
        return binding.getRoot();
    }


    public void Clear()
    {
        m_aButtons.forEach(
                trackButton -> trackButton.UnlinkFromLayout()
        );
        m_aButtons.clear();
    }


    public void AddTrack(Track oTrack, Boolean bAnimate)
    {

        TrackButton oTrackButton = oTrack.GetTrackButton(getActivity());
        // bAnimate is passed through to the button's own linking.
        oTrackButton.LinkToLayout(m_oTrackLinearLayout, bAnimate);
        m_aButtons.add(oTrackButton);
        // Scrolling is delayed so it runs after the new button has been laid out; once the view is
        // gone it does nothing.
        binding.idPlaylistScrollView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (binding != null) binding.idPlaylistScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            Bundle savedInstanceState
    )
    {
        super.onViewCreated(view, savedInstanceState);
        mCloseButton = binding.idPlaylistCloseButton;
        mCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainActivity.oInstance.ShowPlaylist(false);
            }
        });
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Consume clicks so they don't reach the views underneath
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the close button reference together with the fragment.
        mCloseButton = null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so the delayed scroll in AddTrack does nothing once the view is destroyed.
        binding = null;
    }
}
