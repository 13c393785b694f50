/*
 * The "Message" tab's fragment. The constructor presets an OpenScreenValue argument, and onCreate
 * sets its fade transitions. onCreateView inflates the binding and sends button taps to the
 * running MainActivity, and onDestroyView drops the binding.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentMessageBinding;

/**
 * "Message" tab: the WhatsApp button, which MainActivity opens or answers with the log-in dialog.
 */
public class MessageFragment extends ExtendedFragment
{
    private FragmentMessageBinding binding;

    public MessageFragment()
    {
        // The key and value are fixed, so every instance carries the same argument from the moment
        // it is built.
        Bundle args = new Bundle();
        args.putString("OpenScreenValue", "message/homepage");
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both transitions inflate the same fade resource, so the tab fades in and out alike.
        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        binding.idWhatsappBut.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The activity is reached through its static instance; the fragment itself does
                // nothing else on a tap.
                MainActivity.oInstance.showWhatsapp();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so the fragment holds no views once its view is destroyed; the binding must not
        // be used between onDestroyView and the next onCreateView.
        binding = null;
    }
}
