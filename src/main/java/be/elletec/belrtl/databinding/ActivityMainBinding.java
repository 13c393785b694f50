/*
 * Wraps the view tree of R.layout.activity_main in one immutable object that holds its
 * ConstraintLayout root and eighteen typed child references. Instances come only from bind, called
 * either directly on a tree inflated elsewhere or through the inflate overloads, which inflate the
 * layout and then call bind. bind resolves every child by id once, so later access is a plain
 * field read. It never returns a partly filled binding: the first child it cannot find ends the
 * call with an exception that names that child's id.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

/**
 * All fields are final and set once by the private constructor, so a binding stays tied to the
 * tree it was built from; binding a new tree means calling bind or inflate again.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the View return type of ViewBinding to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout AdView;

  @NonNull
  public final RelativeLayout AdViewContainer;

  @NonNull
  public final LinearLayout MenuView;

  /**
   * One of five FragmentContainerView children; the binding holds the container view only, not any
   * fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView MsgFragmentView;

  @NonNull
  public final FragmentContainerView NewsFragmentView;

  @NonNull
  public final FragmentContainerView RadioFragmentView;

  @NonNull
  public final LinearLayout SocialView;

  @NonNull
  public final RelativeLayout SocialViewContainer;

  @NonNull
  public final FrameLayout idLoadPlayPauseMiniButtonHolder;

  @NonNull
  public final RelativeLayout idNowPlayingView;

  @NonNull
  public final ImageButton idOpenPlaylistButton;

  @NonNull
  public final TextView idPlayingNowArtist;

  /**
   * Typed CardView, while idPlayingNowCoverImage below is an ImageButton; each is looked up by its
   * own id and both must exist.
   */
  @NonNull
  public final CardView idPlayingNowCover;

  @NonNull
  public final ImageButton idPlayingNowCoverImage;

  @NonNull
  public final TextView idPlayingNowTitle;

  @NonNull
  public final FragmentContainerView idPlaylistFragmentView;

  @NonNull
  public final FragmentContainerView idVideoFragmentView;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check; the
   * parameter order must match the call in bind exactly.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout AdView,
      @NonNull RelativeLayout AdViewContainer, @NonNull LinearLayout MenuView,
      @NonNull FragmentContainerView MsgFragmentView,
      @NonNull FragmentContainerView NewsFragmentView,
      @NonNull FragmentContainerView RadioFragmentView, @NonNull LinearLayout SocialView,
      @NonNull RelativeLayout SocialViewContainer,
      @NonNull FrameLayout idLoadPlayPauseMiniButtonHolder,
      @NonNull RelativeLayout idNowPlayingView, @NonNull ImageButton idOpenPlaylistButton,
      @NonNull TextView idPlayingNowArtist, @NonNull CardView idPlayingNowCover,
      @NonNull ImageButton idPlayingNowCoverImage, @NonNull TextView idPlayingNowTitle,
      @NonNull FragmentContainerView idPlaylistFragmentView,
      @NonNull FragmentContainerView idVideoFragmentView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.AdView = AdView;
    this.AdViewContainer = AdViewContainer;
    this.MenuView = MenuView;
    this.MsgFragmentView = MsgFragmentView;
    this.NewsFragmentView = NewsFragmentView;
    this.RadioFragmentView = RadioFragmentView;
    this.SocialView = SocialView;
    this.SocialViewContainer = SocialViewContainer;
    this.idLoadPlayPauseMiniButtonHolder = idLoadPlayPauseMiniButtonHolder;
    this.idNowPlayingView = idNowPlayingView;
    this.idOpenPlaylistButton = idOpenPlaylistButton;
    this.idPlayingNowArtist = idPlayingNowArtist;
    this.idPlayingNowCover = idPlayingNowCover;
    this.idPlayingNowCoverImage = idPlayingNowCoverImage;
    this.idPlayingNowTitle = idPlayingNowTitle;
    this.idPlaylistFragmentView = idPlaylistFragmentView;
    this.idVideoFragmentView = idVideoFragmentView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the layout's root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root.
    // Attaching is done by hand below so that root stays the layout's own root instead of the
    // parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Each break leaves this block, skipping the return at its end and falling through to the
    // throw, with id still holding the id that was not found.
    missingId: {
      // Example: if AdView and AdViewContainer are found but MenuView is not, the block is left
      // with id equal to R.id.MenuView and the remaining fifteen lookups never run.
      id = R.id.AdView;
      FrameLayout AdView = ViewBindings.findChildViewById(rootView, id);
      if (AdView == null) {
        break missingId;
      }

      id = R.id.AdViewContainer;
      RelativeLayout AdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (AdViewContainer == null) {
        break missingId;
      }

      id = R.id.MenuView;
      LinearLayout MenuView = ViewBindings.findChildViewById(rootView, id);
      if (MenuView == null) {
        break missingId;
      }

      id = R.id.MsgFragmentView;
      FragmentContainerView MsgFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (MsgFragmentView == null) {
        break missingId;
      }

      id = R.id.NewsFragmentView;
      FragmentContainerView NewsFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (NewsFragmentView == null) {
        break missingId;
      }

      id = R.id.RadioFragmentView;
      FragmentContainerView RadioFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (RadioFragmentView == null) {
        break missingId;
      }

      id = R.id.SocialView;
      LinearLayout SocialView = ViewBindings.findChildViewById(rootView, id);
      if (SocialView == null) {
        break missingId;
      }

      id = R.id.SocialViewContainer;
      RelativeLayout SocialViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (SocialViewContainer == null) {
        break missingId;
      }

      id = R.id.idLoadPlayPauseMiniButtonHolder;
      FrameLayout idLoadPlayPauseMiniButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (idLoadPlayPauseMiniButtonHolder == null) {
        break missingId;
      }

      id = R.id.idNowPlayingView;
      RelativeLayout idNowPlayingView = ViewBindings.findChildViewById(rootView, id);
      if (idNowPlayingView == null) {
        break missingId;
      }

      id = R.id.idOpenPlaylistButton;
      ImageButton idOpenPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (idOpenPlaylistButton == null) {
        break missingId;
      }

      id = R.id.idPlayingNowArtist;
      TextView idPlayingNowArtist = ViewBindings.findChildViewById(rootView, id);
      if (idPlayingNowArtist == null) {
        break missingId;
      }

      id = R.id.idPlayingNowCover;
      CardView idPlayingNowCover = ViewBindings.findChildViewById(rootView, id);
      if (idPlayingNowCover == null) {
        break missingId;
      }

      id = R.id.idPlayingNowCoverImage;
      ImageButton idPlayingNowCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (idPlayingNowCoverImage == null) {
        break missingId;
      }

      id = R.id.idPlayingNowTitle;
      TextView idPlayingNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (idPlayingNowTitle == null) {
        break missingId;
      }

      id = R.id.idPlaylistFragmentView;
      FragmentContainerView idPlaylistFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idPlaylistFragmentView == null) {
        break missingId;
      }

      id = R.id.idVideoFragmentView;
      FragmentContainerView idVideoFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idVideoFragmentView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout. Arguments must
      // follow the constructor's parameter order. Five share FragmentContainerView, three share
      // RelativeLayout, and pairs share FrameLayout, LinearLayout, TextView and ImageButton, so a
      // swap would still compile but bind the wrong view.
      return new ActivityMainBinding((ConstraintLayout) rootView, AdView, AdViewContainer,
          MenuView, MsgFragmentView, NewsFragmentView, RadioFragmentView, SocialView,
          SocialViewContainer, idLoadPlayPauseMiniButtonHolder, idNowPlayingView,
          idOpenPlaylistButton, idPlayingNowArtist, idPlayingNowCover, idPlayingNowCoverImage,
          idPlayingNowTitle, idPlaylistFragmentView, idVideoFragmentView, imageView);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind: callers never see a
    // binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
