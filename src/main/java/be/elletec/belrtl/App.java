/*
 * Application subclass that adds no behaviour; construction and onCreate only defer to AppBase.
 */
package be.elletec.belrtl;

import com.privivan.rtl.AppBase;

public class App extends AppBase {

    public App() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
