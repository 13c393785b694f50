/*
 * Java peer that receives metadata strings from the player's MetadataListener and passes each one
 * unchanged to a native method bound to the managed listener. Its static block registers a
 * one-entry method table under the managed type name, and the constructor activates the managed
 * object.
 */
package mono.be.rtl.iceplayer.service;

public class MetadataListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		be.elletec.iceplayer.service.MetadataListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMetadata:(Ljava/lang/String;)V:GetOnMetadata_Ljava_lang_String_Handler:Be.Rtl.IcePlayer.Service.IMetadataListenerInvoker, IcePlayer.Android\n" +
			"";
		mono.android.Runtime.register ("Be.Rtl.IcePlayer.Service.IMetadataListenerImplementor, IcePlayer.Android", MetadataListenerImplementor.class, __md_methods);
	}


	public MetadataListenerImplementor ()
	{
		super ();
		if (MetadataListenerImplementor.class == MetadataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Be.Rtl.IcePlayer.Service.IMetadataListenerImplementor, IcePlayer.Android", "", this, new java.lang.Object[] {  });
	}


	public void onMetadata (java.lang.String p0)
	{
		// The string, including null, is passed on with no check or conversion.
		n_onMetadata (p0);
	}

	private native void n_onMetadata (java.lang.String p0);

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
