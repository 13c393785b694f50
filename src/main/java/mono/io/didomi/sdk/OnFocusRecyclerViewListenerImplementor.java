/*
 * Relays RecyclerView focus events to managed code: the class is registered with the Mono runtime
 * when first loaded, each instance is bound to a managed peer on construction, and onFocus passes
 * the focused view and its position to the native method behind that peer.
 */
package mono.io.didomi.sdk;

public class OnFocusRecyclerViewListenerImplementor
	implements
		mono.android.IGCUserPeer, io.didomi.sdk.OnFocusRecyclerViewListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFocus:(Landroid/view/View;I)V:GetOnFocus_Landroid_view_View_IHandler:IO.Didomi.Sdk.IOnFocusRecyclerViewListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.IOnFocusRecyclerViewListenerImplementor, Didomi.Droid", OnFocusRecyclerViewListenerImplementor.class, __md_methods);
	}


	public OnFocusRecyclerViewListenerImplementor ()
	{
		super ();
		// The class literal always equals itself, so Activate runs on every construction, with no
		// constructor arguments.
		if (OnFocusRecyclerViewListenerImplementor.class == OnFocusRecyclerViewListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.IOnFocusRecyclerViewListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onFocus (android.view.View view, int position)
	{
		n_onFocus (view, position);
	}

	private native void n_onFocus (android.view.View view, int position);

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
