/* Stand-in for the obfuscated support library's FragmentTransaction (not to be had): add, hide, show, commit. */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class v {
    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public v a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public v a(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public v b(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
