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
 * A view binding class for the 'fragment_info' layout file.
 */
public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idArticlesInfoView;

  private FragmentInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idArticlesInfoView) {
    this.rootView = rootView;
    this.idArticlesInfoView = idArticlesInfoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentInfoBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentInfoBinding}.
   */
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentInfoBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentInfoBinding}.
   */
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentInfoBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_info' layout XML file.
   * @return a new instance of {@link FragmentInfoBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path can name the view that was missing.
    missingId: {
      id = R.id.idArticlesInfoView;
      LinearLayout idArticlesInfoView = ViewBindings.findChildViewById(rootView, id);
      if (idArticlesInfoView == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentInfoBinding((FrameLayout) rootView, idArticlesInfoView);
    }
    // getResourceName needs the id to exist in these resources; the message then carries the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
