/*
 * Shows an AlertDialog with up to two labelled progress bars, each with a megabyte count and a
 * bold percentage, plus a message line. Values given before the views exist are kept in mMax,
 * mProgressVal and mMessage and are applied in onCreate and onStart. After that, each change sets
 * the ProgressBar and posts a runnable to a Handler that rewrites the count and percent text. The
 * first addProgress call claims the first bar by name and later calls fill the second; setMax and
 * setProgress with a name pick a bar by comparing that name with mName and mName2.
 */
package com.evnodex.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.text.NumberFormat;

public class CommonProgressDialog extends AlertDialog {
    private String TAG="CommonProgressDialog";
    private ProgressBar mProgress;
    private ProgressBar mProgress2;
    private TextView mTvName;
    private TextView mTvName2;
    private TextView mProgressNumber;
    private TextView mProgressNumber2;
    private TextView mProgressPercent;
    private TextView mProgressPercent2;
    /**
     * Created in onCreate; the count, percent and message texts are updated through post, so they
     * run on this handler's looper.
     */
    private Handler mViewUpdateHandler;
    private NumberFormat mProgressPercentFormat;
    /**
     * Applied as (progress, max), so both bar values are printed as megabytes with two decimals.
     */
    private String mProgressNumberFormat;
    /**
     * Last progress for the first bar, kept while the dialog is stopped and pushed back onto the
     * bar by onStart.
     */
    private long mProgressVal;
    private long mProgressVal2;
    private CharSequence mMessage;
    private boolean mHasStarted;
    private TextView mProgressMessage;
    private Runnable mViewUpdateRunnable ;
    private Runnable mViewUpdateRunnable2 ;
    private LinearLayout mLLProgressValue2;
    /**
     * The names act as keys for the named setters, and a null mName marks the first bar as not yet
     * claimed.
     */
    private String mName;
    private String mName2;
    private int mMax;
    private int mMax2;

    public CommonProgressDialog(Context context) {
        super(context);
        initFormats();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_progress_dialog);

        mProgress = (ProgressBar) findViewById(R.id.progress);
        mTvName = (TextView) findViewById(R.id.name);
        mProgressNumber = (TextView) findViewById(R.id.progress_number);
        mProgressPercent = (TextView) findViewById(R.id.progress_percent);
        mProgress2 = (ProgressBar) findViewById(R.id.progress2);
        mTvName2 = (TextView) findViewById(R.id.name2);
        mProgressNumber2 = (TextView) findViewById(R.id.progress_number2);
        mProgressPercent2 = (TextView) findViewById(R.id.progress_percent2);
        mProgressMessage = (TextView) findViewById(R.id.progress_message);
        mLLProgressValue2 = (LinearLayout) findViewById(R.id.ll_progress_value2);


        initProgress();
        mViewUpdateHandler = new ViewUpdateHandler();
        // setMax(int) called before this point only stored mMax because mProgress was still null,
        // so the stored value is replayed now that the bar exists.
        if (mMax > 0) {
            setMax(mMax);
        }

        // A message set before the views existed was only kept in mMessage and is shown here.
        if (mMessage != null) {
            setMessage(mMessage);
        }

    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that runs
     * onCreate.
     */
    static class ViewUpdateHandler extends Handler {
    }

    /**
     * Initializes formats for percentage and number.
     */
    private void initFormats() {
            // For progress 512 and max 1024 this yields "512.00M/1024.00M".
            mProgressNumberFormat = "%1.2fM/%2.2fM";
            mProgressPercentFormat = NumberFormat.getPercentInstance();
            // With no fraction digits, 0.5 shows as 50, with the percent sign placed by the
            // default locale.
            mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Initialize the progress
     * 初始化进度条
     */
    private void initProgress() {
        setMax(mName,mProgress,mMax);
        setProgress(mName,mProgressVal);
        mViewUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads back from the bar rather than the fields, so the text matches what the bar
                // holds after it clamps progress to max.
                updateProgressValue(mProgress,mProgressNumber,mProgressPercent);
            }
        };
    }
    private void initProgress2() {
        mViewUpdateRunnable2 = new Runnable() {
            @Override
            public void run() {
                updateProgressValue(mProgress2,mProgressNumber2,mProgressPercent2);
            }
        };
        setMax(mName2,mProgress2,mMax2);
        setProgress(mName2,mProgressVal2);
    }

    /**
     * Shared by both bars; the caller passes the bar and the two text views to update.
     */
    private void updateProgressValue(ProgressBar Progress,TextView ProgressNumber,TextView ProgressPercent) {
            int progress = Progress.getProgress();
            int max = Progress.getMax();
            double dProgress = (double) progress;
            double dMax = (double) max;

            // Update the TextView
            if (mProgressNumberFormat != null) {
                String format = mProgressNumberFormat;
                ProgressNumber.setText(String.format(format, dProgress, dMax));
            } else {
                ProgressNumber.setText("");
            }
            if (mProgressPercentFormat != null) {
                // Double division: 512 over 1024 gives 0.5, and a max of 0 gives NaN or infinity
                // instead of throwing.
                double percent = dProgress / dMax;
                SpannableString tmp = new SpannableString(mProgressPercentFormat.format(percent));
                tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tmp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ProgressPercent.setText(tmp);
            } else {
                ProgressPercent.setText("");
            }
    }
