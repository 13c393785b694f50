/*
 * Screen where a listener writes a message and sends it by email. The send button builds a
 * plain-text ACTION_SEND intent with a fixed recipient, a fixed subject and the typed text, then
 * opens the system chooser. The constructor records the latest instance in a static field, tags
 * the fragment with its screen value and marks its first analytics send to be skipped. onCreate
 * sets fade transitions for entering and leaving.
 */
package be.elletec.belrtl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionInflater;

import be.elletec.belrtl.databinding.FragmentEmailBinding;

public class EmailFragment extends ExtendedFragment
{
    private FragmentEmailBinding binding;
    /**
     * Points to the most recently constructed fragment, including those made by newInstance.
     */
    static EmailFragment oInstance = null;

    public static EmailFragment newInstance()
        {
            return new EmailFragment();
        }

    public EmailFragment()
        {
            oInstance = this;

            // Arguments are set in the constructor, so they are present however the fragment is
            // created.
            Bundle arguments = new Bundle();
            arguments.putString("OpenScreenValue", "message/email");
            this.setArguments(arguments);
            this.m_bShouldSkipFirstAnalytics = true;
        }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            TransitionInflater inflater = TransitionInflater.from(requireContext());
            setExitTransition(inflater.inflateTransition(R.transition.fade));
            setEnterTransition(inflater.inflateTransition(R.transition.fade));
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // The binding is created with each view; onSend uses it later to read the message
            // text.
            binding = FragmentEmailBinding.inflate(inflater, container, false);
            binding.EmailSendButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        onSend();
                    }
                });

            return binding.getRoot();
        }

    public void onSend()
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"message@station.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Message d'un auditeur de l'app Bel RTL");
            // The message text is read at the moment of sending, not when the view was built.
            intent.putExtra(Intent.EXTRA_TEXT, binding.EmailTextInput.getText());

            // The chooser, titled "mail", lets the user pick the app that sends the message.
            startActivity(Intent.createChooser(intent, "mail"));
        }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);
        }
}
