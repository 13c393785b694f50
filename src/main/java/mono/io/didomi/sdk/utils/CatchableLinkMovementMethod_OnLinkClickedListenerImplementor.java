/*
 * Routes link-click callbacks from the Java link movement method into managed .NET code. The
 * static block registers the single native method with the Mono runtime before any instance
 * exists. onLinkClicked passes the link string to the native stub and returns its boolean answer
 * unchanged, and the reference list holds Java objects the managed peer needs kept alive.
 */
package mono.io.didomi.sdk.utils;

public class CatchableLinkMovementMethod_OnLinkClickedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.didomi.sdk.utils.CatchableLinkMovementMethod.OnLinkClickedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLinkClicked:(Ljava/lang/String;)Z:GetOnLinkClicked_Ljava_lang_String_Handler:IO.Didomi.Sdk.Utils.CatchableLinkMovementMethod/IOnLinkClickedListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.Utils.CatchableLinkMovementMethod+IOnLinkClickedListenerImplementor, Didomi.Droid", CatchableLinkMovementMethod_OnLinkClickedListenerImplementor.class, __md_methods);
	}


	public CatchableLinkMovementMethod_OnLinkClickedListenerImplementor ()
	{
		super ();
		// Activate binds this Java object to a new managed instance of the named type, using an
		// empty constructor signature and no arguments.
		if (CatchableLinkMovementMethod_OnLinkClickedListenerImplementor.class == CatchableLinkMovementMethod_OnLinkClickedListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Utils.CatchableLinkMovementMethod+IOnLinkClickedListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The result comes entirely from the managed handler; link is handed over exactly as received.
	 */
	public boolean onLinkClicked (java.lang.String link)
	{
		return n_onLinkClicked (link);
	}

	private native boolean n_onLinkClicked (java.lang.String link);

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
