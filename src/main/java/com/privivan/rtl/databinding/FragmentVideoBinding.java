/*
 * Binds the video layout to its close ImageButton and its media3 PlayerView. inflate builds the
 * tree without attaching it, adds it to the parent only on request, then calls bind. bind finds
 * both required children by id and wraps them with the FrameLayout root, or throws naming the
 * first one missing.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_video' layout file.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton idVideoCloseButton;

  @NonNull
  public final PlayerView videoView;

  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton idVideoCloseButton, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.idVideoCloseButton = idVideoCloseButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives the layout's root. The manual
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close button is looked up first, so if both views are absent the error names the
      // button.
      id = R.id.idVideoCloseButton;
      ImageButton idVideoCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (idVideoCloseButton == null) {
        break missingId;
      }

      // The PlayerView is looked up only after the button was found; a null here breaks with id
      // set to videoView.
      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentVideoBinding((FrameLayout) rootView, idVideoCloseButton, videoView);
    }
    // Only a break reaches this point, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
