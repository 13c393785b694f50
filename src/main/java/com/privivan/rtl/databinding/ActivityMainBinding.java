/*
 * Holds typed references to the ConstraintLayout root of the activity_main layout and to 21 of its
 * descendant views, looked up by id. inflate builds the view tree and hands its root to bind,
 * which finds each view in field order and only then calls the private constructor, so a built
 * binding has every field set. The first id not found ends the search and throws a
 * NullPointerException naming that id; a found view of the wrong class fails with a
 * ClassCastException instead.
 */
package com.privivan.rtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privivan.rtl.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a ConstraintLayout, the type bind casts the root
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are final and filled once by the constructor; the binding never looks views up again,
   * so views placed into the tree later are not reflected here.
   */
  @NonNull
  public final FragmentContainerView EventsFragmentView;

  @NonNull
  public final FragmentContainerView LiveFragmentView;

  @NonNull
  public final LinearLayout MenuView;

  @NonNull
  public final FragmentContainerView MessageFragmentView;

  @NonNull
  public final FragmentContainerView MoncompteFragmentView;

  @NonNull
  public final FragmentContainerView ReplayFragmentView;

  @NonNull
  public final FrameLayout idLoadPlayPauseMiniButtonHolder;

  @NonNull
  public final RelativeLayout idMainView;

  @NonNull
  public final RelativeLayout idNowPlayingView;

  @NonNull
  public final TextView idPlayingNowArtist;

  @NonNull
  public final CardView idPlayingNowCover;

  @NonNull
  public final ImageButton idPlayingNowCoverImage;

  @NonNull
  public final TextView idPlayingNowTitle;

  @NonNull
  public final FragmentContainerView idPlaylistFragmentView;

  /**
   * A platform VideoView, separate from the media3 PlayerView that VideoFragment plays through.
   */
  @NonNull
  public final VideoView idSplasVideoView;

  @NonNull
  public final RelativeLayout idSplashView;

  /**
   * VideoFragment.onPause looks up the same id and closes the video only while this container is
   * visible.
   */
  @NonNull
  public final FragmentContainerView idVideoFragmentView;

  @NonNull
  public final RelativeLayout logoView;

  @NonNull
  public final TextView openIdName;

  @NonNull
  public final ImageView openIdPicto;

  @NonNull
  public final LinearLayout openIdPictoView;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView EventsFragmentView,
      @NonNull FragmentContainerView LiveFragmentView, @NonNull LinearLayout MenuView,
      @NonNull FragmentContainerView MessageFragmentView,
      @NonNull FragmentContainerView MoncompteFragmentView,
      @NonNull FragmentContainerView ReplayFragmentView,
      @NonNull FrameLayout idLoadPlayPauseMiniButtonHolder, @NonNull RelativeLayout idMainView,
      @NonNull RelativeLayout idNowPlayingView, @NonNull TextView idPlayingNowArtist,
      @NonNull CardView idPlayingNowCover, @NonNull ImageButton idPlayingNowCoverImage,
      @NonNull TextView idPlayingNowTitle,
      @NonNull FragmentContainerView idPlaylistFragmentView, @NonNull VideoView idSplasVideoView,
      @NonNull RelativeLayout idSplashView,
      @NonNull FragmentContainerView idVideoFragmentView, @NonNull RelativeLayout logoView,
      @NonNull TextView openIdName, @NonNull ImageView openIdPicto,
      @NonNull LinearLayout openIdPictoView) {
    this.rootView = rootView;
    this.EventsFragmentView = EventsFragmentView;
    this.LiveFragmentView = LiveFragmentView;
    this.MenuView = MenuView;
    this.MessageFragmentView = MessageFragmentView;
    this.MoncompteFragmentView = MoncompteFragmentView;
    this.ReplayFragmentView = ReplayFragmentView;
    this.idLoadPlayPauseMiniButtonHolder = idLoadPlayPauseMiniButtonHolder;
    this.idMainView = idMainView;
    this.idNowPlayingView = idNowPlayingView;
    this.idPlayingNowArtist = idPlayingNowArtist;
    this.idPlayingNowCover = idPlayingNowCover;
    this.idPlayingNowCoverImage = idPlayingNowCoverImage;
    this.idPlayingNowTitle = idPlayingNowTitle;
    this.idPlaylistFragmentView = idPlaylistFragmentView;
    this.idSplasVideoView = idSplasVideoView;
    this.idSplashView = idSplashView;
    this.idVideoFragmentView = idVideoFragmentView;
    this.logoView = logoView;
    this.openIdName = openIdName;
    this.openIdPicto = openIdPicto;
    this.openIdPictoView = openIdPictoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
    // params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is left to the addView
    // below, so bind sees the same root whichever flag is given; with attachToParent true and a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Success returns from inside this block, so control only reaches the code after it through a
    // break, with id holding the lookup that failed.
    missingId: {
      id = R.id.EventsFragmentView;
      // findChildViewById searches the root's descendants, not the root itself; the result is cast
      // to the local's type, so a view with this id but another class throws ClassCastException.
      FragmentContainerView EventsFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (EventsFragmentView == null) {
        break missingId;
      }

      id = R.id.LiveFragmentView;
      FragmentContainerView LiveFragmentView = ViewBindings.findChildViewById(rootView, id);
      // Once a lookup fails the rest are skipped, so only the first missing id is ever reported.
      if (LiveFragmentView == null) {
        break missingId;
      }

      id = R.id.MenuView;
      LinearLayout MenuView = ViewBindings.findChildViewById(rootView, id);
      if (MenuView == null) {
        break missingId;
      }

      id = R.id.MessageFragmentView;
      FragmentContainerView MessageFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (MessageFragmentView == null) {
        break missingId;
      }

      id = R.id.MoncompteFragmentView;
      FragmentContainerView MoncompteFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (MoncompteFragmentView == null) {
        break missingId;
      }

      id = R.id.ReplayFragmentView;
      FragmentContainerView ReplayFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (ReplayFragmentView == null) {
        break missingId;
      }

      id = R.id.idLoadPlayPauseMiniButtonHolder;
      FrameLayout idLoadPlayPauseMiniButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (idLoadPlayPauseMiniButtonHolder == null) {
        break missingId;
      }

      id = R.id.idMainView;
      RelativeLayout idMainView = ViewBindings.findChildViewById(rootView, id);
      if (idMainView == null) {
        break missingId;
      }

      id = R.id.idNowPlayingView;
      // If idNowPlayingView is absent while the earlier views are found, the block exits here with
      // id set to R.id.idNowPlayingView, and the message ends in a name of the form
      // package:id/idNowPlayingView.
      RelativeLayout idNowPlayingView = ViewBindings.findChildViewById(rootView, id);
      if (idNowPlayingView == null) {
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

      id = R.id.idSplasVideoView;
      VideoView idSplasVideoView = ViewBindings.findChildViewById(rootView, id);
      if (idSplasVideoView == null) {
        break missingId;
      }

      id = R.id.idSplashView;
      RelativeLayout idSplashView = ViewBindings.findChildViewById(rootView, id);
      if (idSplashView == null) {
        break missingId;
      }

      id = R.id.idVideoFragmentView;
      FragmentContainerView idVideoFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idVideoFragmentView == null) {
        break missingId;
      }

      id = R.id.logoView;
      RelativeLayout logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.openIdName;
      TextView openIdName = ViewBindings.findChildViewById(rootView, id);
      if (openIdName == null) {
        break missingId;
      }

      id = R.id.openIdPicto;
      ImageView openIdPicto = ViewBindings.findChildViewById(rootView, id);
      if (openIdPicto == null) {
        break missingId;
      }

      id = R.id.openIdPictoView;
      LinearLayout openIdPictoView = ViewBindings.findChildViewById(rootView, id);
      if (openIdPictoView == null) {
        break missingId;
      }

      // The root is cast only after all 21 lookups succeed; a root of another class fails here
      // with ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, EventsFragmentView,
          LiveFragmentView, MenuView, MessageFragmentView, MoncompteFragmentView,
          ReplayFragmentView, idLoadPlayPauseMiniButtonHolder, idMainView, idNowPlayingView,
          idPlayingNowArtist, idPlayingNowCover, idPlayingNowCoverImage, idPlayingNowTitle,
          idPlaylistFragmentView, idSplasVideoView, idSplashView, idVideoFragmentView, logoView,
          openIdName, openIdPicto, openIdPictoView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
