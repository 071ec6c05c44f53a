package com.renvenix.x431pro.tools.screencast.content;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity whose fragment transactions wait while its state is saved: runOnResumed runs now when
 * resumed, else at the next onResumeFragments.
 */
public class TransactionSafeActivity extends AppCompatActivity {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean resumed;

    public void runOnResumed(Runnable transaction) {
        if (resumed) {
            transaction.run();
        } else {
            pending.add(transaction);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        resumed = true;
        List<Runnable> copy = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : copy) r.run();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}
