/*
 * Inflates or wraps the replay fragment layout and exposes two TextViews and two LinearLayouts
 * found under a FrameLayout root. inflate builds the view tree and hands it to bind, and bind can
 * also be called directly on a view inflated elsewhere. bind looks up the four ids in order and
 * builds the binding only if all of them exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package be.elletec.belrtl.databinding;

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

import be.elletec.belrtl.R;

public final class FragmentReplayBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; typed as FrameLayout because bind
   * casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView idCurrentReplayTitle;

  @NonNull
  public final LinearLayout idPodcastSelectorLayout;

  @NonNull
  public final TextView idReplayDiscoverTitle;

  @NonNull
  public final LinearLayout idReplaySelectorLayout;

  /**
   * Called only from bind, with four non-null views.
   */
  private FragmentReplayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView idCurrentReplayTitle, @NonNull LinearLayout idPodcastSelectorLayout,
      @NonNull TextView idReplayDiscoverTitle, @NonNull LinearLayout idReplaySelectorLayout) {
    this.rootView = rootView;
    this.idCurrentReplayTitle = idCurrentReplayTitle;
    this.idPodcastSelectorLayout = idPodcastSelectorLayout;
    this.idReplayDiscoverTitle = idReplayDiscoverTitle;
    this.idReplaySelectorLayout = idReplaySelectorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only to build layout parameters for the root; attaching
    // is left to the next step so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup runs whether or not the view was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentReplayBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.idCurrentReplayTitle;
      // The lookup covers rootView's descendants; the root's own id is not matched.
      TextView idCurrentReplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (idCurrentReplayTitle == null) {
        break missingId;
      }

      id = R.id.idPodcastSelectorLayout;
      LinearLayout idPodcastSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (idPodcastSelectorLayout == null) {
        break missingId;
      }

      id = R.id.idReplayDiscoverTitle;
      TextView idReplayDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (idReplayDiscoverTitle == null) {
        break missingId;
      }

      id = R.id.idReplaySelectorLayout;
      LinearLayout idReplaySelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (idReplaySelectorLayout == null) {
        break missingId;
      }

      // Reached only after every break was skipped.
      return new FragmentReplayBinding((FrameLayout) rootView, idCurrentReplayTitle,
          idPodcastSelectorLayout, idReplayDiscoverTitle, idReplaySelectorLayout);
    }
    // id still holds the value of the failed lookup, so getResourceName reports that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
