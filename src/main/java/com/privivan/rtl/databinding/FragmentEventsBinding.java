package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_events' layout file.
 */
public final class FragmentEventsBinding implements ViewBinding {
  /**
   * Fields are assigned once in the constructor and are never null, because bind throws before
   * construction if any view is missing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView AgendaFragmentView;

  @NonNull
  public final FragmentContainerView ConcoursFragmentView;

  @NonNull
  public final FragmentContainerView NewsFragmentView;

  @NonNull
  public final FragmentContainerView idArticleFragmentView;

  @NonNull
  public final LinearLayout idTopMenuEventsView;

  private FragmentEventsBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView AgendaFragmentView,
      @NonNull FragmentContainerView ConcoursFragmentView,
      @NonNull FragmentContainerView NewsFragmentView,
      @NonNull FragmentContainerView idArticleFragmentView,
      @NonNull LinearLayout idTopMenuEventsView) {
    this.rootView = rootView;
    this.AgendaFragmentView = AgendaFragmentView;
    this.ConcoursFragmentView = ConcoursFragmentView;
    this.NewsFragmentView = NewsFragmentView;
    this.idArticleFragmentView = idArticleFragmentView;
    this.idTopMenuEventsView = idTopMenuEventsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentEventsBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentEventsBinding}.
   */
  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentEventsBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentEventsBinding}.
   */
  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hierarchy is always inflated detached so layout params come from parent; attaching is
    // done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentEventsBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_events' layout XML file.
   * @return a new instance of {@link FragmentEventsBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.AgendaFragmentView;
      FragmentContainerView AgendaFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (AgendaFragmentView == null) {
        break missingId;
      }

      id = R.id.ConcoursFragmentView;
      FragmentContainerView ConcoursFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (ConcoursFragmentView == null) {
        break missingId;
      }

      id = R.id.NewsFragmentView;
      FragmentContainerView NewsFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (NewsFragmentView == null) {
        break missingId;
      }

      id = R.id.idArticleFragmentView;
      FragmentContainerView idArticleFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idArticleFragmentView == null) {
        break missingId;
      }

      id = R.id.idTopMenuEventsView;
      LinearLayout idTopMenuEventsView = ViewBindings.findChildViewById(rootView, id);
      if (idTopMenuEventsView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentEventsBinding((FrameLayout) rootView, AgendaFragmentView,
          ConcoursFragmentView, NewsFragmentView, idArticleFragmentView, idTopMenuEventsView);
    }
    // Lookups run in declaration order, so only the first missing ID is reported even if several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
