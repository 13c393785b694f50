/*
 * Binds a coordinator-layout behavior to a managed Mono for Android implementation. The static
 * block registers the class with the runtime, together with a descriptor that maps onNestedScroll
 * to a handler. Each constructor calls the matching base constructor and then activates the
 * managed peer with that constructor's parameter types and arguments. onNestedScroll does no work
 * in Java and hands every argument to the native method. The last two methods keep and release
 * strong references to objects on behalf of the managed side.
 */
package GalriRia.Droid;

public class ShrinkBehavior extends androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior implements
        mono.android.IGCUserPeer
{
    public static final String __md_methods;
    static {
        // Each descriptor line gives the native method name, its JNI signature and the name of the
        // managed handler that the runtime connects to it.
        __md_methods = 
            "n_onNestedScroll:(Landroidx/coordinatorlayout/widget/CoordinatorLayout;Landroid/view/View;Landro" +
            "id/view/View;IIII)V:GetOnNestedScroll_Landroidx_coordinatorlayout_widget_CoordinatorLayout_Landroid" +
            "_view_View_Landroid_view_View_IIIIHandler\n" +
            "";
        // Registration happens once, when the class is initialized, so the native method is bound
        // before any instance can call it.
        mono.android.Runtime.register ("GalriRia.Droid.ShrinkBehavior, GalriRia.Droid", ShrinkBehavior.class, __md_methods);
    }


    public ShrinkBehavior ()
    {
        super ();
        if (ShrinkBehavior.class == ShrinkBehavior.class)
            mono.android.TypeManager.Activate ("GalriRia.Droid.ShrinkBehavior, GalriRia.Droid", "", this, new java.lang.Object[] {  });
    }


    public ShrinkBehavior (android.content.Context p0, android.util.AttributeSet p1)
    {
        super (p0, p1);
        if (ShrinkBehavior.class == ShrinkBehavior.class)
            mono.android.TypeManager.Activate ("GalriRia.Droid.ShrinkBehavior, GalriRia.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
    }


    public void onNestedScroll (androidx.coordinatorlayout.widget.CoordinatorLayout p0, android.view.View p1, android.view.View p2, int p3, int p4, int p5, int p6)
    {
        // Every scroll event goes straight to the native side, with the arguments unchanged.
        n_onNestedScroll (p0, p1, p2, p3, p4, p5, p6);
    }

    private native void n_onNestedScroll (androidx.coordinatorlayout.widget.CoordinatorLayout p0, android.view.View p1, android.view.View p2, int p3, int p4, int p5, int p6);

    /**
     * Created lazily on the first added reference; while an object is in this list, the Java
     * collector cannot reclaim it.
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
        // Clearing keeps the list for reuse, and does nothing if no reference was ever added.
        if (refList != null)
            refList.clear ();
    }
}
