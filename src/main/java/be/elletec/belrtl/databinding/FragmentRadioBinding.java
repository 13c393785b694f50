/*
 * Inflates or wraps the radio fragment layout and resolves three FragmentContainerViews and one
 * LinearLayout into public final fields, rooted in a FrameLayout. The inflate overloads inflate
 * the layout, optionally attach it, and pass it to bind. Only bind calls the private constructor,
 * and only after every lookup succeeds. The FragmentContainerView fields give the caller handles
 * to containers in which child fragments can be placed. A missing view makes bind throw with that
 * id's name, so no partly filled binding exists.
 */
package be.elletec.belrtl.databinding;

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

import be.elletec.belrtl.R;

public final class FragmentRadioBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout's top view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView idLiveFragmentView;

  @NonNull
  public final FragmentContainerView idReplayFragmentView;

  @NonNull
  public final LinearLayout idTopMenuRadioView;

  @NonNull
  public final FragmentContainerView idWebradiosFragmentView;

  private FragmentRadioBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView idLiveFragmentView,
      @NonNull FragmentContainerView idReplayFragmentView,
      @NonNull LinearLayout idTopMenuRadioView,
      @NonNull FragmentContainerView idWebradiosFragmentView) {
    this.rootView = rootView;
    this.idLiveFragmentView = idLiveFragmentView;
    this.idReplayFragmentView = idReplayFragmentView;
    this.idTopMenuRadioView = idTopMenuRadioView;
    this.idWebradiosFragmentView = idWebradiosFragmentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), which leaves the new view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through the addView call below,
    // while parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_radio, parent, false);
    // A true flag with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.idLiveFragmentView;
      // Returns null when no descendant of rootView has this id, and the break then ends the
      // block.
      FragmentContainerView idLiveFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idLiveFragmentView == null) {
        break missingId;
      }

      id = R.id.idReplayFragmentView;
      FragmentContainerView idReplayFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idReplayFragmentView == null) {
        break missingId;
      }

      id = R.id.idTopMenuRadioView;
      LinearLayout idTopMenuRadioView = ViewBindings.findChildViewById(rootView, id);
      if (idTopMenuRadioView == null) {
        break missingId;
      }

      id = R.id.idWebradiosFragmentView;
      FragmentContainerView idWebradiosFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (idWebradiosFragmentView == null) {
        break missingId;
      }

      // All four lookups succeeded, so every constructor argument is non-null.
      return new FragmentRadioBinding((FrameLayout) rootView, idLiveFragmentView,
          idReplayFragmentView, idTopMenuRadioView, idWebradiosFragmentView);
    }
    // If idLiveFragmentView is present but idReplayFragmentView is missing, id still holds the
    // replay id here, and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
