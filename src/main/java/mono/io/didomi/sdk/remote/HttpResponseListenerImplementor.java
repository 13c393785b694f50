/*
 * Gives the HTTP response listener a Java peer for managed .NET code. Registration happens in the
 * static block with an empty method table, so no callbacks are routed to managed code here, and
 * the constructor binds the managed instance.
 */
package mono.io.didomi.sdk.remote;

public class HttpResponseListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.didomi.sdk.remote.HttpResponseListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.Remote.IHttpResponseListenerImplementor, Didomi.Droid", HttpResponseListenerImplementor.class, __md_methods);
	}


	public HttpResponseListenerImplementor ()
	{
		super ();
		if (HttpResponseListenerImplementor.class == HttpResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Remote.IHttpResponseListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created lazily on first add; entries are never removed one by one, only cleared together by
	 * monodroidClearReferences.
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
