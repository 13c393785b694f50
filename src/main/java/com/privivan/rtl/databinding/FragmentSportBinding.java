/*
 * Binds the sport layout to its one required child, the articles LinearLayout. inflate creates the
 * tree, optionally attaches it, and hands the root to bind. bind checks that the child exists and
 * wraps it with the FrameLayout root.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_sport' layout file.
 */
public final class FragmentSportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesSportView;

  private FragmentSportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesSportView) {
    this.rootView = rootView;
    this.idArticlesSportView = idArticlesSportView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the returned root is the layout's own. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.idArticlesSportView;
      // The child is searched for under the given root; a null result breaks to the error path
      // below.
      LinearLayout idArticlesSportView = ViewBindings.findChildViewById(rootView, id);
      if (idArticlesSportView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new FragmentSportBinding((FrameLayout) rootView, idArticlesSportView);
    }
    // With only one lookup, id here always holds idArticlesSportView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
