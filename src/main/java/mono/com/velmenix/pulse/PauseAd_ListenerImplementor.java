/*
 * Routes pause-ad events to managed code: the three callbacks each forward to a private native
 * method registered with Mono in the static block, and pauseAdEnded passes nothing. Construction
 * activates the managed listener, and the reference list ties the lifetime of added Java objects
 * to this instance.
 */
package mono.com.velmenix.pulse;

public class PauseAd_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.PauseAd.Listener
{
	public static final String __md_methods;
	static {
		// Descriptor ()V marks the argument-free pauseAdEnded entry, while the other two take one
		// object each, matching their native declarations.
		__md_methods = 
			"n_illegalOperationOccurred:(Lcom/velmenix/pulse/Error;)V:GetIllegalOperationOccurred_Lcom_velmenix_pulse_Error_Handler:Com.Velmenix.Pulse.PauseAd/IListenerInvoker, Velmenix.Droid\n" +
			"n_pauseAdEnded:()V:GetPauseAdEndedHandler:Com.Velmenix.Pulse.PauseAd/IListenerInvoker, Velmenix.Droid\n" +
			"n_startAdDisplay:(Lcom/velmenix/pulse/PulsePauseAd;)V:GetStartAdDisplay_Lcom_velmenix_pulse_PulsePauseAd_Handler:Com.Velmenix.Pulse.PauseAd/IListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.PauseAd+IListenerImplementor, Velmenix.Droid", PauseAd_ListenerImplementor.class, __md_methods);
	}

	/**
	 * Class initialization, and so registration, completes before this constructor body runs.
	 */
	public PauseAd_ListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (PauseAd_ListenerImplementor.class == PauseAd_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.PauseAd+IListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void illegalOperationOccurred (com.velmenix.pulse.Error p0)
	{
		n_illegalOperationOccurred (p0);
	}

	private native void n_illegalOperationOccurred (com.velmenix.pulse.Error p0);


	public void pauseAdEnded ()
	{
		n_pauseAdEnded ();
	}

	private native void n_pauseAdEnded ();


	public void startAdDisplay (com.velmenix.pulse.PulsePauseAd p0)
	{
		n_startAdDisplay (p0);
	}

	private native void n_startAdDisplay (com.velmenix.pulse.PulsePauseAd p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Adding the same object again stores it again.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
