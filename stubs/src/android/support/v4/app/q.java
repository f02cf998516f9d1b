/* Stand-in for the obfuscated support library's FragmentManager (not to be had): a() begins a transaction. */
package android.support.v4.app;

import android.app.FragmentManager;

public class q {
    private final FragmentManager manager;

    q(FragmentManager manager) {
        this.manager = manager;
    }

    public v a() {
        return new v(manager.beginTransaction());
    }
}
