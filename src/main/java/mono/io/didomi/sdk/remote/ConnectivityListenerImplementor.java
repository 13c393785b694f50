/*
 * Bridges the connectivity listener callback into managed .NET code through the Mono Android
 * runtime. The static block registers the native method table, and the constructor binds a managed
 * peer. onBackOnline forwards to its native stub, and a reference list keeps Java objects alive
 * for the managed side's garbage collector.
 */
package mono.io.didomi.sdk.remote;

public class ConnectivityListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.didomi.sdk.remote.ConnectivityListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry is name, JNI signature, handler getter and invoker type, separated by colons
		// and ending in a newline; the trailing empty string closes the concatenation.
		__md_methods = 
			"n_onBackOnline:()V:GetOnBackOnlineHandler:IO.Didomi.Sdk.Remote.IConnectivityListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.Remote.IConnectivityListenerImplementor, Didomi.Droid", ConnectivityListenerImplementor.class, __md_methods);
	}


	public ConnectivityListenerImplementor ()
	{
		super ();
		if (ConnectivityListenerImplementor.class == ConnectivityListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Remote.IConnectivityListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onBackOnline ()
	{
		n_onBackOnline ();
	}

	private native void n_onBackOnline ();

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
