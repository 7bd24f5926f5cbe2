/*
 * Tests LoginWithMobileActivity, the TV-side pairing screen, under Robolectric with TV qualifiers.
 * The first test reads the six-digit code from the screen and decodes the shown QR bitmap with
 * ZXing, expecting the same text. It then advances the paused main-looper clock past
 * CODE_REFRESH_INTERVAL and watches the code fade out and give way to a new one whose QR matches
 * it. The second test stores a playlist, writes a matching answer under PAIRING_PATH for the
 * activity's randomFirebase key, and expects an "already exists" dialog that Back leaves open.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nortaza.rafalemaxtvtvboxapp.activity.LoginWithMobileActivity;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class LoginWithMobileActivityTest {

    @Test
    public void loginWithMobileShowsCodeAndQrThenBlinksInANewCode() throws Exception {
        // setup() runs create, start and resume, so the first code and its QR are already drawn
        // when they are read below.
        LoginWithMobileActivity mobile = Robolectric.buildActivity(LoginWithMobileActivity.class).setup().get();
        String first = mobile.binding.tvYourCode.getText().toString();
        // The code must be exactly six digits. For example, "042917" passes, while a five-digit or
        // alphanumeric value fails.
        assertTrue(first.matches("\\d{6}"));
        // The QR must encode the same string as the text, so a refresh that changed only one of
        // them fails here.
        assertEquals(first, decode(shownQr(mobile)));

        // With the choreographer paused, animation frames advance only as the looper clock moves,
        // so idling a set number of milliseconds moves the fade by exactly that much.
        ShadowChoreographer.setPaused(true); // animation frames follow the clock
        // One full refresh interval starts the refresh, and the following idle of half of
        // BLINK_DURATION lands in the middle of the blink.
        ShadowLooper.idleMainLooper(LoginWithMobileActivity.CODE_REFRESH_INTERVAL, MILLISECONDS);
        ShadowLooper.idleMainLooper(LoginWithMobileActivity.BLINK_DURATION / 2, MILLISECONDS);
        // the old code fades out before the new one is swapped in
        assertTrue(mobile.binding.tvYourCode.getAlpha() < 1f);
        // Halfway through the blink the text still holds the first code, which shows the swap
        // waits for the fade-out.
        assertEquals(first, mobile.binding.tvYourCode.getText().toString());
        // waitFor keeps advancing the looper in 50 ms steps until the new code is in and both
        // views are fully opaque again, or until 10 seconds of wall time pass.
        assertTrue(Screens.waitFor(() -> !mobile.binding.tvYourCode.getText().toString().equals(first)
                && mobile.binding.tvYourCode.getAlpha() == 1f && mobile.binding.ivQrCode.getAlpha() == 1f, 10000));
        String second = mobile.binding.tvYourCode.getText().toString();
        // Decoded after the blink, the QR must match the second code, not the first.
        assertEquals(second, decode(shownQr(mobile)));
    }

    @Test
    public void answerForAStoredAccountShowsAlreadyExistsAndBackKeepsIt() {
        LoginWithMobileActivity mobile = Robolectric.buildActivity(LoginWithMobileActivity.class).setup().get();
        // Stores a playlist with the same name, user, password and server URL that the answer
        // below carries, so the answered account matches one already on the device.
        Common.INSTANCE.getMultiUserDBHandler().addmultiusers("Home", "alice", "secret",
                AppConst.INSTANCE.getSERVER_URL_FOR_MULTI_USER(), "http://127.0.0.1:8080", AppConst.INSTANCE.getTYPE_API(), "1");

        // What the maker's sign-in page writes for the code shown
        Map<String, Object> answer = new HashMap<>();
        answer.put("name", "Home");
        answer.put("username", "alice");
        answer.put("password", "secret");
        answer.put("url", "http://127.0.0.1:8080");
        // The answer is written at PAIRING_PATH/<randomFirebase>/answer, the key the activity
        // generated for the code on screen. The test then expects the activity to react to this
        // write.
        FirebaseDatabase.getInstance().getReference().child(LoginWithMobileActivity.PAIRING_PATH)
                .child(mobile.randomFirebase).child("answer").setValue(answer);

        // The dialog appears asynchronously, so the test polls until the latest dialog exists and
        // is showing.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mobile.getString(R.string.already_exists), ((TextView) dialog.findViewById(R.id.container_top)).getText().toString());
        // Sends both the down and the up event of a Back press. After the looper idles, the dialog
        // must still be showing, so Back does not dismiss it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }

    /**
     * Returns the bitmap behind ivQrCode. The cast expects a BitmapDrawable, and assertNotNull
     * fails early if no QR has been set.
     */
    private static Bitmap shownQr(LoginWithMobileActivity mobile) {
        BitmapDrawable drawable = (BitmapDrawable) mobile.binding.ivQrCode.getDrawable();
        assertNotNull(drawable);
        return drawable.getBitmap();
    }

    /**
     * Copies the ARGB pixels row by row (stride equals width) into one array and wraps them as a
     * luminance source. HybridBinarizer binarises it and QRCodeReader returns the encoded text,
     * throwing if it finds no QR code.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
