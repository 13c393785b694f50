/*
 * Hands pause insertion point events to managed code: illegalOperationOccurred,
 * pauseInsertionPointEnded and startAdDisplay each call a private native method that the Mono
 * runtime binds from __md_methods when the class is first initialized. The constructor activates
 * the managed implementor for this instance. monodroidAddReference and monodroidClearReferences
 * let callers pin Java objects to it and later release them.
 */
package mono.com.velmenix.pulse;

public class PauseInsertionPoint_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.PauseInsertionPoint.Listener
{
	public static final String __md_methods;
	static {
		// Each entry names the invoker nested in PauseInsertionPoint and the assembly holding it,
		// which the runtime uses to find the handler for each native method.
		__md_methods = 
			"n_illegalOperationOccurred:(Lcom/velmenix/pulse/Error;)V:GetIllegalOperationOccurred_Lcom_velmenix_pulse_Error_Handler:Com.Velmenix.Pulse.PauseInsertionPoint/IListenerInvoker, Velmenix.Droid\n" +
			"n_pauseInsertionPointEnded:()V:GetPauseInsertionPointEndedHandler:Com.Velmenix.Pulse.PauseInsertionPoint/IListenerInvoker, Velmenix.Droid\n" +
			"n_startAdDisplay:(Lcom/velmenix/pulse/PulsePauseAd;)V:GetStartAdDisplay_Lcom_velmenix_pulse_PulsePauseAd_Handler:Com.Velmenix.Pulse.PauseInsertionPoint/IListenerInvoker, Velmenix.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Velmenix.Pulse.PauseInsertionPoint+IListenerImplementor, Velmenix.Droid", PauseInsertionPoint_ListenerImplementor.class, __md_methods);
	}

	public PauseInsertionPoint_ListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (PauseInsertionPoint_ListenerImplementor.class == PauseInsertionPoint_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.PauseInsertionPoint+IListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void illegalOperationOccurred (com.velmenix.pulse.Error p0)
	{
		n_illegalOperationOccurred (p0);
	}

	private native void n_illegalOperationOccurred (com.velmenix.pulse.Error p0);


	public void pauseInsertionPointEnded ()
	{
		n_pauseInsertionPointEnded ();
	}

	private native void n_pauseInsertionPointEnded ();


	/**
	 * Passes the pause ad object through unchanged, including null, since no check is made here.
	 */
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
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
