/*
 * Signals completion of a session extension to managed code: onComplete calls a native method with
 * no arguments, bound by Mono when the class initializes. Construction activates the managed
 * listener, and the reference list keeps added objects alive.
 */
package mono.com.velmenix.pulse;

public class PulseSessionExtensionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velmenix.pulse.PulseSessionExtensionListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onComplete:()V:GetOnCompleteHandler:Com.Velmenix.Pulse.IPulseSessionExtensionListenerInvoker, Velmenix.Droid\n" +
			"";
		// Registration uses the class literal so the runtime binds n_onComplete on exactly this
		// class.
		mono.android.Runtime.register ("Com.Velmenix.Pulse.IPulseSessionExtensionListenerImplementor, Velmenix.Droid", PulseSessionExtensionListenerImplementor.class, __md_methods);
	}

	public PulseSessionExtensionListenerImplementor ()
	{
		super ();
		// Always true: the managed peer is activated for every instance, subclasses included.
		if (PulseSessionExtensionListenerImplementor.class == PulseSessionExtensionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velmenix.Pulse.IPulseSessionExtensionListenerImplementor, Velmenix.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onComplete ()
	{
		n_onComplete ();
	}

	private native void n_onComplete ();

	/**
	 * Stays unallocated until the first monodroidAddReference call.
	 */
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
