package com.pelnotra.sandvikapp;

import android.content.Intent;
import android.widget.Button;

import com.pelnotra.sandvikapp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under its host, Robolectric: opens HomeActivity as the launcher intent would and
 * prints what the home screen shows. The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelnotra.sandvikapp");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        System.out.println("Home screen (" + launch.getComponent().getShortClassName() + "): ["
                + ((Button) home.findViewById(R.id.hammersbtn)).getText() + "] ["
                + ((Button) home.findViewById(R.id.bitsbtn)).getText() + "]");
    }
}
