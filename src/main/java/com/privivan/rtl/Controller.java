/*
 * Keeps a list of DynamicView objects and hands itself to each one when it registers and whenever
 * RefreshViews runs.
 */
package com.privivan.rtl;

import java.util.ArrayList;

public class Controller {
    ArrayList<DynamicView> m_aViews = new ArrayList<>();

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void RegisterView(DynamicView oView) {
        // The view first leaves any controller it was in, so it stays in one list. Re-registering
        // with the same controller removes it and then adds it once.
        oView.UnregisterFromController();
        m_aViews.add(oView);
        oView.UpdateFromController(this);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void UnregisterView(DynamicView oView) {
        m_aViews.remove(oView);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void RefreshViews() {
        m_aViews.forEach(view -> view.UpdateFromController(this));
    }
}