//更新进度条
    private void onProgressChanged() {
        // Posts only the first bar's runnable; the second bar is refreshed through
        // onProgressChanged(String).
        mViewUpdateHandler.post(mViewUpdateRunnable);
    }
//获取最大值
    public int getMax() {
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }
//设置最大值
    public void setMax(int max) {
        if (mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    public void setProgressStyle(int style) {
    }

    public void setIndeterminate(boolean indeterminate) {
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        }
    }

    /**
     * Sets the current progress.
     *
     * @param value the current progress
     */
    public void setProgress(long value) {
        // Kept in mProgressVal and applied while started; onStart applies the kept value. The cast
        // keeps only the low 32 bits of values beyond the int range.
        if (mHasStarted) {
            mProgressVal = value;
            mProgress.setProgress((int) value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    private void initProgressValue(String name,int max) {
        mName=name;
        mMax=max;
        if(name!=null){
            mTvName.setText(name);
        }
    }
    private void initProgress2Value(String name,int max) {
        mName2=name;
        mMax2=max;
        if(name!=null){
            mTvName2.setText(name);

        }
        mProgress2.setVisibility(View.VISIBLE);
        mLLProgressValue2.setVisibility(View.VISIBLE);

    }

    public void addProgress(String name,int max) {
        // The first call claims the first bar; every later call overwrites the second bar's name
        // and max and makes that bar and its value row visible.
        if(mName==null){
            initProgressValue(name,max);
            initProgress();
        }
        else{
            initProgress2Value(name,max);
            initProgress2();
        }


    }

    public void setMax(String name,ProgressBar progressBar,int max) {

        // A null or empty name leaves the bar unchanged.
        if ( progressBar != null&&!TextUtils.isEmpty(name)) {
            progressBar.setMax(max);
            onProgressChanged(name);
        }
    }
    /**
     * Sets the current progress.
     *
     */
    public void setProgress(String name,long value) {
        // Outside onStart to onStop the call is dropped, and only the first bar's value is saved
        // in mProgressVal for onStart to reapply.
        if (mHasStarted&&!TextUtils.isEmpty(name)) {
            // If both bars carry the same name, the first bar takes the update.
            if(name.equals(mName)){
                mProgressVal = value;
                mProgress.setProgress((int) value);
            }else if(name.equals(mName2)){
                mProgress2.setProgress((int) value);
            }
            onProgressChanged(name);//更新进度条
        }

    }

    private void onProgressChanged(String name) {
        // A name that matches neither bar posts nothing.
        if(name.equals(mName)){
            mViewUpdateHandler.post(mViewUpdateRunnable);
        }else if(name.equals(mName2)){
            mViewUpdateHandler.post(mViewUpdateRunnable2);
        }

    }

    @Override
    public void setMessage(final CharSequence message) {
        // Before onCreate the message is kept in mMessage; afterwards the text is set from a
        // posted runnable.
        if (mProgressMessage != null) {
            mViewUpdateHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressMessage.setText(message);
                }
            });
        } else {
            mMessage = message;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHasStarted = true;
        // Pushes the progress kept while stopped onto the first bar, now that mHasStarted is true.
        setProgress(mProgressVal);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Until the next onStart, setProgress(long) only records the value and setProgress(String,
        // long) does nothing.
        mHasStarted = false;
    }
}
