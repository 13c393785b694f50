/*
 * Java peer for a managed player listener. The player calls the five Listener callbacks here, and
 * each one forwards directly to a private native method. The static block builds the method table
 * and registers this class with the Mono runtime under the managed type name. The constructor then
 * activates the matching managed object. The reference list holds objects passed to
 * monodroidAddReference until monodroidClearReferences empties it.
 */
package mono.be.rtl.iceplayer.service;

public class IcePlayer_ListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		be.elletec.iceplayer.service.IcePlayer.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line holds the native method name, its JNI signature, the handler getter name and
		// the managed invoker type with its assembly, separated by colons. The trailing empty
		// string only closes the concatenation.
		__md_methods = 
			"n_onPlayerBuffering:()V:GetOnPlayerBufferingHandler:Be.Rtl.IcePlayer.Service.IcePlayer/IListenerInvoker, IcePlayer.Android\n" +
			"n_onPlayerInterrupted:()V:GetOnPlayerInterruptedHandler:Be.Rtl.IcePlayer.Service.IcePlayer/IListenerInvoker, IcePlayer.Android\n" +
			"n_onPlayerPlaying:()V:GetOnPlayerPlayingHandler:Be.Rtl.IcePlayer.Service.IcePlayer/IListenerInvoker, IcePlayer.Android\n" +
			"n_onPlayerReachEnd:()V:GetOnPlayerReachEndHandler:Be.Rtl.IcePlayer.Service.IcePlayer/IListenerInvoker, IcePlayer.Android\n" +
			"n_onPlayerStopped:()V:GetOnPlayerStoppedHandler:Be.Rtl.IcePlayer.Service.IcePlayer/IListenerInvoker, IcePlayer.Android\n" +
			"";
		// This runs once when the class is loaded, so registration comes before the first
		// constructor call.
		mono.android.Runtime.register ("Be.Rtl.IcePlayer.Service.IcePlayer+IListenerImplementor, IcePlayer.Android", IcePlayer_ListenerImplementor.class, __md_methods);
	}


	public IcePlayer_ListenerImplementor ()
	{
		super ();
		// The comparison is always true here. Activate creates and links the managed counterpart,
		// using an empty constructor signature and no arguments.
		if (IcePlayer_ListenerImplementor.class == IcePlayer_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Be.Rtl.IcePlayer.Service.IcePlayer+IListenerImplementor, IcePlayer.Android", "", this, new java.lang.Object[] {  });
	}


	public void onPlayerBuffering ()
	{
		n_onPlayerBuffering ();
	}

	private native void n_onPlayerBuffering ();


	public void onPlayerInterrupted ()
	{
		n_onPlayerInterrupted ();
	}

	private native void n_onPlayerInterrupted ();


	public void onPlayerPlaying ()
	{
		n_onPlayerPlaying ();
	}

	private native void n_onPlayerPlaying ();


	public void onPlayerReachEnd ()
	{
		n_onPlayerReachEnd ();
	}

	private native void n_onPlayerReachEnd ();


	public void onPlayerStopped ()
	{
		n_onPlayerStopped ();
	}

	private native void n_onPlayerStopped ();

	/**
	 * The list is created on the first add and stays null until then, so clearing before any add
	 * does nothing.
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
