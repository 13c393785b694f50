/*
 * Wraps an Android View and remembers the Controller that last updated it, so that the view can
 * take itself out of that controller's list when unregistered or disposed.
 */
package com.privivan.rtl;

import android.view.View;

public class DynamicView {
    public View m_oView = null;
    public Controller m_oController = null;

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public DynamicView(View oView) {
        m_oView = oView;
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void UpdateFromController(Controller oController) {
        m_oController = oController;
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void UnregisterFromController() {
        // m_oController is not cleared afterwards, so a second call only repeats a removal that
        // finds nothing.
        if (m_oController != null) {
            m_oController.UnregisterView(this);
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void Dispose() {
        UnregisterFromController();
    }
}
