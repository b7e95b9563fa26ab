/*
 * Robolectric tests that start the app through its manifest's launcher intent and walk the screen
 * chain: MainActivity's bt_voltar button queues the kit chooser, and kit2 then kit1 queue the two
 * pad screens. Each queued intent is taken from the previous activity's shadow and handed to
 * start. The second test checks that the raw sounds base1 to base41 all carry a RIFF/WAVE header.
 * start builds any named activity with setup() and, for pad screens, checks the full-screen flag
 * and all 21 players and pad images through PadScreenTest's static reflection helpers.
 */
package com.valtedor.basesdefunk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a phone does: the launcher intent of the manifest opens MainActivity, and the
 * kit screen opens both pad screens (jobs 1 and 12 of shared/JOBS.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensMainActivityAndKitOpensBothPadScreens() throws Exception {
        // Every media source is given empty media info, so the pad screens' MediaPlayers can be
        // created without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry of the merged manifest, so
        // this fails if that entry moves to another activity.
        Activity main = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.bt_voltar).performClick();
        // getNextStartedActivity consumes the oldest queued intent, so each click is followed by
        // exactly one read before the next click.
        Activity chooser = start(shadowOf(main).getNextStartedActivity());
        chooser.findViewById(R.id.kit2).performClick();
        assertEquals(mainactivity2.class, start(shadowOf(chooser).getNextStartedActivity()).getClass());
        chooser.findViewById(R.id.kit1).performClick();
        assertEquals(MainActivity.class, start(shadowOf(chooser).getNextStartedActivity()).getClass());
    }

    @Test
    public void everySoundIsAWaveFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for a missing name, and openRawResource then throws, so a gap in
        // base1 to base41 fails the test.
        for (int n = 1; n <= 41; n++) {
            byte[] header = new byte[12];
            int raw = context.getResources().getIdentifier("base" + n, "raw", context.getPackageName());
            try (InputStream in = context.getResources().openRawResource(raw)) {
                // One read must fill all 12 bytes: bytes 0 to 3 are the RIFF chunk ID, 4 to 7 the
                // chunk size, which is not checked, and 8 to 11 the WAVE form type.
                assertEquals(12, in.read(header));
            }
            assertArrayEquals("RIFF".getBytes(), Arrays.copyOfRange(header, 0, 4));
            assertArrayEquals("WAVE".getBytes(), Arrays.copyOfRange(header, 8, 12));
        }
    }

    /** Starts the screen an intent names; a pad screen must open full screen with 21 pads loaded. */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The kit chooser has no pads and no full-screen requirement, so only pad screens get the
        // extra checks.
        if (screen != kit.class) {
            int flags = activity.getWindow().getAttributes().flags;
            assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            for (int n = 1; n <= 21; n++) {
                assertNotNull(PadScreenTest.som(activity, n));
                assertEquals(R.drawable.base, PadScreenTest.shown(activity, n));
            }
        }
        return activity;
    }
}
