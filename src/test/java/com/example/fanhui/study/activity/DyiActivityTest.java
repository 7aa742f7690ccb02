/*
 * Drives the first-launch consent flow of DyiActivity under Robolectric. openConsent clicks the
 * logins view and returns the FirstDialog it adds. The tests then check three outcomes: agreeing
 * stores the "first" preference and starts LoginActivity; the user-agreement link opens H5Activity
 * on a URL built from the server.url property; and an already stored preference skips the dialog
 * on the next launch.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.login.LoginActivity;
import com.example.fanhui.study.dialog.FirstDialog;
import com.example.fanhui.study.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DyiActivityTest {

    private FirstDialog openConsent(DyiActivity activity) {
        activity.findViewById(R.id.logins).performClick();
        // Showing a dialog fragment commits a fragment transaction on the main looper, so the
        // looper is drained before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FirstDialog) {
                return (FirstDialog) fragment;
            }
        }
        // Reached only when none of the added fragments is a FirstDialog, which fails the calling
        // test.
        throw new AssertionError("FirstDialog not shown");
    }

    @Test
    public void agreeStoresFirstAndOpensLogin() {
        DyiActivity activity = Robolectric.buildActivity(DyiActivity.class).setup().get();
        FirstDialog dialog = openConsent(activity);
        dialog.getDialog().findViewById(R.id.logins).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing writes the value "first" under the key "first"; the empty default makes a
        // missing write fail this check.
        assertEquals("first", SPUtils.getString(activity, "first", ""));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userAgreementLinkLoadsTheAgreementFromTheServerSetting() {
        // The property is set before the activity is built, and the last assertion expects the web
        // view to load this value with /agree/agree.html appended.
        System.setProperty("server.url", "http://127.0.0.1:18080");
        DyiActivity activity = Robolectric.buildActivity(DyiActivity.class).setup().get();
        openConsent(activity).getDialog().findViewById(R.id.yhxy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView webView = h5.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:18080/agree/agree.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void secondLaunchGoesStraightToLogin() {
        DyiActivity first = Robolectric.buildActivity(DyiActivity.class).setup().get();
        // The preference is written through the first activity's context, so the second launch
        // sees it and starts LoginActivity without showing the consent dialog.
        SPUtils.putString(first, "first", "first");
        DyiActivity second = Robolectric.buildActivity(DyiActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
