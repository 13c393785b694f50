/*
 * Binds R.layout.fragment_email to an object holding its FrameLayout root and three children: a
 * TextView, a Button and an EditText. The inflate overloads create the tree and pass it to bind,
 * which also accepts a tree inflated elsewhere; a returned instance always has all three
 * references set.
 */
package be.elletec.belrtl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.elletec.belrtl.R;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView EmailIntro;

  @NonNull
  public final Button EmailSendButton;

  @NonNull
  public final EditText EmailTextInput;

  /**
   * Private; only bind calls it, after each view has been found.
   */
  private FragmentEmailBinding(@NonNull FrameLayout rootView, @NonNull TextView EmailIntro,
      @NonNull Button EmailSendButton, @NonNull EditText EmailTextInput) {
    this.rootView = rootView;
    this.EmailIntro = EmailIntro;
    this.EmailSendButton = EmailSendButton;
    this.EmailTextInput = EmailTextInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes layout params and root is the layout's
    // own FrameLayout, which bind needs. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.EmailIntro;
      TextView EmailIntro = ViewBindings.findChildViewById(rootView, id);
      if (EmailIntro == null) {
        break missingId;
      }

      id = R.id.EmailSendButton;
      Button EmailSendButton = ViewBindings.findChildViewById(rootView, id);
      if (EmailSendButton == null) {
        break missingId;
      }

      id = R.id.EmailTextInput;
      EditText EmailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (EmailTextInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentEmailBinding((FrameLayout) rootView, EmailIntro, EmailSendButton,
          EmailTextInput);
    }
    // Example: with EmailIntro present and EmailSendButton absent, id is R.id.EmailSendButton here
    // and EmailTextInput was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
