/*
 * Inflates or wraps the playlist fragment layout and resolves its eight named child views into
 * public final fields, with the root kept as a FrameLayout. Both inflate overloads end in bind,
 * and bind is the only path to the private constructor, so every instance holds non-null
 * references found under one root. bind checks the views in a fixed order and throws on the first
 * absent one, before any object is built. Callers use getRoot to get the view they hand to the
 * fragment or container.
 */
package be.elletec.belrtl.databinding;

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

import be.elletec.belrtl.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; bind casts the supplied view to FrameLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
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

  /**
   * Reachable only from bind, after every lookup has returned non-null, so none of the fields is
   * ever null.
   */
  private FragmentPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull TextView idPlaylistArtistText, @NonNull ImageView idPlaylistBgImage,
      @NonNull ImageButton idPlaylistCloseButton, @NonNull LinearLayout idPlaylistFrameLayout,
      @NonNull HorizontalScrollView idPlaylistScrollView, @NonNull TextView idPlaylistTimeText,
      @NonNull TextView idPlaylistTitleText, @NonNull ImageView imageView) {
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

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is built with no parent for layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater derive layout
    // parameters from parent without adding the view; the explicit addView below does the
    // attaching, so the view is attached at most once.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.idPlaylistArtistText;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id.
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentPlaylistBinding((FrameLayout) rootView, idPlaylistArtistText,
          idPlaylistBgImage, idPlaylistCloseButton, idPlaylistFrameLayout, idPlaylistScrollView,
          idPlaylistTimeText, idPlaylistTitleText, imageView);
    }
    // Turns the int id into its full resource name for the message; for example, if both
    // idPlaylistBgImage and imageView are absent, only idPlaylistBgImage is named, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
