/*
 * Relays four TV list callbacks to managed code: bulk toggle, item click, left click and per-item
 * toggle. The static block registers all four native methods with the Mono runtime, the
 * constructor binds the instance to its managed peer, and each interface method forwards its
 * arguments unchanged, with items passed as plain Object.
 */
package mono.io.didomi.sdk.purpose;

public class TVOnRecyclerItemListenerImplementor
	implements
		mono.android.IGCUserPeer, io.didomi.sdk.purpose.TVOnRecyclerItemListener
{
	public static final String __md_methods;
	static {
		// In these JNI signatures Z is boolean and Ljava/lang/Object; is an object, so
		// onItemToggled is (Object, boolean) returning void.
		__md_methods = 
			"n_onBulkToggled:(Z)V:GetOnBulkToggled_ZHandler:IO.Didomi.Sdk.Purpose.ITVOnRecyclerItemListenerInvoker, Didomi.Droid\n" +
			"n_onItemClicked:(Ljava/lang/Object;)V:GetOnItemClicked_Ljava_lang_Object_Handler:IO.Didomi.Sdk.Purpose.ITVOnRecyclerItemListenerInvoker, Didomi.Droid\n" +
			"n_onItemLeftClicked:()V:GetOnItemLeftClickedHandler:IO.Didomi.Sdk.Purpose.ITVOnRecyclerItemListenerInvoker, Didomi.Droid\n" +
			"n_onItemToggled:(Ljava/lang/Object;Z)V:GetOnItemToggled_Ljava_lang_Object_ZHandler:IO.Didomi.Sdk.Purpose.ITVOnRecyclerItemListenerInvoker, Didomi.Droid\n" +
			"";
		mono.android.Runtime.register ("IO.Didomi.Sdk.Purpose.ITVOnRecyclerItemListenerImplementor, Didomi.Droid", TVOnRecyclerItemListenerImplementor.class, __md_methods);
	}


	/**
	 * Runs after the static block, so the managed type is already registered when Activate looks
	 * it up.
	 */
	public TVOnRecyclerItemListenerImplementor ()
	{
		super ();
		if (TVOnRecyclerItemListenerImplementor.class == TVOnRecyclerItemListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Didomi.Sdk.Purpose.ITVOnRecyclerItemListenerImplementor, Didomi.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onBulkToggled (boolean enabled)
	{
		n_onBulkToggled (enabled);
	}

	private native void n_onBulkToggled (boolean enabled);


	public void onItemClicked (java.lang.Object item)
	{
		n_onItemClicked (item);
	}

	private native void n_onItemClicked (java.lang.Object item);


	public void onItemLeftClicked ()
	{
		n_onItemLeftClicked ();
	}

	private native void n_onItemLeftClicked ();


	public void onItemToggled (java.lang.Object item, boolean enabled)
	{
		n_onItemToggled (item, enabled);
	}

	private native void n_onItemToggled (java.lang.Object item, boolean enabled);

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

	/**
	 * Raw list of objects kept reachable for the managed peer, null until the first
	 * monodroidAddReference.
	 */
	private java.util.ArrayList refList;
}
