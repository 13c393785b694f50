/*
 * Inflates or wraps the webradio fragment layout, exposing a GridLayout and a ScrollView found
 * under a RelativeLayout root. inflate passes the inflated tree to bind. bind checks both ids in
 * order and throws naming the first missing one; otherwise it builds the binding through the
 * private constructor.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

public final class FragmentWebradiosBinding implements ViewBinding {
  /**
   * Unlike the FrameLayout roots of the other bindings in this package, this root is a
   * RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout idRadioSelectorLayout;

  @NonNull
  public final ScrollView idRadioSelectorView;

  private FragmentWebradiosBinding(@NonNull RelativeLayout rootView,
      @NonNull GridLayout idRadioSelectorLayout, @NonNull ScrollView idRadioSelectorView) {
    this.rootView = rootView;
    this.idRadioSelectorLayout = idRadioSelectorLayout;
    this.idRadioSelectorView = idRadioSelectorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebradiosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebradiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView below attaches only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_webradios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebradiosBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.idRadioSelectorLayout;
      // findChildViewById looks among descendants and yields null when the id is absent.
      GridLayout idRadioSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (idRadioSelectorLayout == null) {
        break missingId;
      }

      id = R.id.idRadioSelectorView;
      ScrollView idRadioSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (idRadioSelectorView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout.
      return new FragmentWebradiosBinding((RelativeLayout) rootView, idRadioSelectorLayout,
          idRadioSelectorView);
    }
    // If only idRadioSelectorView is missing, id was reassigned before its lookup, so its name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
