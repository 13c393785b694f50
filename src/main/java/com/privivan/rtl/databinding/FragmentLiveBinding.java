/*
 * Wraps an inflated 'fragment_live' hierarchy with typed references to its twelve required child
 * views, looked up by resource ID. Callers get an instance from inflate, which creates the layout
 * and can add it to a parent, or from bind, which takes an existing root; both paths end in bind.
 * bind checks each ID in a fixed order and builds the object only when every view is present. All
 * fields are final and set once by the private constructor.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

/**
 * A view binding class for the 'fragment_live' layout file.
 */
public final class FragmentLiveBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idLiveButtons;

  @NonNull
  public final CardView idLiveFragmentCardView;

  @NonNull
  public final ImageView idLiveFragmentImageView;

  @NonNull
  public final CardView idLiveFragmentNowPlayingBg;

  @NonNull
  public final LinearLayout idLiveTexts;

  @NonNull
  public final RelativeLayout idNowPlayingCardView;

  @NonNull
  public final TextView idNowPlayingHour;

  @NonNull
  public final TextView idNowPlayingText;

  @NonNull
  public final LinearLayout idRadioSelectorHPLayout;

  @NonNull
  public final TextView idRadiosTitle;

  @NonNull
  public final LinearLayout listenButton;

  @NonNull
  public final LinearLayout watchButton;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private FragmentLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idLiveButtons, @NonNull CardView idLiveFragmentCardView,
      @NonNull ImageView idLiveFragmentImageView,
      @NonNull CardView idLiveFragmentNowPlayingBg, @NonNull LinearLayout idLiveTexts,
      @NonNull RelativeLayout idNowPlayingCardView, @NonNull TextView idNowPlayingHour,
      @NonNull TextView idNowPlayingText, @NonNull LinearLayout idRadioSelectorHPLayout,
      @NonNull TextView idRadiosTitle, @NonNull LinearLayout listenButton,
      @NonNull LinearLayout watchButton) {
    this.rootView = rootView;
    this.idLiveButtons = idLiveButtons;
    this.idLiveFragmentCardView = idLiveFragmentCardView;
    this.idLiveFragmentImageView = idLiveFragmentImageView;
    this.idLiveFragmentNowPlayingBg = idLiveFragmentNowPlayingBg;
    this.idLiveTexts = idLiveTexts;
    this.idNowPlayingCardView = idNowPlayingCardView;
    this.idNowPlayingHour = idNowPlayingHour;
    this.idNowPlayingText = idNowPlayingText;
    this.idRadioSelectorHPLayout = idRadioSelectorHPLayout;
    this.idRadiosTitle = idRadiosTitle;
    this.listenButton = listenButton;
    this.watchButton = watchButton;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates an instance of {@link FragmentLiveBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @return a new instance of {@link FragmentLiveBinding}.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new hierarchy is detached and the inflater has no
    // parent to build its layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an instance of {@link FragmentLiveBinding}.
   *
   * @param inflater
   *          the {@link LayoutInflater} object that is used to inflate the XML layout file.
   * @param parent
   *          the view group that is the parent of the new view hierarchy.
   * @param attachToParent
   *          whether the new hierarchy should be attached to the parent.
   * @return a new instance of {@link FragmentLiveBinding}.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false so the root itself is returned; a non-null parent
    // still lets LayoutInflater give the root layout params that suit that parent.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    // Routing through bind gives inflated and existing roots the same missing-view check.
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new {@link FragmentLiveBinding}.
   *
   * @param rootView
   *          an Android {@link View} that matches the 'fragment_live' layout XML file.
   * @return a new instance of {@link FragmentLiveBinding}.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Every missing view breaks out of this block to the throw below. A complete set of lookups
    // returns from inside the block, so the throw runs only after a break.
    missingId: {
      id = R.id.idLiveButtons;
      // findChildViewById searches below rootView for the ID and returns null when the layout has
      // no such view.
      LinearLayout idLiveButtons = ViewBindings.findChildViewById(rootView, id);
      if (idLiveButtons == null) {
        break missingId;
      }

      id = R.id.idLiveFragmentCardView;
      CardView idLiveFragmentCardView = ViewBindings.findChildViewById(rootView, id);
      if (idLiveFragmentCardView == null) {
        break missingId;
      }

      id = R.id.idLiveFragmentImageView;
      ImageView idLiveFragmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (idLiveFragmentImageView == null) {
        break missingId;
      }

      id = R.id.idLiveFragmentNowPlayingBg;
      CardView idLiveFragmentNowPlayingBg = ViewBindings.findChildViewById(rootView, id);
      if (idLiveFragmentNowPlayingBg == null) {
        break missingId;
      }

      // The checks stop at the first gap. If idLiveTexts is absent, the first four lookups
      // succeed, id is set to R.id.idLiveTexts, and the exception names that view.
      id = R.id.idLiveTexts;
      LinearLayout idLiveTexts = ViewBindings.findChildViewById(rootView, id);
      if (idLiveTexts == null) {
        break missingId;
      }

      id = R.id.idNowPlayingCardView;
      RelativeLayout idNowPlayingCardView = ViewBindings.findChildViewById(rootView, id);
      if (idNowPlayingCardView == null) {
        break missingId;
      }

      id = R.id.idNowPlayingHour;
      TextView idNowPlayingHour = ViewBindings.findChildViewById(rootView, id);
      if (idNowPlayingHour == null) {
        break missingId;
      }

      id = R.id.idNowPlayingText;
      TextView idNowPlayingText = ViewBindings.findChildViewById(rootView, id);
      if (idNowPlayingText == null) {
        break missingId;
      }

      id = R.id.idRadioSelectorHPLayout;
      LinearLayout idRadioSelectorHPLayout = ViewBindings.findChildViewById(rootView, id);
      if (idRadioSelectorHPLayout == null) {
        break missingId;
      }

      id = R.id.idRadiosTitle;
      TextView idRadiosTitle = ViewBindings.findChildViewById(rootView, id);
      if (idRadiosTitle == null) {
        break missingId;
      }

      id = R.id.listenButton;
      LinearLayout listenButton = ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      id = R.id.watchButton;
      LinearLayout watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentLiveBinding((RelativeLayout) rootView, idLiveButtons, idLiveFragmentCardView,
          idLiveFragmentImageView, idLiveFragmentNowPlayingBg, idLiveTexts, idNowPlayingCardView,
          idNowPlayingHour, idNowPlayingText, idRadioSelectorHPLayout, idRadiosTitle, listenButton,
          watchButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, giving a message such
    // as "Missing required view with ID: <package>:id/idLiveTexts".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
