/*
 * Parameterised Robolectric tests that run the same pad-screen behaviour on MainActivity and
 * mainactivity2, so both classes must declare the same private fields (som1 to som21, mRecorder,
 * rec, gravando) and use the same view IDs. open() gives each test a freshly set-up activity.
 * Private state is read and replaced by reflection through field(), and pads are found by their ID
 * names. Dialog tests reach the saved-recording dialog through stop(). The DeviceRecorder shadow,
 * enabled per test with @Config, makes prepare() create the output file and stop() throw.
 */
package com.valtedor.basesdefunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 11 of shared/JOBS.md, clicked through on each of the two pad screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PadScreenTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each Object[] holds the single constructor argument; the name pattern labels each run
        // with its screen class.
        return Arrays.asList(new Object[] {MainActivity.class}, new Object[] {mainactivity2.class});
    }

    private final Class<? extends Activity> screen;
    /**
     * Kept beyond setup so leavingTheScreenReleasesItsPlayersAndRecorder can drive pause, stop and
     * destroy.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private File recording;

    public PadScreenTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Before
    public void open() {
        // The host's part: Robolectric's MediaPlayer plays whatever it is told is media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() runs create, start, postCreate, resume and visible, so each test begins on a
        // resumed, visible screen.
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        // The path a screen must record to; tests compare it with the recorder's output path and
        // check the file and its parent folder directly.
        recording = new File(Environment.getExternalStorageDirectory(), "meufunk/minhamusica.mp3");
    }

    static Field field(Activity activity, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the activity's own class, so a field inherited from a
        // superclass would throw NoSuchFieldException here.
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static MediaPlayer som(Activity activity, int n) throws ReflectiveOperationException {
        return (MediaPlayer) field(activity, "som" + n).get(activity);
    }

    static ImageView pad(Activity activity, int n) {
        // Pads are looked up by the ID names base1 to base21, so renaming an ID in either layout
        // breaks every helper built on this one.
        return activity.findViewById(activity.getResources().getIdentifier("base" + n, "id", activity.getPackageName()));
    }

    static int shown(Activity activity, int n) {
        // getCreatedFromResId gives the drawable resource the pad's image was loaded from, so
        // callers compare resource IDs such as R.drawable.base or R.drawable.base2.
        return shadowOf(pad(activity, n).getDrawable()).getCreatedFromResId();
    }

    private MediaPlayer som(int n) throws ReflectiveOperationException {
        return som(activity, n);
    }

    private int shown(int n) {
        return shown(activity, n);
    }

    private Object get(String name) throws ReflectiveOperationException {
        return field(activity, name).get(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Dialog stop() {
        click(R.id.bstop);
        // getLatestDialog returns the most recently shown dialog, which is the saved dialog only
        // if the bstop click showed one.
        return ShadowDialog.getLatestDialog();
    }

    private int background(int id) {
        // The cast fails with ClassCastException if bstop's background is anything but a plain
        // colour drawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void padTapLoopsItsSoundAndTheNextTapPausesAndRewindsIt() throws Exception {
        for (int n = 1; n <= 21; n++) {
            pad(activity, n).performClick();
        }
        // Runs main-looper tasks due within 400 ms, so a start or image change that the screen
        // posts with a delay of up to that much is applied before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (int n = 1; n <= 21; n++) {
            assertTrue("pad " + n, som(n).isPlaying() && som(n).isLooping());
            assertEquals(R.drawable.base2, shown(n));
        }
        // A second tap on pad 5 alone must pause and rewind it to position 0 and restore its idle
        // image, while pad 6 keeps playing.
        pad(activity, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(som(5).isPlaying());
        assertEquals(0, som(5).getCurrentPosition());
        assertEquals(R.drawable.base, shown(5));
        assertTrue(som(6).isPlaying());
    }

    /** The host's part: a device's recorder opens its file at prepare() and has no audio to stop at once. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            try {
                // Creating an empty file at the output path throws when the parent folder is
                // missing or is a plain file. raise passes that IOException on unchanged, so the
                // screen sees the failure a device's prepare() would report.
                new FileOutputStream(getOutputPath()).close();
            } catch (IOException e) {
                PadScreenTest.<RuntimeException>raise(e);
            }
            super.prepare();
        }

        @Implementation
        @Override
        protected void stop() {
            // This makes the stop that follows at once fail, so a test can check that a failed
            // stop still leaves no recording file behind.
            throw new RuntimeException("stop failed");
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends Throwable> void raise(Throwable e) throws E {
        // Callers name RuntimeException as E, so a checked exception can leave a method that
        // declares none; the cast does not change the object thrown.
        throw (E) e;
    }

    @Test
    public void recordStartsTheMicrophoneIntoTheRecordingFile() throws Exception {
        click(R.id.StartButton);
        MediaRecorder first = (MediaRecorder) get("mRecorder");
        // A second start must release the first recorder before a new one replaces it in
        // mRecorder.
        click(R.id.StartButton);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) get("mRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(recording.getPath(), recorder.getOutputPath());
        // The folder under external storage must be created by the screen itself before recording.
        assertTrue(recording.getParentFile().isDirectory());
        assertEquals("Gravando ...", ((Button) activity.findViewById(R.id.StartButton)).getText().toString().trim());
        // bstop shows colour ver while recording; stopEndsPadsAndRecordingThenOpensTheSavedDialog
        // checks it returns to verde.
        assertEquals(activity.getColor(R.color.ver), background(R.id.bstop));
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void recordOnUnwritableStorageAndStopAtOnceLeaveNoRecording() throws Exception {
        Button start = activity.findViewById(R.id.StartButton);
        String label = start.getText().toString();
        File folder = recording.getParentFile();
        // A plain file where the folder should be makes the output path unwritable. The first
        // start must then fail quietly, leaving the label unchanged and gravando false.
        assertTrue(folder.createNewFile());
        click(R.id.StartButton);
        assertEquals(label, start.getText().toString());
        assertFalse((Boolean) get("gravando"));
        // With the folder gone, DeviceRecorder's prepare creates the empty file. Its throwing stop
        // must still end in the dialog, with the file removed.
        assertTrue(folder.delete());
        click(R.id.StartButton);
        assertTrue(recording.exists());
        assertTrue(stop().isShowing());
        assertFalse(recording.exists());
    }

    @Test
    public void stopEndsPadsAndRecordingThenOpensTheSavedDialog() throws Exception {
        Button start = activity.findViewById(R.id.StartButton);
        String label = start.getText().toString();
        // Pad 3 is playing when stop is pressed, so the stop must end pads as well as the
        // recorder.
        pad(activity, 3).performClick();
        click(R.id.StartButton);
        MediaRecorder recorder = (MediaRecorder) get("mRecorder");
        Dialog dialog = stop();
        assertFalse(som(3).isPlaying());
        assertEquals(R.drawable.base, shown(3));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(label, start.getText().toString());
        assertEquals(activity.getColor(R.color.verde), background(R.id.bstop));
        assertTrue(dialog.isShowing());
        assertEquals("Gravação Salva", shadowOf(dialog).getTitle().toString());
        // The dialog layout must contain the play (tq), delete (del), close (dialogButton) and
        // share (cp) buttons.
        for (int id : new int[] {R.id.tq, R.id.del, R.id.dialogButton, R.id.cp}) {
            assertTrue(dialog.findViewById(id) instanceof Button);
        }
    }

    @Test
    public void stopWithNoRecordingRunningNeverStopsTheRecorder() throws Exception {
        // As on a device, a recorder that is not recording throws on stop().
        MediaRecorder idle = new MediaRecorder() {
            @Override
            public void stop() {
                throw new AssertionError("not recording");
            }
        };
        // The screen has never started recording here, so its stop must not call the recorder's
        // stop, which would throw.
        field(activity, "mRecorder").set(activity, idle);
        assertTrue(stop().isShowing());
        click(R.id.StartButton);
        stop();
        // After a real start and stop, the idle recorder is planted again to check that stop reset
        // the screen to not recording.
        field(activity, "mRecorder").set(activity, idle);
        assertTrue(stop().isShowing());
    }

    @Test
    public void playPlaysTheRecordingOnlyOnceARecordingWasStarted() throws Exception {
        // Play before any recording was started must not create a player.
        stop().findViewById(R.id.tq).performClick();
        assertNull(get("rec"));
        click(R.id.StartButton);
        Dialog dialog = stop();
        dialog.findViewById(R.id.tq).performClick();
        MediaPlayer first = (MediaPlayer) get("rec");
        // A second play must release the earlier player, which reaches END, and open a new one on
        // the recording path.
        dialog.findViewById(R.id.tq).performClick();
        MediaPlayer rec = (MediaPlayer) get("rec");
        assertTrue(rec.isPlaying());
        assertEquals(Uri.parse(recording.getPath()), shadowOf(rec).getSourceUri());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Once deleted, the recording cannot be opened: play and close then do nothing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> recording.exists() ? new ShadowMediaPlayer.MediaInfo() : null);
        // After delete the source cannot be opened. A play must leave rec null, and close must
        // then not touch it.
        dialog.findViewById(R.id.del).performClick();
        dialog.findViewById(R.id.tq).performClick();
        dialog.findViewById(R.id.dialogButton).performClick();
        assertNull(get("rec"));
    }

    @Test
    public void deleteRemovesTheRecordingAndSaysSoEvenWhenItIsAbsent() throws Exception {
        Dialog dialog = stop();
        // Delete toasts even with no file; the second press, on a real file, removes it and toasts
        // again, two toasts in all.
        dialog.findViewById(R.id.del).performClick();
        assertEquals("Música deletada da memória", ShadowToast.getTextOfLatestToast());
        assertTrue(recording.getParentFile().mkdirs() && recording.createNewFile());
        dialog.findViewById(R.id.del).performClick();
        assertFalse(recording.exists());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void closePausesWhatPlayPlayedAndClosesTheDialog() throws Exception {
        Dialog dialog = stop();
        // Close with nothing played must only dismiss the dialog.
        dialog.findViewById(R.id.dialogButton).performClick();
        assertFalse(dialog.isShowing());
        click(R.id.StartButton);
        dialog = stop();
        dialog.findViewById(R.id.tq).performClick();
        dialog.findViewById(R.id.dialogButton).performClick();
        assertFalse(((MediaPlayer) get("rec")).isPlaying());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOpensTheChooserForTheRecording() {
        stop().findViewById(R.id.cp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartilhar via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        // Uri.fromFile gives the file URI of the recording path, so the share must point at the
        // same file the recorder writes.
        assertEquals(Uri.fromFile(recording), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void leavingTheScreenReleasesItsPlayersAndRecorder() throws Exception {
        click(R.id.StartButton);
        MediaRecorder recorder = (MediaRecorder) get("mRecorder");
        // Leaving runs pause, stop and destroy in that order. After destroy every pad player must
        // be at END and the recorder released.
        controller.pause().stop().destroy();
        for (int n = 1; n <= 21; n++) {
            assertEquals("pad " + n, ShadowMediaPlayer.State.END, shadowOf(som(n)).getState());
        }
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void kitButtonStopsEveryPadThenOpensKit() throws Exception {
        pad(activity, 7).performClick();
        // bt_voltar must stop every playing pad and restore its image before it opens the kit
        // screen.
        click(R.id.bt_voltar);
        assertFalse(som(7).isPlaying());
        assertEquals(R.drawable.base, shown(7));
        assertKitOpened();
    }

    @Test
    public void kitPictureOpensKitWithThePadsStillPlaying() throws Exception {
        pad(activity, 7).performClick();
        // kit_imagem opens the kit screen but leaves pad 7 playing.
        click(R.id.kit_imagem);
        assertTrue(som(7).isPlaying());
        assertKitOpened();
    }

    private void assertKitOpened() {
        // A plain startActivity is queued here with request code -1, so the 0 checked below shows
        // the kit screen was started for result with code 0.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(kit.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
    }

    @Test
    public void rateOpensTheStorePage() {
        click(R.id.avaliar);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the id query parameter is checked, and it must equal the app's package name.
        assertEquals("com.valtedor.basesdefunk", view.getData().getQueryParameter("id"));
    }
}
