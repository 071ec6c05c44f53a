package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Job 15 (buy software): the order's payment window counts one minute down on the board, then
 * tells the pay screens that the payment was refused as expired and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownBoardActivityTest {
    private static String digits(CountDownBoardActivity a) {
        return "" + ((TextView) a.findViewById(R.id.mm_up)).getText() + ((TextView) a.findViewById(R.id.mm_down)).getText()
                + ":" + ((TextView) a.findViewById(R.id.ss_up)).getText() + ((TextView) a.findViewById(R.id.ss_down)).getText();
    }

    private static boolean expiredSent() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent i : sent) {
            if ("pay_refused_Expired".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paymentWindowExpiresAfterOneMinute() {
        CountDownBoardActivity board = Robolectric.buildActivity(CountDownBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_500));
        OnScreen.assertApart(board.findViewById(R.id.mm_up), board.findViewById(R.id.mm_down), board.findViewById(R.id.ss_up),
                board.findViewById(R.id.ss_down));
        assertTrue(digits(board), digits(board).matches("00:(29|30)"));
        assertFalse(board.isFinishing());
        assertFalse(expiredSent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(expiredSent());
        assertTrue(board.isFinishing());
    }
}
