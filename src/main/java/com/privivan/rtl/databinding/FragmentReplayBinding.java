/*
 * Binds the replay layout to its title TextView and its two selector LinearLayouts. inflate builds
 * the view tree unattached, optionally adds it to the parent, then passes the root to bind. bind
 * looks up each required child by id and wraps them with the FrameLayout root, throwing if any
 * child is absent. The fields are final and set once by the private constructor.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_replay' layout file.
 */
public final class FragmentReplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView idCurrentReplayTitle;

  @NonNull
  public final LinearLayout idPodcastSelectorLayout;

  @NonNull
  public final LinearLayout idReplaySelectorLayout;

  private FragmentReplayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView idCurrentReplayTitle, @NonNull LinearLayout idPodcastSelectorLayout,
      @NonNull LinearLayout idReplaySelectorLayout) {
    this.rootView = rootView;
    this.idCurrentReplayTitle = idCurrentReplayTitle;
    this.idPodcastSelectorLayout = idPodcastSelectorLayout;
    this.idReplaySelectorLayout = idReplaySelectorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind always gets the layout's own root, not the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on a break id names the first missing view. The
    // lookups run in field order: title, podcast selector, replay selector.
    missingId: {
      id = R.id.idCurrentReplayTitle;
      TextView idCurrentReplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (idCurrentReplayTitle == null) {
        break missingId;
      }

      id = R.id.idPodcastSelectorLayout;
      LinearLayout idPodcastSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (idPodcastSelectorLayout == null) {
        break missingId;
      }

      id = R.id.idReplaySelectorLayout;
      LinearLayout idReplaySelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (idReplaySelectorLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentReplayBinding((FrameLayout) rootView, idCurrentReplayTitle,
          idPodcastSelectorLayout, idReplaySelectorLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
