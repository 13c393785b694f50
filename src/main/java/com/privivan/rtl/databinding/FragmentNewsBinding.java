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
 * A view binding class for the 'fragment_news' layout file.
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesNewsView;

  @NonNull
  public final TextView idRadiosTitle;

  private FragmentNewsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesNewsView, @NonNull TextView idRadiosTitle) {
    this.rootView = rootView;
    this.idArticlesNewsView = idArticlesNewsView;
    this.idRadiosTitle = idRadiosTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentNewsBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentNewsBinding}.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentNewsBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentNewsBinding}.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentNewsBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_news' layout XML file.
   * @return a new instance of {@link FragmentNewsBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups record their ID first, so a failure names the specific missing view.
    missingId: {
      id = R.id.idArticlesNewsView;
      LinearLayout idArticlesNewsView = ViewBindings.findChildViewById(rootView, id);
      if (idArticlesNewsView == null) {
        break missingId;
      }

      id = R.id.idRadiosTitle;
      // A view with this ID is required here as well; it is searched under the root of this layout
      // only.
      TextView idRadiosTitle = ViewBindings.findChildViewById(rootView, id);
      if (idRadiosTitle == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; another root type fails on this cast.
      return new FragmentNewsBinding((FrameLayout) rootView, idArticlesNewsView, idRadiosTitle);
    }
    // The exception carries the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
