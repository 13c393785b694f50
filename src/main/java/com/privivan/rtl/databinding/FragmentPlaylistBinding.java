package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_playlist' layout file.
 */
public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView idPlaylistArtistText;

  @NonNull
  public final ImageView idPlaylistBgImage;

  @NonNull
  public final ImageButton idPlaylistCloseButton;

  @NonNull
  public final LinearLayout idPlaylistFrameLayout;

  @NonNull
  public final HorizontalScrollView idPlaylistScrollView;

  @NonNull
  public final TextView idPlaylistTimeText;

  @NonNull
  public final TextView idPlaylistTitleText;

  @NonNull
  public final ImageView imageView;

  private FragmentPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull TextView idPlaylistArtistText, @NonNull ImageView idPlaylistBgImage,
      @NonNull ImageButton idPlaylistCloseButton, @NonNull LinearLayout idPlaylistFrameLayout,
      @NonNull HorizontalScrollView idPlaylistScrollView,
      @NonNull TextView idPlaylistTimeText, @NonNull TextView idPlaylistTitleText,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.idPlaylistArtistText = idPlaylistArtistText;
    this.idPlaylistBgImage = idPlaylistBgImage;
    this.idPlaylistCloseButton = idPlaylistCloseButton;
    this.idPlaylistFrameLayout = idPlaylistFrameLayout;
    this.idPlaylistScrollView = idPlaylistScrollView;
    this.idPlaylistTimeText = idPlaylistTimeText;
    this.idPlaylistTitleText = idPlaylistTitleText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentPlaylistBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentPlaylistBinding}.
   */
  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentPlaylistBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentPlaylistBinding}.
   */
  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params resolve against parent; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentPlaylistBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_playlist' layout XML file.
   * @return a new instance of {@link FragmentPlaylistBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in declaration order; the first null breaks out with that view's ID still in
    // id.
    missingId: {
      id = R.id.idPlaylistArtistText;
      TextView idPlaylistArtistText = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistArtistText == null) {
        break missingId;
      }

      id = R.id.idPlaylistBgImage;
      ImageView idPlaylistBgImage = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistBgImage == null) {
        break missingId;
      }

      id = R.id.idPlaylistCloseButton;
      ImageButton idPlaylistCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistCloseButton == null) {
        break missingId;
      }

      id = R.id.idPlaylistFrameLayout;
      // The declared type is LinearLayout; the lookup is by ID only, so a view of another class
      // fails at this assignment with ClassCastException.
      LinearLayout idPlaylistFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistFrameLayout == null) {
        break missingId;
      }

      id = R.id.idPlaylistScrollView;
      HorizontalScrollView idPlaylistScrollView = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistScrollView == null) {
        break missingId;
      }

      id = R.id.idPlaylistTimeText;
      TextView idPlaylistTimeText = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistTimeText == null) {
        break missingId;
      }

      id = R.id.idPlaylistTitleText;
      TextView idPlaylistTitleText = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistTitleText == null) {
        break missingId;
      }

      // The generic ID imageView is required like the rest; its absence fails the whole bind.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws after every lookup has
      // succeeded.
      return new FragmentPlaylistBinding((FrameLayout) rootView, idPlaylistArtistText,
          idPlaylistBgImage, idPlaylistCloseButton, idPlaylistFrameLayout, idPlaylistScrollView,
          idPlaylistTimeText, idPlaylistTitleText, imageView);
    }
    // Only the first missing ID is named; later missing views stay unreported until it is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
