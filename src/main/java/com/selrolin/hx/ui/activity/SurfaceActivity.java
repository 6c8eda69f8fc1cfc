/*
 * Full-screen splash screen that plays an advertising video with a skip countdown, then opens
 * MainActivity. initData creates the player and the surface holder and registers the activity on
 * the event bus. When the static onlineLoading flag is set, it requests a download URL and plays
 * once SettingModelStore reports success; otherwise it plays a cached file or falls back to a
 * bundled resource. Surface creation attaches the display and starts the countdown, and
 * preparation resizes the surface and starts playback. The countdown ending, a tap on the timer, a
 * preparation error and a data-source failure all lead to startHome, whose finish call stops and
 * releases the player.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.model.GetNewMp4;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;

/**
 * 描    述：播放本地和网络Mp4视频 Activity
 */
public class SurfaceActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {

    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.surface_view)
    SurfaceView surfaceView;
    private static final String TAG = SurfaceActivity.class.getSimpleName();
    /**
     * There is one player per activity. It is created in initData and released in stop, which
     * finish calls, and again in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private SettingModelStore mSettingModelStore;
    private SurfaceHolder holder;
    private float systemWidth;
    private float systemHeight;
    private SharedPreferences preferences;
    public static final String CHATOPEN_VALUES = "chatopen_values";
    public static final String IS_DOWNLOAD = "IS_DOWNLOAD";
    public static final String MP4_TIME = "MP4_TIME";
    public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";
    public static final String IS_FIRST_APP = "is_first_app";
    /**
     * Measured in seconds. A non-zero stored MP4_TIME or the server's duration replaces it, and
     * each countdown tick overwrites it with the seconds remaining.
     */
    private int mp4Duration = 30; //默认播放的视频时长
    public static final String AD_PATH = "/ad.mp4";
    private String mPath;
    private CountDownTimer mTimer;
    private boolean isPlay;
    private Uri mPathUri = null;
    private float surWidth;
    private float surHeight;
    /**
     * Because it is static, it is shared by all instances and must be set before init runs.
     */
    public static boolean onlineLoading; //是否是从网络加载视频
    private float videoHeight;
    private float videoWidth;
    private boolean screenDirection = true;
    /**
     * Set in onPrepared. It lets surfaceChanged start a video that finished preparing before the
     * surface was valid.
     */
    private boolean isPrepared;


    /**
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SurfaceActivity.class);
        // With CLEAR_TOP, an existing instance in the task has the activities above it cleared
        // instead of a duplicate being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before any content view is set, so these calls come
        // before super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_surface);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData must run first, because initEvent uses the player and holder that initData
        // creates. On the local path, play() runs inside initData, so the error listener set in
        // initEvent replaces the one play() installed. On the online path, play() runs later, and
        // its listener takes over.
        initData();
        initEvent();
    }

    /**
     * @description 初始化监听方法
     */
    private void initEvent() {
        holder.addCallback(new MySurfaceHolderCallback());
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    /**
     * @description 初始化数据
     */
    private void initData() {
        mediaPlayer = new MediaPlayer();
        holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        systemWidth = dm.widthPixels;
        systemHeight = dm.heightPixels;

        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
        // The MP4_TIME, IS_DOWNLOAD and CHATOPEN_VALUES keys are all kept in this private
        // preferences file.
        preferences = getSharedPreferences("category_tab", MODE_PRIVATE);
        if (onlineLoading) {
            getActionsCreator().getDownloadAdUrl();
        } else {
            //播放本地视频的路径
            mPath = getExternalCacheDir().getPath() + AD_PATH;
            // If the cached file is missing, a non-null mPathUri makes play() load a bundled
            // resource instead of mPath.
            if (TextUtils.isEmpty(mPath) || !new File(mPath).exists())
                mPathUri = Uri.parse("android.resource://" + getPackageName() + "/2131623936");

            int time = preferences.getInt(MP4_TIME, 0);
            // A missing key returns 0, which keeps the 30 s default; a stored 15 gives a 15 s
            // countdown.
            mp4Duration = (time == 0 ? mp4Duration : time);
            play();
        }
    }

    @OnClick(R.id.time)
    public void onClick(View view) {
        startHome();
    }


    class MySurfaceHolderCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "surfaceHolder被创建了");
            // The countdown starts when the surface appears, not when the video is prepared.
            mediaPlayer.setDisplay(SurfaceActivity.this.holder);
            startCountDownTimer();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.i(TAG, "surfaceHolder被改变了 w = " + w + "  h = " + h);
            // This starts playback when preparation finished while the surface was still invalid,
            // a case in which onPrepared skipped mp.start().
            if (isPrepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceHolder被销毁了");
            // Cancelling stops onFinish from opening home while the surface is gone. Because
            // onTick keeps mp4Duration at the seconds remaining, the next surfaceCreated starts a
            // new timer from there; for example, if the surface is lost with 12 s left, the new
            // timer runs for 12 s.
            if (mTimer != null) mTimer.cancel();
        }
    }

    /**
     * 开始倒计时跳转
     */
    public void startCountDownTimer() {
        time.setVisibility(View.VISIBLE);
        // The timer runs for mp4Duration × 1000 ms and ticks once a second. For 30 s, the first
        // tick sees about 29999 ms left, and integer division shows "29 跳过".
        mTimer = new CountDownTimer(mp4Duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mp4Duration = (int) (millisUntilFinished / 1000);
                time.setText(String.valueOf(mp4Duration) + " 跳过");
            }

            @Override
            public void onFinish() {
                startHome();
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 广告地址返回后播放网络视频
     */
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.GetADDownloadUrl event) {
        // Only the success code triggers playback; for any other code the player stays idle while
        // the countdown still runs.
        if (event.code == SettingModelStore.Event.GetADDownloadUrl.CODE_ACTION_GET_ADDOWNLOAD_URL_SUCCESS) {
            setData(mSettingModelStore.getGetNewMp4().getmGetNewMp4());
        }
    }

    /**
     * @description 设置网络视频播放
     */
    private void setData(GetNewMp4 gn) {
        // Only result 1 is played. The duration and file are saved for later launches, and
        // mPathUri stays null, so play() uses the file path.
        if (gn.getResult() != 1) return;
        preferences.edit().putInt(MP4_TIME, gn.getDuration()).commit();
        preferences.edit().putBoolean(IS_DOWNLOAD, false).commit();
        preferences.edit().putString(CHATOPEN_VALUES, gn.getFile()).commit();
        mp4Duration = gn.getDuration();
        mPath = gn.getFile();
        play();
    }

    public void startHome() {
        // finish() is overridden to stop and release the player before the activity closes.
        MainActivity.start(this);
        finish();
    }

    /**
     * 暂停、继续播放
     */
    private void pause() {
        Log.i(TAG, "暂停和继续播放");
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void finish() {
        stop();
        super.finish();
    }

    /**
     * @description 播放视频的set方法
     */
    private void play() {
        // 设置播放的参数
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 开始加载
        try {
            Log.d(TAG, "mPath = " + mPath + "  mPathUri =  " + mPathUri);
            if (mPathUri == null) {//如果null说明是播放下载下来的视频路径
                mediaPlayer.setDataSource(mPath);
            } else {//播放本地视频路径
                mediaPlayer.setDataSource(this, mPathUri);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    surWidth = surfaceView.getWidth();
                    surHeight = surfaceView.getHeight();
                    // Scales the video to fit inside the surface while keeping its aspect ratio.
                    // For a 1080×1920 surface and a 1280×720 video, the ratios are 0.84375 and
                    // about 2.67, so r = 0.84375 and the surface becomes 1080×607.
                    double r = Math.min(surWidth / videoWidth, surHeight / videoHeight);
                    double width = videoWidth * r;
                    double height = videoHeight * r;
                    Log.i(TAG, "play");
                    Log.d(TAG, "videoWidth = " + videoWidth + "  videoHeight = " + videoHeight);
                    Log.d(TAG, "surWidth = " + surWidth + "  surHeight = " + surHeight);
                    Log.d(TAG, "width = " + width + "  height = " + height + "  r = " + r);
                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    params.width = (int) width;
                    params.height = (int) height;
                    surfaceView.setLayoutParams(params);
                    isPrepared = true;
                    // If the surface is not yet valid, surfaceChanged starts playback later using
                    // isPrepared.
                    if (holder.getSurface() != null && holder.getSurface().isValid()) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    startHome();
                    // Returning false also causes the completion listener to be called, as
                    // MediaPlayer documents.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A data source that cannot be opened skips straight to the home screen.
            startHome();
        }
    }

    public void changeVideoSize() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float maxWidth;
        float maxHeight;
        maxWidth = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? surfaceView.getWidth() : surfaceView.getHeight();
        maxHeight = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? surfaceView.getHeight() : surfaceView.getWidth();
        // 求出屏幕的缩放比例的最大值
        float max = Math.max((float) videoWidth / maxWidth, (float) videoHeight / maxHeight);
        int width = (int) Math.ceil((float) videoWidth / max);
        int height = (int) Math.ceil((float) videoHeight / max);
        // 重新设置surfaceView的大小
        Log.d(TAG, "videoWidth = " + width + "  videoHeight = " + height);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    private void stop() {
        Log.e(TAG, "停止播放");
        // stop() runs before release(). Any exception is ignored so that finish() still continues.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
        }
    }

    // 当视频加载失败时触发
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "播放出错，请重新播放", Toast.LENGTH_SHORT).show();
        // Returning false means onCompletion is also called after this toast.
        return false;
    }

    // 当视频播放结束时触发
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "播放结束时的监听");
        isPlay = false;
        Toast.makeText(this, "播放结束", Toast.LENGTH_SHORT).show();
    }

    // 当前播放的视频的大小发生改变时触发
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onDestroy() {
        // Releases the player if a reference remains and clears it; any exception raised here is
        // ignored.
        super.onDestroy();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

}
