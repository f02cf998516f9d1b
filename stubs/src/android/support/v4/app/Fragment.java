/*
 * Stand-in for the obfuscated support library's Fragment (not to be had), on the platform
 * android.app.Fragment: c() context, d() activity, e() resources, f() child fragment manager,
 * a(...) start an activity, l()/m()/p()/q() the start, resume, pause and stop hooks.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class Fragment extends android.app.Fragment {

    public final Context c() {
        return getActivity();
    }

    public final Activity d() {
        return getActivity();
    }

    public final Resources e() {
        return getResources();
    }

    public final q f() {
        return new q(getChildFragmentManager());
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        l();
    }

    @Override
    public void onResume() {
        super.onResume();
        m();
    }

    @Override
    public void onPause() {
        super.onPause();
        p();
    }

    @Override
    public void onStop() {
        super.onStop();
        q();
    }

    public void l() {
    }

    public void m() {
    }

    public void p() {
    }

    public void q() {
    }
}
