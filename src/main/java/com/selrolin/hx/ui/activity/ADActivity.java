/*
 * Shows a full-screen video before moving on. It plays a downloaded file from the app's external
 * cache directory when that file exists, and a bundled raw video otherwise. Once the player is
 * prepared, playback starts and a countdown runs on a main-thread handler, where each delayed
 * message carries the seconds left in arg2 and updates the skip label. A count of zero, a tap on
 * the label or a playback error all lead to startHome. Pausing breaks the countdown chain,
 * resuming restarts it from the last shown value, and the video loops after its first completion.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selrolin.hx.R;
import com.selrolin.hx.model.GetNewMp4;
import com.selrolin.hx.ui.base.BaseActivity;

import java.io.File;

public class ADActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Public preference keys, plus the file name that is appended to the external cache directory
     * to locate the downloaded video.
     */
    public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";
    public static final String IS_DOWNLOAD = "IS_DOWNLOAD";
    public static final String AD_PATH = "/ad.mp4";

    private static final String MP4_TIME = "MP4_TIME";
    private static final String TAG = "ADActivity";

    private VideoView mVideoPlay;
    /**
     * Countdown length in seconds. The value 30 is used only when no MP4_TIME value is stored;
     * while counting, this holds the number the label shows.
     */
    private int mp4Duration = 30;

    private SharedPreferences preferences;

    private CountDownTimer mTimer;

    private String mPath;

    private Uri mPathUri = null;
    private TextView time;

    /**
     * Static, so it outlives any one instance. Only start() sets it, and while it is true
     * startHome finishes without opening MainActivity.
     */
    private static boolean isInitFinish;

    public static void start(Context context) {
        Intent starter = new Intent(context, ADActivity.class);
        isInitFinish = true;
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so every window change
        // here comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Lets the layout extend under the status and navigation bars, while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint those bars itself.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(0xFF000000);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ad_layout);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mVideoPlay = (VideoView) findViewById(R.id.videoview);
        mVideoPlay.setOnCompletionListener(this);
        time = (TextView) findViewById(R.id.time);
        findViewById(R.id.time).setOnClickListener(this);
        // MP4_TIME is read from this preferences file.
        preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);
        File cacheDir = getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; a null path then
        // falls into the bundled-video branch below.
        mPath = cacheDir == null ? null : cacheDir.getPath() + AD_PATH;
        // Fall back to the bundled video when no downloaded ad exists
        if (TextUtils.isEmpty(mPath) || !new File(mPath).exists()) {
            mPathUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.defaultvideo);
        } else {
            mPathUri = null;
        }
        // A null URI means the downloaded file exists, so it is played by path.
        if (mPathUri == null) {
            mVideoPlay.setVideoPath(mPath);
        } else {
            mVideoPlay.setVideoURI(mPathUri);
        }
        // A stored duration replaces the default; with none stored, mp4Duration stays 30.
        mp4Duration = preferences.getInt(MP4_TIME, mp4Duration);
        play();
    }

    /**
     * Only registers listeners. Playback begins when the VideoView finishes preparing the source
     * set in init, so the countdown never starts before the video can play.
     */
    private void play() {
        mVideoPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mVideoPlay.start();
                startCountDownTimer();
            }
        });

        mVideoPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning true marks the error as handled, so the screen simply leaves instead
                // of the player showing its own error.
                startHome();
                return true;
            }
        });
    }

    /**
     * Each message carries the seconds remaining in arg2, and this handler posts the next one a
     * second later. Example: with mp4Duration 30, the first message arrives after one second with
     * arg2 30 and the label shows 29. When a message arrives with arg2 1, the count reaches 0 and
     * startHome runs, about 30 seconds in all.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            mp4Duration = msg.arg2 - 1;
            Log.d(TAG, "mp4Duration = " + mp4Duration + " isPause= " + isPause);
            if (mp4Duration <= 0) {
                startHome();
                return;
            }
            time.setText(mp4Duration + " 跳过");
            msg.arg2 = mp4Duration;
            // No new message is posted while paused; onResume restarts the chain from the
            // mp4Duration kept here.
            if (!isPause) {
                Message message = new Message();
                message.arg2 = mp4Duration;
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    };


    /**
     * Ignores any result other than 1. Otherwise it stores the duration, clears IS_DOWNLOAD and
     * stores the file path, each with its own editor and synchronous commit, then updates the
     * in-memory duration and path.
     */
    private void setViewData(GetNewMp4 bean) {
        if (bean.getResult() != 1) {
            return;
        }

        preferences.edit().putInt(MP4_TIME, bean.getDuration()).commit();
        preferences.edit().putBoolean(IS_DOWNLOAD, false).commit();
        preferences.edit().putString(DOWNLOAD_PATH, bean.getFile()).commit();
        mp4Duration = bean.getDuration();
        mPath = bean.getFile();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                startHome();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isPause = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // isCounting turns true only once the video has been prepared, so a resume before that
        // leaves the start of the countdown to onPrepared.
        if (isCounting) {
            startCountDownTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlay != null) {
            mVideoPlay.pause();
        }
        isPause = true;
        // Removing all pending messages breaks the countdown chain, so no seconds are counted
        // while the screen is hidden.
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    private boolean isPause = false;
    private boolean isCounting = false;

    /**
     * Clears pending messages first, so calls from both onPrepared and onResume never run two
     * chains at once. The first tick lands one second later with the current mp4Duration.
     */
    public void startCountDownTimer() {
        time.setVisibility(View.VISIBLE);
        Log.d(TAG, "startCountDownTimer");
        isCounting = true;
        mHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.arg2 = mp4Duration;
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * Every exit path (a zero count, a skip tap or a player error) comes here; MainActivity is
     * opened only while isInitFinish is false.
     */
    public void startHome() {
        if (!isInitFinish) {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Restarts the clip and turns on looping, so the video keeps playing until the countdown or a
     * tap ends the screen.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);             //单个视频循环播放
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
