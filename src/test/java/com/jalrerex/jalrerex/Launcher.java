/*
 * Runs the app on its own outside the test suite: main builds a Robolectric runner for the nested
 * Start class, runs it through JUnitCore, prints each failure's stack trace and exits with 0 on
 * success or 1 otherwise. Start brings up the backend and providers, launches whatever activity
 * the manifest marks as launcher, then keeps starting the next queued activity before reporting
 * the last one.
 */
package com.jalrerex.jalrerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start under Robolectric, its host here (not a test): starts the replacement backend on a loopback
 * port, opens the manifest's launcher activity, follows the activities it starts, runs the main looper a few
 * seconds each, and prints the visible text of the screen it ends on (and saves target/screen.png when
 * Robolectric's native graphics can draw it).
 */
public final class Launcher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.runner(newRunner()));
        for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static RobolectricTestRunner newRunner() {
        try {
            // The runner's constructor throws a checked exception, which is rewrapped unchecked so
            // main need not declare it.
            return new RobolectricTestRunner(Start.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Native graphics mode lets view.draw render real pixels for the saved picture.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            AppHost.startBackend();
            System.out.println("Replacement backend: " + AppHost.server.baseUrl());
            AppHost.installProviders();
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launch intent's component names the activity class, which is loaded by name so
            // any launcher activity works.
            Activity screen = AppHost.launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
            AppHost.settle(3000);
            // startNext gives null once no start is queued, which ends the loop on the last
            // screen.
            for (Activity next = AppHost.startNext(); next != null; next = AppHost.startNext()) {
                System.out.println("Started: " + next.getClass().getSimpleName());
                screen = next;
                AppHost.settle(3000);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.println(AppHost.screenText(screen));
            save(screen.getWindow().getDecorView());
            AppHost.stopBackend();
        }

        private static void save(View view) {
            try {
                // Needs the decor view's laid-out size; a zero width or height makes createBitmap
                // throw, and the catch below reports that.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Saved target/screen.png");
            } catch (Throwable e) {
                System.out.println("No picture: " + e);
            }
        }
    }
}
