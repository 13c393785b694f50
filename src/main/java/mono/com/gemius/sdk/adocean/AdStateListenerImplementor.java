/*
 * Forwards each ad-state callback that Java code delivers to this AdStateListener on to a managed
 * handler through a private native method, passing arguments unchanged. The static block registers
 * the method table with the Mono runtime when the class is initialised, before any instance
 * exists. The constructor then activates the managed peer. refList holds references for the
 * runtime so those objects stay reachable while this peer lives.
 */
package mono.com.gemius.sdk.adocean;

public class AdStateListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.gemius.sdk.adocean.AdStateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry reads name, JNI signature, handler getter and invoker type, separated by
		// colons and ended by a newline; the trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onAdClosed:()V:GetOnAdClosedHandler:Com.Gemius.Sdk.Adocean.IAdStateListenerInvoker, Gemius.Android\n" +
			"n_onAdReady:(Z)V:GetOnAdReady_ZHandler:Com.Gemius.Sdk.Adocean.IAdStateListenerInvoker, Gemius.Android\n" +
			"n_onContentReady:()V:GetOnContentReadyHandler:Com.Gemius.Sdk.Adocean.IAdStateListenerInvoker, Gemius.Android\n" +
			"n_onFail:(Ljava/lang/Throwable;)V:GetOnFail_Ljava_lang_Throwable_Handler:Com.Gemius.Sdk.Adocean.IAdStateListenerInvoker, Gemius.Android\n" +
			"";
		// binds the native methods to their managed handlers
		mono.android.Runtime.register ("Com.Gemius.Sdk.Adocean.IAdStateListenerImplementor, Gemius.Android", AdStateListenerImplementor.class, __md_methods);
	}
	/**
	 * The exact-class check means a subclass skips this activation, so only a plain instance of
	 * this class activates this managed type here.
	 */
	public AdStateListenerImplementor ()
	{
		super ();
		// creates the managed peer for this instance
		if (getClass () == AdStateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Gemius.Sdk.Adocean.IAdStateListenerImplementor, Gemius.Android", "", this, new java.lang.Object[] {  });
	}
	@Override
	public void onAdClosed ()
	{
		n_onAdClosed ();
	}
	private native void n_onAdClosed ();
	@Override
	public void onAdReady (boolean p0)
	{
		n_onAdReady (p0);
	}
	private native void n_onAdReady (boolean p0);
	@Override
	public void onContentReady ()
	{
		n_onContentReady ();
	}
	private native void n_onContentReady ();
	@Override
	public void onFail (java.lang.Throwable p0)
	{
		n_onFail (p0);
	}
	private native void n_onFail (java.lang.Throwable p0);
	/**
	 * Created lazily on the first monodroidAddReference call, so it stays null for peers that
	 * never receive a reference.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	@Override
	public void monodroidClearReferences ()
	{
		// Clearing keeps the list for reuse, and the null check covers a clear that arrives before
		// any add.
		if (refList != null)
			refList.clear ();
	}
}
