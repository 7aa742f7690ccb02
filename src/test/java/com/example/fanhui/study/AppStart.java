package com.example.fanhui.study;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fanhui.study.activity.DyiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/**
 * The README's start command (not part of the mvn test suite): starts the server stand-in on 127.0.0.1,
 * points server.url at it, starts the launcher activity under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("server.url", server.url());
        System.out.println("server stand-in at " + server.url());
        DyiActivity activity = Robolectric.buildActivity(DyiActivity.class).setup().get();
        System.out.println("screen " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
