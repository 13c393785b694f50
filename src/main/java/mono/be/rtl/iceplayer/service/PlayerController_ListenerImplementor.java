/*
 * Java peer through which the player controller reports to a managed listener. It has eleven
 * callbacks: disconnection; playback start, pause, resume, stop and end; buffering; metadata;
 * current and maximum position; and readiness. Each callback forwards its argument unchanged to a
 * private native method. The static block registers the method table with the Mono runtime under
 * the managed type name, and the constructor activates the managed counterpart. The reference list
 * keeps objects added through monodroidAddReference alive until it is cleared.
 */
package mono.be.rtl.iceplayer.service;

public class PlayerController_ListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		be.elletec.iceplayer.service.PlayerController.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signatures give the argument types. (I)V takes an int, (Ljava/lang/String;)V
		// takes a String, and the ready entry takes a PlayerState. Each signature lines up with
		// the native declaration of the same name below.
		__md_methods = 
			"n_disconnected:()V:GetDisconnectedHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_metadataUpdated:(Ljava/lang/String;)V:GetMetadataUpdated_Ljava_lang_String_Handler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playbackPaused:()V:GetPlaybackPausedHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playbackReachEnd:()V:GetPlaybackReachEndHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playbackResumed:()V:GetPlaybackResumedHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playbackStarted:()V:GetPlaybackStartedHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playbackStopped:()V:GetPlaybackStoppedHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playerCurrentPosition:(I)V:GetPlayerCurrentPosition_IHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playerIsBuffering:()V:GetPlayerIsBufferingHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_playerMaxPosition:(I)V:GetPlayerMaxPosition_IHandler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"n_ready:(Lbe/elletec/iceplayer/service/PlayerState;)V:GetReady_Lbe_elletec_iceplayer_service_PlayerState_Handler:Be.Rtl.IcePlayer.Service.PlayerController/IListenerInvoker, IcePlayer.Android\n" +
			"";
		// This runs once at class load. The + in the type name marks an implementor nested inside
		// the managed PlayerController type.
		mono.android.Runtime.register ("Be.Rtl.IcePlayer.Service.PlayerController+IListenerImplementor, IcePlayer.Android", PlayerController_ListenerImplementor.class, __md_methods);
	}


	public PlayerController_ListenerImplementor ()
	{
		super ();
		// The condition always holds. Activate builds the managed object with no constructor
		// arguments and ties it to this Java instance.
		if (PlayerController_ListenerImplementor.class == PlayerController_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Be.Rtl.IcePlayer.Service.PlayerController+IListenerImplementor, IcePlayer.Android", "", this, new java.lang.Object[] {  });
	}


	public void disconnected ()
	{
		n_disconnected ();
	}

	private native void n_disconnected ();


	public void metadataUpdated (java.lang.String p0)
	{
		n_metadataUpdated (p0);
	}

	private native void n_metadataUpdated (java.lang.String p0);


	public void playbackPaused ()
	{
		n_playbackPaused ();
	}

	private native void n_playbackPaused ();


	public void playbackReachEnd ()
	{
		n_playbackReachEnd ();
	}

	private native void n_playbackReachEnd ();


	public void playbackResumed ()
	{
		n_playbackResumed ();
	}

	private native void n_playbackResumed ();


	public void playbackStarted ()
	{
		n_playbackStarted ();
	}

	private native void n_playbackStarted ();


	public void playbackStopped ()
	{
		n_playbackStopped ();
	}

	private native void n_playbackStopped ();


	/**
	 * The position int is passed as is, with no range check or unit conversion on the Java side.
	 */
	public void playerCurrentPosition (int p0)
	{
		n_playerCurrentPosition (p0);
	}

	private native void n_playerCurrentPosition (int p0);


	public void playerIsBuffering ()
	{
		n_playerIsBuffering ();
	}

	private native void n_playerIsBuffering ();


	public void playerMaxPosition (int p0)
	{
		n_playerMaxPosition (p0);
	}

	private native void n_playerMaxPosition (int p0);


	/**
	 * The PlayerState is forwarded as received, with no null check.
	 */
	public void ready (be.elletec.iceplayer.service.PlayerState p0)
	{
		n_ready (p0);
	}

	private native void n_ready (be.elletec.iceplayer.service.PlayerState p0);

	/**
	 * The list is created on the first monodroidAddReference call, and monodroidClearReferences
	 * only empties it, so the list object itself is kept.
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
