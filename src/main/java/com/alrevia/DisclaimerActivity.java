/*
 * Shows a disclaimer whose button counts down before it shows the confirm text and takes focus.
 * CountdownHandler sets the button text 3, 2 and 1 at 3000 ms intervals, then the confirm text, so
 * confirmation appears nine seconds after the first tick. The countdown runs only while the
 * activity is started: onStart sends a tick, and onStop removes pending ones. Clicking the button
 * opens MainActivity and finishes this screen, and the Back key is consumed.
 */
package com.alrevia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractScrollButtonBinding;

import com.dream.appmarket.R;
import com.linklib.utils.MLog;
import com.linklib.utils.Utils;

public class DisclaimerActivity extends BaseActivity {
    private static final String TAG = "DisclaimerActivity";

    /**
     * onDestroy detaches it, and any click after that is ignored.
     */
    private static class ConfirmClickListener implements View.OnClickListener {
        private DisclaimerActivity activity;

        public ConfirmClickListener(DisclaimerActivity activity) {
            this.activity = activity;
        }

        public void detach() {
            activity = null;
        }

        @Override
        public void onClick(View view) {
            if (activity == null) return;
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP removes activities stacked above an existing MainActivity in the task
            // instead of adding another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Utils.startAppForIntent(activity, intent);
            // Finishing removes the disclaimer from the back stack, so Back from MainActivity does
            // not return to it.
            activity.finish();
        }
    }

    private static class CountdownHandler extends Handler {
        private DisclaimerActivity activity;

        public CountdownHandler(DisclaimerActivity activity) {
            this.activity = activity;
        }

        public void detach() {
            this.activity = null;
        }

        private void focusButton() {
            activity.btnV.setFocusable(true);
            activity.btnV.setFocusableInTouchMode(true);
            activity.btnV.requestFocus();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) return;
            if (activity.count < 1) {
                activity.btnV.setText(activity.getString(R.string.quie_ok));
                activity.btnV.post(() -> focusButton());
            } else {
                // Post-decrement shows the current value before lowering it. With count 3, the
                // ticks show "3", "2" and "1", and the fourth tick finds 0 and shows the confirm
                // text.
                activity.btnV.setText(String.valueOf(activity.count --));
                Utils.sendMsg(this, 0, 3000L);
            }
        }
    }

    private ConfirmClickListener mOnClickListener;
    private AbstractScrollButtonBinding root;
    private CountdownHandler mHandler;
    private Button btnV;
    private ScrollView scrollV;
    /**
     * Starts at 3 and goes down by one per tick. It never goes below 0, because ticks stop
     * rescheduling once it reaches 0.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root = DataBindingUtil.setContentView(this, R.layout.activity_disclaimer);
        mHandler = new CountdownHandler(this);

        btnV = findViewById(R.id.dis_bt);
        scrollV = findViewById(R.id.dis_scrollv);
        btnV.setOnClickListener(mOnClickListener = new ConfirmClickListener(this));
        count = 3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MLog.d(TAG, "onDestroy");

        if (mHandler != null) {
            // Detaching makes any tick still delivered after destruction a no-op.
            mHandler.detach();
            mHandler = null;
        }
        if (btnV != null) {
            btnV.setOnClickListener(null);
            btnV = null;
        }

        if (mOnClickListener != null) {
            mOnClickListener.detach();
            mOnClickListener = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop removes pending ticks and onStart resumes from the current count. At 0 the tick
        // shows the confirm text, which a stop during the last interval would otherwise lose.
        Utils.sendMsg(mHandler, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending ticks are dropped, so the countdown pauses while the screen is not visible.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Returning true consumes Back, so this screen can be left only through the button,
            // and every other key goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
