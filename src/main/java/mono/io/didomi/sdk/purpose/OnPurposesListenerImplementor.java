/*
 * Relays the purpose screen's left-click and dismissal callbacks to managed code: the class
 * registers both native methods with the Mono runtime when loaded, the constructor binds a direct
 * instance to its managed peer, and each callback forwards to its native counterpart with no
 * arguments.
 */
package mono.io.didomi.sdk.purpose;

public class OnPurposesListenerImplementor
	implements
		mono.android.IGCUserPeer, io.didomi.sdk.purpose.OnPurposesListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPurposeLeftClicked:()V:GetOnPurposeLeftClickedHandler:IO.Didomi.Sdk.Purpose.IOnPurposesListenerInvoker, Didomi.Droid\n" +
			"n_onPurposesDismissed:()V:GetOnPurposesDismissedHandler:IO.Didomi.Sdk.Purpose.IOnPurposesListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.Purpose.IOnPurposesListenerImplementor, Didomi.Droid", OnPurposesListenerImplementor.class, __md_methods);
	}


	public OnPurposesListenerImplementor ()
	{
		super ();
		// Only a direct instance activates this peer; a subclass activates its own.
		if (getClass () == OnPurposesListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Purpose.IOnPurposesListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onPurposeLeftClicked ()
	{
		n_onPurposeLeftClicked ();
	}

	private native void n_onPurposeLeftClicked ();


	public void onPurposesDismissed ()
	{
		n_onPurposesDismissed ();
	}

	private native void n_onPurposesDismissed ();

	/**
	 * Holding obj in this list keeps it strongly reachable from the Java side while the managed
	 * peer needs it; monodroidClearReferences drops those references again.
	 */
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

	private java.util.ArrayList refList;
}
