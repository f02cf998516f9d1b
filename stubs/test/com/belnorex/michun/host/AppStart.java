/*
 * Stand-in for the Android device that starts the app, with Robolectric as the host: starts the
 * API stand-in, signs a user in as the login (outside this code) would, launches MainActivity,
 * lets the list load, prints the screen's visible texts and writes target/home-screen.png.
 * Run: mvn test -Dtest=AppStart
 */
package com.belnorex.michun.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.michun.AccountManager;
import com.belnorex.michun.R;
import com.belnorex.michun.activity.MainActivity;
import com.belnorex.michun.model.UserModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Runs the main looper until done holds (the API answers on other threads), ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.startAt(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        try {
            AccountManager.setCurrentUser(UserModel.fromJson(
                    new JSONObject("{\"userId\": 1, \"nick\": \"我\", \"sex\": 1, \"token\": \"t1\"}")));
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> {
                RecyclerView list = activity.findViewById(R.id.recyclerview_list);
                return list != null && list.getChildCount() > 1;
            });
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/home-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
