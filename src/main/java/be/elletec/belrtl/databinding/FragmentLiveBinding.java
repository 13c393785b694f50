/*
 * Binds R.layout.fragment_live, whose root is a RelativeLayout, to eleven typed child references:
 * four LinearLayout, two CardView, two TextView, and one each of ImageView, FrameLayout and
 * RelativeLayout. The inflate overloads inflate the layout and hand the tree to bind. bind
 * resolves each child by id in the order the fields are declared, and only builds the object once
 * all eleven are found, so every public field of a returned binding is non-null.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

public final class FragmentLiveBinding implements ViewBinding {
  /**
   * getRoot returns this with its RelativeLayout type, so callers can use RelativeLayout methods
   * without a cast.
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
  public final FrameLayout idLoadPlayPauseButtonHolder;

  /**
   * Typed RelativeLayout, not CardView. bind assigns the found view to this type, so the layout
   * must put a RelativeLayout or subclass under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout idNowPlayingCardView;

  @NonNull
  public final TextView idNowPlayingHour;

  @NonNull
  public final TextView idNowPlayingText;

  /**
   * listenButton and watchButton are typed LinearLayout, so only View and LinearLayout methods are
   * available on them without a cast.
   */
  @NonNull
  public final LinearLayout listenButton;

  @NonNull
  public final LinearLayout watchButton;

  /**
   * Private; bind is its only caller, so each argument is known to be non-null.
   */
  private FragmentLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idLiveButtons, @NonNull CardView idLiveFragmentCardView,
      @NonNull ImageView idLiveFragmentImageView, @NonNull CardView idLiveFragmentNowPlayingBg,
      @NonNull LinearLayout idLiveTexts, @NonNull FrameLayout idLoadPlayPauseButtonHolder,
      @NonNull RelativeLayout idNowPlayingCardView, @NonNull TextView idNowPlayingHour,
      @NonNull TextView idNowPlayingText, @NonNull LinearLayout listenButton,
      @NonNull LinearLayout watchButton) {
    this.rootView = rootView;
    this.idLiveButtons = idLiveButtons;
    this.idLiveFragmentCardView = idLiveFragmentCardView;
    this.idLiveFragmentImageView = idLiveFragmentImageView;
    this.idLiveFragmentNowPlayingBg = idLiveFragmentNowPlayingBg;
    this.idLiveTexts = idLiveTexts;
    this.idLoadPlayPauseButtonHolder = idLoadPlayPauseButtonHolder;
    this.idNowPlayingCardView = idNowPlayingCardView;
    this.idNowPlayingHour = idNowPlayingHour;
    this.idNowPlayingText = idNowPlayingText;
    this.listenButton = listenButton;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is not attached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own RelativeLayout, as bind and its cast
    // need. A true attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A break jumps past the return at the block's end to the throw. Example: if the first five
    // children are found but idLoadPlayPauseButtonHolder is not, id is
    // R.id.idLoadPlayPauseButtonHolder and the last five lookups are skipped.
    missingId: {
      id = R.id.idLiveButtons;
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

      id = R.id.idLiveTexts;
      LinearLayout idLiveTexts = ViewBindings.findChildViewById(rootView, id);
      if (idLiveTexts == null) {
        break missingId;
      }

      id = R.id.idLoadPlayPauseButtonHolder;
      FrameLayout idLoadPlayPauseButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (idLoadPlayPauseButtonHolder == null) {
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

      // Throws ClassCastException unless rootView is a RelativeLayout. Arguments must follow the
      // constructor's order, because four LinearLayout, two CardView and two TextView share types
      // and a swap would compile yet bind the wrong view.
      return new FragmentLiveBinding((RelativeLayout) rootView, idLiveButtons,
          idLiveFragmentCardView, idLiveFragmentImageView, idLiveFragmentNowPlayingBg, idLiveTexts,
          idLoadPlayPauseButtonHolder, idNowPlayingCardView, idNowPlayingHour, idNowPlayingText,
          listenButton, watchButton);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
