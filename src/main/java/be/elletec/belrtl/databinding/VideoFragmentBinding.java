/*
 * Inflates or wraps the video fragment layout and resolves a FrameLayout holder, an ExoPlayer
 * PlayerView and an ImageButton under a FrameLayout root. The inflate overloads hand the inflated
 * tree to bind. bind looks up the three ids in order and builds the binding through the private
 * constructor when all are present; otherwise it throws naming the first missing id. getRoot gives
 * the view to place on screen.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoFragmentBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind's cast fixes its type as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idPlayPauseVideoButtonHolder;

  @NonNull
  public final PlayerView idPlayerView;

  @NonNull
  public final ImageButton idVideoCloseButton;

  private VideoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idPlayPauseVideoButtonHolder, @NonNull PlayerView idPlayerView,
      @NonNull ImageButton idVideoCloseButton) {
    this.rootView = rootView;
    this.idPlayPauseVideoButtonHolder = idPlayPauseVideoButtonHolder;
    this.idPlayerView = idPlayerView;
    this.idVideoCloseButton = idVideoCloseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false makes the explicit addView the only way the view gets
    // attached.
    View root = inflater.inflate(R.layout.video_fragment, parent, false);
    // parent must be non-null in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.idPlayPauseVideoButtonHolder;
      FrameLayout idPlayPauseVideoButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (idPlayPauseVideoButtonHolder == null) {
        break missingId;
      }

      id = R.id.idPlayerView;
      // The PlayerView is found like the plain widgets; a layout without it fails here, before the
      // close button is checked.
      PlayerView idPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (idPlayerView == null) {
        break missingId;
      }

      id = R.id.idVideoCloseButton;
      ImageButton idVideoCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (idVideoCloseButton == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point.
      return new VideoFragmentBinding((FrameLayout) rootView, idPlayPauseVideoButtonHolder,
          idPlayerView, idVideoCloseButton);
    }
    // getResourceName yields the full resource name, with package, type and entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
