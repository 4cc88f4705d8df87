/*
 * Runs a hold-to-record microphone control. A long press on the record icon calls startRecord,
 * which prepares a fresh MediaRecorder that writes AAC into a per-view directory. It also
 * schedules three timer tasks that post codes 100, 200 and 300 to a main-looper handler, driving
 * the second counter, the wave views and the countdown text. The icon's touch listener tracks
 * whether the finger has left the icon, and on release it routes to a successful stop, a
 * too-short, too-long or too-early failure, or a cancel. The touch- and timer-driven endings take
 * the single-permit semaphore, return if the status is already RELEASED, and otherwise mark it
 * RELEASED, cancel the timers, reset the UI, recorder and wake lock, and (except for a cancel)
 * notify the listener. Recording directories are kept in SharedPreferences as a JSON list of path
 * and creation time, and entries older than a week are pruned and deleted in the background
 * whenever a view is built.
 */
package com.android.uilib.widget.media.audio.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.uilib.R;
import com.android.uilib.util.MediaUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.pelrezo.framework.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Press-and-hold audio recorder view. Recordings are written below the external storage directory,
 * and recording directories older than a week are cleared when the view is created.
 */
public class AudioRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {
    /**
     * Self reference set in initView; it is handed to the handler, the timer tasks and the
     * recorder as its error listener.
     */
    private AudioRecorderView recorderView;
    private TextView tvTopMessage;
    private AudioRecorderWaveView arwvLeft;
    private AudioRecorderWaveView arwvRight;
    private TextView tvBottomMessage;
    private TextView tvRecordMessage;
    private ImageView ivAudioRecorderStart;

    /**
     * A new instance is created on each successful file setup in startRecord. Every stop path
     * calls reset on it, and only onDestroy calls release.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Created lazily on first use and held only between a successful prepare and the end of that
     * recording.
     */
    private PowerManager.WakeLock wakeLock;

    private final String COLOR_RED_FF484A = "#FF484A";
    private final String COLOR_GREY_808080 = "#808080";
    /**
     * Null until initView runs, IDLE while it runs and PREPARED after it. It becomes RECORDING
     * after a successful prepare and RELEASED after any ending. startRecord only proceeds from
     * PREPARED or RELEASED, and the ending paths use RELEASED to detect that the recording has
     * already ended.
     */
    private AudioRecorderViewStatus recorderViewStatus;

    private String topMessageUnRecord;
    private String topMessageRecording;
    private String topMessageCancel;

    private String bottomMessage;
    /**
     * Wall-clock start of the current recording. A release within 500 ms of it is handled as a
     * refused-permission failure instead of a normal stop.
     */
    private long startSystemTime;

    /**
     * A cancelled java.util.Timer cannot schedule again, so startRecord creates a new Timer and
     * three new tasks for every recording.
     */
    private Timer audioRecorderTimer;
    private TimerTask audioRecorderTimerTask;
    private AudioRecorderDecibelTimerTask decibelTimerTask;
    private AudioRecorderDisplayTimeTimerTask displayTimeTimerTask;

    private AudioRecorderHandler recorderHandler;
    private AudioRecorderViewListener recorderViewListener;

    /**
     * Base directory for all recordings, always ending in a separator so names can be appended
     * directly.
     */
    private String audioFilesDirectory;
    /**
     * Per-view directory ending in a separator. startRecord reports a file error while this is
     * empty.
     */
    private String audioOutputFilesParentDirectory;
    // path of the current recording file
    private String audioOutputFilePath;
    // paths of all recording files produced by this view
    private ArrayList<String> audioOutputFilePathHistories;
    // hash code of the hosting context, used to name this view's recording directory
    private String audioViewContextHashCode;
    /**
     * While false, the first recording's path is kept and each later recording deletes and
     * rewrites that same file. While true, each start builds a new timestamped name.
     */
    private boolean isSaveAllAudioFiles;
    /**
     * Whole seconds counted by the 100 message since the current start. On release it is compared
     * with minRecordSecond and maxRecordSecond.
     */
    private int currentRecordTime;
    /**
     * Remaining seconds shown to the user. It starts at maxRecordSecond and the 300 message
     * decrements it.
     */
    private int displayRecordTime;
    /**
     * Defaults are 15 seconds minimum and 180 seconds maximum, set in initView.
     */
    private int minRecordSecond;
    private int maxRecordSecond;

    /**
     * One permit serializes startRecord with the ending paths. acquireUninterruptibly blocks and
     * does not re-enter, so code already holding the permit must not call acquire again.
     */
    private final Semaphore semaphore = new Semaphore(1);

    enum AudioRecorderViewStatus {
        IDLE, PREPARED, RECORDING, RELEASED
    }

    public AudioRecorderView(Context context) {
        super(context);

        // Layout preview tools skip all setup, including storage, SharedPreferences and the wake
        // lock, which leaves every field at its default.
        if (isInEditMode()) {
            return;
        }

        initView();
    }

    public AudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        // The plain setup must run first, because the attribute pass writes into text views that
        // only exist after inflation.
        initView();
        initView(context, attrs);
    }

    public AudioRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (isInEditMode()) {
            return;
        }

        initView();
        initView(context, attrs);
    }

    public AudioRecorderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (isInEditMode()) {
            return;
        }

        initView();
        initView(context, attrs);
    }

    /**
     * Listeners
     */
    public interface AudioRecorderViewListener {
        /**
         * Result of a recording
         */
        enum AudioRecorderResultType {
            /**
             * SUCCESS carries the output file path. FAILURE_UNDERFLOW is used both for a too-short
             * recording and for a release within 500 ms of the start.
             */
            SUCCESS, FAILURE, FAILURE_UNDERFLOW, FAILURE_OVERFLOW
        }

        /**
         * Called when a recording is requested
         */
        void onAudioRecorderStart();

        /**
         * Called when recording has started
         *
         * @param audioOutputFilePath path of the recording file
         */
        void onAudioRecorderBegin(String audioOutputFilePath);

        /**
         * Called while recording
         *
         * @param recordSecond seconds recorded so far
         */
        void onAudioRecorderProcess(int recordSecond);

        /**
         * Called when recording has stopped
         *
         * @param resultStatus result of the recording
         * @param desc         file path on success, error message otherwise
         */
        void onAudioRecorderStop(AudioRecorderResultType resultStatus, String desc);
    }

    public void setRecorderViewListener(AudioRecorderViewListener recorderViewListener) {
        // May be null; every callback site checks for null before calling it.
        this.recorderViewListener = recorderViewListener;
    }

    /**
     * Keeps every recording file instead of reusing the same output file
     */
    public void saveAllHistoryAudioFiles() {
        // The flag takes effect on the next startRecord. The current path is recorded in the
        // history once, so a second call does not add a duplicate.
        isSaveAllAudioFiles = true;
        if (audioOutputFilePathHistories != null) {
            if (!audioOutputFilePathHistories.contains(audioOutputFilePath)) {
                audioOutputFilePathHistories.add(audioOutputFilePath);
            }
        }
    }

    /**
     * Sets the maximum recording time in seconds
     */
    public void setMaxRecorderTime(int seconds) {
        // The new maximum must not fall below the current minimum, otherwise the call is ignored.
        // For example, with a minimum of 15, setMaxRecorderTime(10) changes nothing. updateView
        // then rewrites the top and bottom texts.
        if (seconds < minRecordSecond) {
            return;
        }
        maxRecordSecond = seconds;

        updateView();
    }

    /**
     * Sets the minimum recording time in seconds
     */
    public void setMinRecorderTime(int seconds) {
        // The new minimum must not exceed the current maximum. With a maximum of 180,
        // setMinRecorderTime(200) is ignored.
        if (seconds > maxRecordSecond) {
            return;
        }

        minRecordSecond = seconds;

        updateView();
    }

    /**
     * Releases the recorder and timers; call when the host is destroyed
     */
    public void onDestroy() {
        // Marking RELEASED first makes the timer tasks stop posting, since they check isRecording.
        // It also lets a later startRecord proceed, which would create a new recorder.
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
        }

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        // Returns the UI to its idle look. The top text shows zero elapsed, as 0:00, or 0:00:00
        // when the maximum is an hour or more.
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        unWakeLockScreen();
    }

    /**
     * Synchronized so that lazy creation and the isHeld check happen together. Wake locks are
     * reference counted by default, so acquiring only when not held keeps a single release
     * sufficient.
     */
    private synchronized void wakeLockScreen() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AudioRecorderView");
        }

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during recording.
        // ON_AFTER_RELEASE resets the user-activity timer on release, so the screen does not dim
        // the moment recording ends.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Releasing a reference-counted wake lock that is not held throws, so the isHeld check lets
     * every stop path call this freely.
     */
    private synchronized void unWakeLockScreen() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Deletes the given directories in the background
     */
    static class DeleteDirTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Passed to the constructor. When true, doInBackground calls deleteFile after each
         * directory it clears successfully.
         */
        private boolean delDir;

        public DeleteDirTask(boolean delDir) {
            this.delDir = delDir;
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            // Runs on AsyncTask's background thread and touches no view. It returns false only for
            // a null or empty argument list, and true otherwise, whatever was deleted.
            if (paths == null || paths.length == 0) {
                return false;
            }

            for (String path : paths) {
                // Null or empty entries fail inside clearDirectory and are skipped. This matters
                // because clearUpLocalAudioFiles passes an array whose unused trailing slots are
                // null.
                if (!AudioRecorderView.clearDirectory(path)) {
                    continue;
                }

                if (delDir) {
                    deleteFile(paths[0]);
                }
            }

            return true;
        }
    }

    /**
     * Deletes a directory with everything in it
     *
     * @param path directory path
     * @return whether the directory was deleted
     */
    private static boolean clearDirectory(String path) {
        // Deletes depth first, files directly and subdirectories by recursion, then the directory
        // itself. The first failure stops the walk and leaves the remaining entries in place.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            // The trailing separator does not change how File resolves the path; it only
            // normalizes the string.
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }

            File dirFile = new File(path);

            if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }

            boolean flag = true;
            // If listFiles returns null, the loop below throws inside the try and the method ends
            // with false.
            File[] files = dirFile.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = clearDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }

            if (!flag) {
                return false;
            }

            return dirFile.delete();
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Deletes a single file
     *
     * @param path file path
     * @return whether the file was deleted
     */
    private static boolean deleteFile(String path) {
        // Succeeds only for an existing regular file. Directories and missing paths give false
        // without touching anything.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            if (!file.isFile() || !file.exists()) {
                return false;
            } else {
                return file.delete();
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Deletes an empty directory
     *
     * @param path directory path
     * @return whether the directory was deleted
     */
    private boolean deleteDirectory(String path) {
        // File.delete removes a directory only when it is empty, so this gives false for a
        // non-empty directory.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            if (!file.isDirectory() || !file.exists()) {
                return false;
            } else {
                return file.delete();
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * A recording directory and its creation time
     */
    static class AudioDirectoryEntity implements Serializable {
        /**
         * Serialized under the short JSON keys d (path) and t (creation time in milliseconds).
         */
        private String directoryPath;
        private long createTime;

        public String toJson() {
            JSONObject item = new JSONObject();
            // Each key is written in its own try, so a failure on one key still leaves the other
            // in the output.
            try {
                item.put("d", directoryPath);
            } catch (JSONException e) {
            }

            try {
                item.put("t", createTime);
            } catch (JSONException e) {
            }

            return NBSJSONObjectInstrumentation.toString(item);
        }

        /**
         * Fills this instance and returns it. A missing, unparsable or wrongly typed key leaves
         * the path null and the time 0, and a time of 0 is always older than the one-week cutoff
         * in clearUpLocalAudioFiles.
         */
        public AudioDirectoryEntity fromJson(String json) {
            String itemD = null;
            long itemT = 0;

            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject item = new JSONObject(json);
                    if (item.has("d")) {
                        try {
                            itemD = item.getString("d");
                        } catch (Throwable ex) {
                        }
                    }

                    if (item.has("t")) {
                        try {
                            itemT = item.getLong("t");
                        } catch (Throwable ex) {
                        }
                    }
                } catch (JSONException e) {
                }
            }

            this.directoryPath = itemD;
            this.createTime = itemT;

            return this;
        }

        public String getDirectoryPath() {
            return directoryPath;
        }

        public void setDirectoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Produces a JSON array of strings, each holding one entity's JSON text, because toJson
     * returns a String. A null or empty list gives "[]". Null items are skipped.
     */
    private String getAudioDirectoryArrayJson(ArrayList<AudioDirectoryEntity> audioDirectories) {
        String directoryArrayJson = "[]";
        if (audioDirectories != null && audioDirectories.size() > 0) {
            JSONArray array = new JSONArray();
            for (AudioDirectoryEntity item : audioDirectories) {
                if (item == null) {
                    continue;
                }

                array.put(item.toJson());
            }

            directoryArrayJson = NBSJSONArrayInstrumentation.toString(array);
        }

        return directoryArrayJson;
    }

    /**
     * Reads the format written by getAudioDirectoryArrayJson. Only string elements are parsed, so
     * an array of plain objects yields nothing.
     */
    private ArrayList<AudioDirectoryEntity> getAudioDirectoryArrayFromJson(String json) {
        ArrayList<AudioDirectoryEntity> directoryArray = new ArrayList<AudioDirectoryEntity>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                int arrayCount = array.length();
                if (arrayCount <= 0) {
                    return directoryArray;
                }

                for (int index = 0; index < arrayCount; index++) {
                    // The per-element try keeps one bad entry from dropping the rest. The outer
                    // try returns whatever was parsed before an error, or an empty list.
                    try {
                        if (array.get(index) != null && array.get(index) instanceof String) {
                            String itemJson = array.getString(index);
                            AudioDirectoryEntity item = new AudioDirectoryEntity();
                            item.fromJson(itemJson);
                            directoryArray.add(item);
                        }
                    } catch (Throwable ex) {
                    }
                }
            } catch (Throwable ex) {
            }
        }

        return directoryArray;
    }

    /**
     * Appends the entry unless its path is already stored. In initView this runs after
     * clearUpLocalAudioFiles, which leaves at least "[]" stored. When nothing is stored at all,
     * the list stays null and only "[]" is written.
     */
    private void storeDirectoryPath(AudioDirectoryEntity item) {
        Context context = getContext();
        if (context == null || item == null || TextUtils.isEmpty(item.getDirectoryPath())) {
            return;
        }

        // Same preference file and key as clearUpLocalAudioFiles; both methods read and write the
        // whole list at once.
        SharedPreferences sp = context.getSharedPreferences("com_sina_licaishi_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        String allDirectoryArrayJson = sp.getString("allDirectoryArrayJson", null);
        ArrayList<AudioDirectoryEntity> audioDirectories = null;
        if (!TextUtils.isEmpty(allDirectoryArrayJson)) {
            audioDirectories = getAudioDirectoryArrayFromJson(allDirectoryArrayJson);
        }

        if (audioDirectories != null) {
            boolean isExitDirectory = false;
            for (AudioDirectoryEntity innerItem : audioDirectories) {
                if (innerItem == null) {
                    continue;
                }

                if (innerItem.getDirectoryPath().equals(item.getDirectoryPath())) {
                    isExitDirectory = true;
                    break;
                }
            }

            if (!isExitDirectory) {
                audioDirectories.add(item);
            }
        }

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }

        editor.putString("allDirectoryArrayJson", getAudioDirectoryArrayJson(audioDirectories));
        // commit writes synchronously on the calling thread, so the list is on disk before the
        // constructor returns.
        editor.commit();
    }

    /**
     * Runs once per view construction, before this view's own directory is created and stored.
     */
    private void clearUpLocalAudioFiles() {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(audioFilesDirectory)) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("com_sina_licaishi_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        String allDirectoryArrayJson = sp.getString("allDirectoryArrayJson", null);
        ArrayList<AudioDirectoryEntity> audioDirectories = null;
        if (!TextUtils.isEmpty(allDirectoryArrayJson)) {
            audioDirectories = getAudioDirectoryArrayFromJson(allDirectoryArrayJson);
        }

        if (audioDirectories == null || audioDirectories.size() <= 0) {
            // When nothing is stored yet, the whole base directory is removed before this view
            // creates its own recording directory below it.
            clearDirectory(audioFilesDirectory);
            audioDirectories = new ArrayList<AudioDirectoryEntity>();
        }

        // The cutoff is now minus 168 hours. An entry created 8 days ago is not after it and is
        // deleted; one created 6 days ago is after it and is kept. An entry exactly at the cutoff
        // is deleted, since after is strict.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, -1 * 24 * 7);
        Date overdueDateLine = cal.getTime();

        // collect directories older than a week and drop them from the stored list
        int innerIndex = 0;
        // Sized to the whole list, so slots for entries that are kept stay null at the end of the
        // array.
        String[] innerEffectiveAudioDirectoryPaths = new String[audioDirectories.size()];
        Iterator<AudioDirectoryEntity> iter = audioDirectories.iterator();
        while (iter.hasNext()) {
            AudioDirectoryEntity audioDirectoryEntity = iter.next();
            if (audioDirectoryEntity == null) {
                iter.remove();
                continue;
            }

            Date audioDirectoryEntityDateLine = new Date(audioDirectoryEntity.getCreateTime());
            if (audioDirectoryEntityDateLine.after(overdueDateLine)) {
                continue;
            }

            innerEffectiveAudioDirectoryPaths[innerIndex] = audioDirectoryEntity.getDirectoryPath();
            innerIndex++;
            iter.remove();
        }

        // The deletion runs asynchronously. The pruned list below is saved at once without waiting
        // for the files to go.
        new DeleteDirTask(true).execute(innerEffectiveAudioDirectoryPaths);

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }

        // Only entries that are newer than the cutoff and not null are kept in the stored list.
        editor.putString("allDirectoryArrayJson", getAudioDirectoryArrayJson(audioDirectories));
        editor.commit();
    }

    /**
     * Sets up the views, listeners and the recording directory
     */
    private void initView() {
        recorderView = this;
        // Bound to the main looper so that messages posted from the Timer thread update the views
        // on the UI thread.
        recorderHandler = new AudioRecorderHandler(Looper.getMainLooper(), recorderView);
        recorderViewStatus = AudioRecorderViewStatus.IDLE;

        minRecordSecond = 15;
        maxRecordSecond = 180;

        isSaveAllAudioFiles = false;

        // Turned into a string and used as a directory-name prefix in
        // createAudioViewFilesDirectory.
        audioViewContextHashCode = getContext().hashCode() + "";

        audioOutputFilePath = null;
        audioOutputFilePathHistories = new ArrayList<String>();

        topMessageUnRecord = getResources().getString(R.string.tv_media_audio_recorder_topmessage_unrecorder);
        topMessageRecording = getResources().getString(R.string.tv_media_audio_recorder_topmessage_recording);
        topMessageCancel = getResources().getString(R.string.tv_media_audio_recorder_topmessage_cancel);
        bottomMessage = getResources().getString(R.string.tv_media_audio_recorder_bottommessage);

        startSystemTime = 0;

        // Passing this view as the root attaches the inflated children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.lay_media_audio_recorder, recorderView);

        tvRecordMessage = (TextView) findViewById(R.id.tvRecordMessage);

        arwvLeft = (AudioRecorderWaveView) findViewById(R.id.arwvLeft);
        tvTopMessage = (TextView) findViewById(R.id.tvTopMessage);

        arwvRight = (AudioRecorderWaveView) findViewById(R.id.arwvRight);

        ivAudioRecorderStart = (ImageView) findViewById(R.id.ivAudioRecorderStart);

        tvBottomMessage = (TextView) findViewById(R.id.tvBottomMessage);

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));

        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();

        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        tvBottomMessage.setText(bottomMessage);

        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));
        ivAudioRecorderStart.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is wrapped in instrumentation enter and exit calls. Returning
                // false reports it as not consumed.
                NBSActionInstrumentation.onLongClickEventEnter(v,this);
                startRecord();
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
        // Called for every touch event on the icon. It returns false so that the ImageView's own
        // handling still runs, which is what detects the long press that starts recording.
        ivAudioRecorderStart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isOutOf = false;
                // The finger position is checked only while recording. Outside RECORDING, isOutOf
                // stays false, and the release checks below require RECORDING anyway.
                if (AudioRecorderViewStatus.RECORDING == recorderViewStatus) {
                    isOutOf = isTouchEventOutOfRecordIcon(ivAudioRecorderStart, event);
                    if (isOutOf) {
                        tvRecordMessage.setText(topMessageCancel);
                        tvRecordMessage.setTextColor(Color.parseColor(COLOR_RED_FF484A));
                        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.icon_media_audio_recorder_record_cancel));
                    } else {
                        tvRecordMessage.setText(topMessageRecording);
                        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.media_audio_recorder_record_selector));
                    }
                }
                // Decision for a release 500 ms or more after the start. Off the icon it cancels.
                // Below the minimum it reports underflow. From minimum to maximum it stops with
                // SUCCESS. Above the maximum it reports overflow. With the defaults, 10 counted
                // seconds gives underflow and 60 gives SUCCESS.
                if (isResponseUpTouchEvent(event)) {
                    if (isOutOf) {
                        callbackCancelRecord();
                    } else {
                        if (currentRecordTime < minRecordSecond) {
                            callbackUnderFlowError();
                        } else {
                            if (currentRecordTime >= minRecordSecond
                                    && currentRecordTime <= maxRecordSecond) {
                                stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS,
                                        audioOutputFilePath);
                            } else {
                                callbackOverFlowError();
                            }
                        }
                    }
                } else if (isResponseForbiddenRecorderPermission(event)) {
                    callbackForbiddenRecorderPermissionError();
                } else if (MotionEvent.ACTION_CANCEL == event.getAction()
                        && AudioRecorderViewStatus.RECORDING == recorderViewStatus) {
                    // ACTION_CANCEL arrives when a parent takes over the gesture; a recording in
                    // progress is then cancelled without a listener callback.
                    callbackCancelRecord();
                }
                return false;
            }
        });

        // Built from the external storage root plus fixed subfolder names, with a separator after
        // each so later names can be appended.
        audioFilesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        audioFilesDirectory += File.separator;
        audioFilesDirectory += "sina";
        audioFilesDirectory += File.separator;
        audioFilesDirectory += "licaishi";
        audioFilesDirectory += File.separator;
        audioFilesDirectory += "audioRecorderFiles";
        audioFilesDirectory += File.separator;

        // remove recordings older than a week
        clearUpLocalAudioFiles();

        // create and remember this view's recording directory
        audioOutputFilesParentDirectory = createAudioViewFilesDirectory();
        // If createAudioViewFilesDirectory returned null, storeDirectoryPath ignores the entry and
        // nothing is saved.
        AudioDirectoryEntity audioDirectoryEntity = new AudioDirectoryEntity();
        audioDirectoryEntity.setCreateTime(Calendar.getInstance().getTimeInMillis());
        audioDirectoryEntity.setDirectoryPath(audioOutputFilesParentDirectory);
        storeDirectoryPath(audioDirectoryEntity);

        // PREPARED is reached only here, so a view built in edit mode, with a null status, never
        // starts recording.
        recorderViewStatus = AudioRecorderViewStatus.PREPARED;
    }

    /**
     * Overrides the default texts with any non-empty styled attributes. Only the idle and bottom
     * messages are pushed to views now; the recording and cancel messages are shown only during
     * recording.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView);

            String temp = ta.getString(R.styleable.AudioRecorderView_topMessageUnRecord);
            if (!TextUtils.isEmpty(temp)) {
                topMessageUnRecord = temp;
                tvRecordMessage.setText(topMessageUnRecord);
                tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            }

            temp = ta.getString(R.styleable.AudioRecorderView_topMessageRecording);
            if (!TextUtils.isEmpty(temp)) {
                topMessageRecording = temp;
            }

            temp = ta.getString(R.styleable.AudioRecorderView_topMessageCancel);
            if (!TextUtils.isEmpty(temp)) {
                topMessageCancel = temp;
            }

            temp = ta.getString(R.styleable.AudioRecorderView_bottomMessage);
            if (!TextUtils.isEmpty(temp)) {
                bottomMessage = temp;
                tvBottomMessage.setText(bottomMessage);
            }

        } catch (Throwable ex) {
        } finally {
            try {
                // If obtainStyledAttributes threw, ta is still null and the recycle call throws
                // into the empty catch.
                ta.recycle();
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Called by both time setters. It resets the top text to zero elapsed and rebuilds the bottom
     * text from fixed text around transferSecToMin(maxRecordSecond), which replaces any bottom
     * message given by attributes.
     */
    private void updateView() {
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));

        String temp = "\u6700\u957f\u53ef\u5f55\u5236";
        temp += transferSecToMin(maxRecordSecond);
        temp += "\u54e6";
        // The built text always has the fixed prefix, so this check never skips the update.
        if (!TextUtils.isEmpty(temp)) {
            bottomMessage = temp;
            tvBottomMessage.setText(bottomMessage);
        }
    }

    /**
     * Picks one of three forms. For example, 45 gives 0 minutes, so the seconds-only form; 90
     * gives 1 minute with 30 left over, so the minutes-and-seconds form; 180 gives 3 with nothing
     * left over, so the whole-minutes form.
     */
    private String transferSecToMin(int seconds) {
        int minutes = seconds / 60;
        if (minutes == 0) {
            return seconds + "\u79d2";
        }

        int leftSeconds = seconds % 60;
        if (leftSeconds > 0) {
            return minutes + "\u5206" + leftSeconds + "\u79d2";
        } else {
            return minutes + "\u5206\u949f";
        }
    }

    /**
     * Together with isResponseForbiddenRecorderPermission it splits every release during recording
     * at exactly 500 ms after startSystemTime, so exactly one of the two holds.
     */
    private boolean isResponseUpTouchEvent(MotionEvent event) {
        long currentSystemTime = System.currentTimeMillis();
        return event != null
                && MotionEvent.ACTION_UP == event.getAction()
                && AudioRecorderViewStatus.RECORDING == recorderViewStatus
                && currentSystemTime - startSystemTime >= 500;
    }

    private boolean isResponseForbiddenRecorderPermission(MotionEvent event) {
        long currentSystemTime = System.currentTimeMillis();
        return event != null
                && MotionEvent.ACTION_UP == event.getAction()
                && AudioRecorderViewStatus.RECORDING == recorderViewStatus
                && currentSystemTime - startSystemTime < 500;
    }

    /**
     * getLocationOnScreen and getRawX/getRawY are both in screen coordinates, so the comparison
     * holds even if the icon moves inside its parent. RectF.contains includes the left and top
     * edges but not the right and bottom.
     */
    private boolean isTouchEventOutOfRecordIcon(View ivRecorderIcon, MotionEvent event) {
        if (ivRecorderIcon == null || event == null) {
            return false;
        }

        int[] leftTopXY = new int[2];
        ivRecorderIcon.getLocationOnScreen(leftTopXY);

        RectF recorderIconRectF = new RectF(leftTopXY[0],
                leftTopXY[1],
                leftTopXY[0] + ivRecorderIcon.getWidth(),
                leftTopXY[1] + ivRecorderIcon.getHeight());

        return !recorderIconRectF.contains(event.getRawX(), event.getRawY());
    }

    /**
     * Creates this view's recording directory, named after the context hash code and the current time
     */
    private String createAudioViewFilesDirectory() {
        // Produces the base directory plus hash, underscore, current milliseconds and separator.
        // The hash part is left out when it is empty.
        String tempDirectory = null;
        try {
            tempDirectory = audioFilesDirectory;
            if (!TextUtils.isEmpty(audioViewContextHashCode)) {
                tempDirectory += audioViewContextHashCode;
                tempDirectory += "_";
            }
            tempDirectory += System.currentTimeMillis();
            tempDirectory += File.separator;
        } catch (Throwable ex) {
        }

        if (!TextUtils.isEmpty(tempDirectory)) {
            File tempDirectoryFile = new File(tempDirectory);
            // File.delete removes only a file or an empty directory, so an existing non-empty
            // directory with this name stays and mkdirs leaves it as is.
            if (tempDirectoryFile.exists()) {
                try {
                    tempDirectoryFile.delete();
                } catch (Throwable ex) {
                }
            }

            try {
                tempDirectoryFile.mkdirs();
            } catch (Throwable ex) {
                // null is returned only when mkdirs throws.
                tempDirectory = null;
            }
        }

        return tempDirectory;
    }

    private boolean isRecording() {
        // Called from the Timer thread by all three tasks without taking the semaphore.
        return recorderViewStatus != null && AudioRecorderViewStatus.RECORDING == recorderViewStatus;
    }

    /**
     * Counts one recorded second; stops once the maximum time is exceeded
     */
    private void jitterRecordTime() {
        // Runs on the main thread about every second, starting 900 ms after the start. With a
        // maximum of 180, the 181st tick makes the count 181 and stops with SUCCESS, so an
        // unreleased recording ends after about 180.9 seconds.
        currentRecordTime++;

        if (currentRecordTime > maxRecordSecond) {
            stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS,
                    audioOutputFilePath);
        }
    }

    /**
     * Counts the displayed remaining time down by one second
     */
    private void displayRecordTime() {
        // Runs every second starting 1100 ms after the start. With a maximum of 180, three ticks
        // leave 177, which shows as 2:57 and reports 3 elapsed seconds to the listener.
        displayRecordTime--;

        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));

        processRecord(maxRecordSecond - displayRecordTime);
    }

    /**
     * Feeds the current volume in decibels to the wave views
     */
    private void updateRecorderDecibel() {
        // getMaxAmplitude returns the peak since the previous call. The division by 40 is integer
        // division before widening, and decibels are 20·log10 of the result. For example, a peak
        // of 4000 gives 100 and so 40 dB, while any peak below 80 gives at most 1 and so 0.
        if (mediaRecorder != null) {
            double maxAmplitude = mediaRecorder.getMaxAmplitude() / 40;
            int decibel = (int) (maxAmplitude > 1 ? 20 * Math.log10(maxAmplitude) : 0);
            // The same value is fed to both wave views, appended at the footer of the left one and
            // the header of the right one.
            arwvLeft.addNewWaveValueToFooter(decibel);
            arwvRight.addNewWaveValueToHeader(decibel);
        }
    }

    private void acquire() {
        // Blocks without reacting to interrupts until the single permit is free.
        semaphore.acquireUninterruptibly();
    }

    private void release() {
        semaphore.release();
    }

    /**
     * Holds the permit for the whole setup. A tap while a recording is running returns at the
     * status check, and the finally block always gives the permit back.
     */
    private void startRecord() {
        try {
            acquire();

            if(!MediaUtil.validateMicAvailability()) {
                // The toast text is shown as is and the method returns before any status change or
                // listener call.
                ToastUtil.showMessage("\u5f53\u524d\u6b63\u5728\u76f4\u64ad\u4e2d\uff0c\u8bf7\u5173\u95ed\u76f4\u64ad\u540e\u91cd\u8bd5");
                return;
            }

            boolean isSuccess = true;
            if (recorderViewStatus != AudioRecorderViewStatus.PREPARED
                    && recorderViewStatus != AudioRecorderViewStatus.RELEASED) {
                return;
            }
            // The listener hears onAudioRecorderStart before any file work, so this call can be
            // followed by a FAILURE stop instead of onAudioRecorderBegin.
            if (recorderViewListener != null) {
                recorderViewListener.onAudioRecorderStart();
            }
            if (TextUtils.isEmpty(audioOutputFilesParentDirectory)) {
                String errorMessage = "\u521b\u5efa\u5f55\u5236\u6587\u4ef6\u7684\u7236\u76ee\u5f55\u5931\u8d25!";
                callbackFileInitError(errorMessage);
                return;
            } else {
                if (TextUtils.isEmpty(audioOutputFilePath)) {
                    // The name is recorder_ plus the current milliseconds plus .aac inside the
                    // per-view directory. It is built on the first start and afterwards only when
                    // isSaveAllAudioFiles is set.
                    audioOutputFilePath = audioOutputFilesParentDirectory;
                    audioOutputFilePath += "recorder_";
                    audioOutputFilePath += System.currentTimeMillis();
                    audioOutputFilePath += ".aac";
                } else {
                    if (isSaveAllAudioFiles) {
                        audioOutputFilePath = audioOutputFilesParentDirectory;
                        audioOutputFilePath += "recorder_";
                        audioOutputFilePath += System.currentTimeMillis();
                        audioOutputFilePath += ".aac";
                    }
                }
            }
            File audioOutputFile = new File(audioOutputFilePath);
            // An existing file at the path, such as the previous recording when paths are reused,
            // is deleted and recreated. A failed delete ends the start with a file error.
            if (audioOutputFile.exists()) {
                isSuccess = audioOutputFile.delete();
            }
            if (isSuccess) {
                try {
                    isSuccess = audioOutputFile.createNewFile();
                } catch (IOException ex) {
                }
            } else {
                String errorMessage = "\u521b\u5efa\u5f55\u5236\u6587\u4ef6\u5931\u8d25!";
                callbackFileInitError(errorMessage);
                return;
            }

            if (isSuccess) {
                mediaRecorder = new MediaRecorder();
            } else {
                String errorMessage = "\u521b\u5efa\u5f55\u5236\u6587\u4ef6\u5931\u8d25!";
                callbackFileInitError(errorMessage);
                return;
            }

            // Records at 44.1 kHz and 96 kbps from the microphone into an MPEG-4 container with
            // AAC. MediaRecorder requires the source before the output format, the format before
            // the encoder, and all of them before prepare.
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(audioOutputFilePath);
            // Recorder errors come back through onError on this view.
            mediaRecorder.setOnErrorListener(recorderView);

            try {
                mediaRecorder.prepare();
            } catch (IOException ex) {
                // An IOException from prepare is handled by callbackMediaRecorderInitError; other
                // exceptions fall to the outer catch.
                isSuccess = false;
            }

            if (isSuccess) {
                startSystemTime = System.currentTimeMillis();

                wakeLockScreen();

                // Added on every successful start, so a reused path appears once per recording.
                if (audioOutputFilePathHistories != null) {
                    audioOutputFilePathHistories.add(audioOutputFilePath);
                }

                // Set before the tasks are scheduled, because each task posts only while
                // isRecording is true.
                recorderViewStatus = AudioRecorderViewStatus.RECORDING;

                // Both counters restart on every recording, so values from an earlier recording
                // never reach the touch checks.
                currentRecordTime = 0;
                displayRecordTime = maxRecordSecond;

                audioRecorderTimer = new Timer();
                audioRecorderTimerTask = new AudioRecorderTimerTask(recorderView);
                decibelTimerTask = new AudioRecorderDecibelTimerTask(recorderView);
                displayTimeTimerTask = new AudioRecorderDisplayTimeTimerTask(recorderView);

                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{10, 20, 40, 50},
                        -1);

                if (recorderViewListener != null) {
                    recorderViewListener.onAudioRecorderBegin(audioOutputFilePath);
                }

                tvRecordMessage.setText(topMessageRecording);
                tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));

                // Shows the full remaining time, such as 3:00 for 180 seconds, and reports 0
                // elapsed before the first tick.
                tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
                processRecord(maxRecordSecond - displayRecordTime);

                // The counter task first fires at 900 ms, the decibel task at 0 ms and every 150
                // ms, and the countdown at 1100 ms. So each second's count tick lands 200 ms
                // before that second's display tick.
                mediaRecorder.start();
                audioRecorderTimer.schedule(audioRecorderTimerTask, 900, 1000);
                audioRecorderTimer.schedule(decibelTimerTask, 0, 150);
                audioRecorderTimer.schedule(displayTimeTimerTask, 1100, 1000);
            } else {
                callbackMediaRecorderInitError();
            }

        } catch (Exception e) {
            // Any other failure is only printed; the status and UI stay as they were when it was
            // thrown.
            e.printStackTrace();
        } finally {
            release();
        }
    }

    /**
     * Called only from inside startRecord while its permit is held. It must not acquire again,
     * because the semaphore does not re-enter and would block forever. No timers or wake lock
     * exist yet, so none are cancelled.
     */
    private void callbackMediaRecorderInitError() {
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        // The recorder exists here because this path follows a failed prepare.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        if (recorderViewListener != null) {
            String errorMessage = "\u521d\u59cb\u5316\u97f3\u9891\u5f55\u5236\u63d2\u4ef6\u5931\u8d25!";
            recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, errorMessage);
        }
    }

    /**
     * Also runs inside startRecord with the permit held, before any recorder or timer exists, so
     * it only resets the status, the UI and the listener state.
     */
    private void callbackFileInitError(String fileErrorMessage) {
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (recorderViewListener != null) {
            recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, fileErrorMessage);
        }
    }

    /**
     * Released too soon after starting, e.g. when the recording permission was refused
     */
    private void callbackForbiddenRecorderPermissionError() {
        // Ending paths share this guard. The first ending marks the status RELEASED, so a later
        // one, such as a release after the time limit already stopped the recording, returns
        // without a second listener callback.
        acquire();
        if (recorderViewStatus == null
                || recorderViewStatus == AudioRecorderViewStatus.RELEASED) {
            release();
            return;
        }

        // Marking RELEASED before cancelling stops any task that is running concurrently from
        // posting more messages.
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        unWakeLockScreen();

        if (recorderViewListener != null) {
            String errorMessage = "\u5f55\u5236\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236\uff01";
            // Reported as FAILURE_UNDERFLOW with its own message, so listeners cannot tell this
            // case from a short recording by type alone.
            AudioRecorderViewListener.AudioRecorderResultType resultType = AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW;
            recorderViewListener.onAudioRecorderStop(resultType, errorMessage);
        }

        release();
    }

    /**
     * Recording shorter than the minimum time
     */
    private void callbackUnderFlowError() {
        // Reached on a release 500 ms or more after the start with fewer counted seconds than the
        // minimum.
        acquire();
        if (recorderViewStatus == null
                || recorderViewStatus == AudioRecorderViewStatus.RELEASED) {
            release();
            return;
        }

        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        unWakeLockScreen();

        if (recorderViewListener != null) {
            String errorMessage = "\u5f55\u5236\u65f6\u95f4\u592a\u77ed\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236";
            AudioRecorderViewListener.AudioRecorderResultType resultType = AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW;
            recorderViewListener.onAudioRecorderStop(resultType, errorMessage);
        }

        release();
    }

    /**
     * Recording longer than the maximum time
     */
    private void callbackOverFlowError() {
        // Reached on a release when the counted seconds exceed the maximum while the status is
        // still RECORDING.
        acquire();
        if (recorderViewStatus == null
                || recorderViewStatus == AudioRecorderViewStatus.RELEASED) {
            release();
            return;
        }

        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        unWakeLockScreen();

        if (recorderViewListener != null) {
            String errorMessage = "\u5f55\u5236\u65f6\u95f4\u592a\u957f\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236";
            AudioRecorderViewListener.AudioRecorderResultType resultType = AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW;
            recorderViewListener.onAudioRecorderStop(resultType, errorMessage);
        }

        release();
    }

    /**
     * Recording cancelled by moving the finger off the record icon
     */
    private void callbackCancelRecord() {
        // Same teardown as the failure paths, but the listener is not notified, so a cancelled
        // recording produces no onAudioRecorderStop.
        acquire();
        if (recorderViewStatus == null
                || recorderViewStatus == AudioRecorderViewStatus.RELEASED) {
            release();
            return;
        }

        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        unWakeLockScreen();

        release();
    }

    /**
     * Reports the recorded seconds to the listener
     */
    private void processRecord(int recordTime) {
        // The value is elapsed seconds, computed by the callers as the maximum minus the remaining
        // seconds.
        if (recorderViewListener != null) {
            recorderViewListener.onAudioRecorderProcess(recordTime);
        }
    }

    /**
     * Called for a normal release within limits and by jitterRecordTime at the limit, both on the
     * main thread. Unlike the failure paths, it resets the recorder before cancelling the timers.
     */
    private void stopRecord(
            AudioRecorderViewListener.AudioRecorderResultType resultType,
            String resultDesc) {
        acquire();
        if (recorderViewStatus == null
                || recorderViewStatus == AudioRecorderViewStatus.RELEASED) {
            release();
            return;
        }

        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        unWakeLockScreen();

        if (recorderViewListener != null) {
            // For SUCCESS, the description is the output file path passed by the caller.
            recorderViewListener.onAudioRecorderStop(resultType, resultDesc);
        }

        release();
    }

    /**
     * Recorder error
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Unlike the other ending paths this has no RELEASED check, so it always tears down and
        // notifies the listener, adding the what code to the message.
        acquire();
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }

        if (displayTimeTimerTask != null) {
            displayTimeTimerTask.cancel();
        }

        if (decibelTimerTask != null) {
            decibelTimerTask.cancel();
        }

        if (audioRecorderTimerTask != null) {
            audioRecorderTimerTask.cancel();
        }

        if (audioRecorderTimer != null) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        unWakeLockScreen();

        if (recorderViewListener != null) {
            String errorMessage = "\u97f3\u9891\u5f55\u5236\u8fc7\u7a0b\u4e2d\u9047\u5230\u4e86\u9519\u8bef(mError:" + what + ")";
            recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, errorMessage);
        }

        release();
    }

    /**
     * Formats the remaining recording time
     *
     * @param maxSeconds  maximum recording time in seconds
     * @param nowSeconds  remaining seconds
     * @return 0:00 or 0:00:00
     */
    private String getRecordingTimeFormatText(int maxSeconds, int nowSeconds) {
        // The format follows the maximum, not the value. For example, 177 with a maximum of 180
        // gives 0 hours, 2 minutes and 57 seconds, shown as 2:57; 3725 with a maximum of 3600
        // gives 1:02:05.
        int nowHour = nowSeconds / 3600;
        int nowMinute = (nowSeconds % 3600) / 60;
        int nowSecond = (nowSeconds % 3600) % 60;

        int maxHour = maxSeconds / 3600;

        if (maxHour >= 1) {
            return nowHour + ":" + getTimeFormatText(nowMinute) + ":" + getTimeFormatText(nowSecond);
        } else {
            return nowMinute + ":" + getTimeFormatText(nowSecond);
        }
    }

    /**
     * Pads a time value to two digits
     *
     * @param timeNum  minutes or seconds
     * @return 01, 02
     */
    private String getTimeFormatText(int timeNum) {
        // Pads only 0 through 9. For example, 7 gives 07, 42 gives 42 and -3 gives -3.
        if (timeNum >= 0 && timeNum < 10) {
            return "0" + timeNum;
        } else {
            return timeNum + "";
        }
    }

    /**
     * handles
     */
    static class AudioRecorderHandler extends Handler {
        /**
         * Holds a strong reference to the view and runs on the main looper. Codes 100, 200 and 300
         * match the counter, decibel and countdown tasks.
         */
        private AudioRecorderView audioRecorderView;

        public AudioRecorderHandler(Looper looper, AudioRecorderView recorderView) {
            super(looper);
            this.audioRecorderView = recorderView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != audioRecorderView && null != msg) {
                if (msg.what == 100) {
                    audioRecorderView.jitterRecordTime();
                } else if (msg.what == 200) {
                    audioRecorderView.updateRecorderDecibel();
                } else if (msg.what == 300) {
                    audioRecorderView.displayRecordTime();
                }
            }
        }
    }

    /**
     * timer tasks
     */
    static class AudioRecorderTimerTask extends TimerTask {
        private AudioRecorderView audioRecorderView;

        public AudioRecorderTimerTask(AudioRecorderView recorderView) {
            this.audioRecorderView = recorderView;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, so all view work happens in the
            // handler on the main thread. Once the status leaves RECORDING, further runs do
            // nothing.
            if (null != audioRecorderView) {
                if (audioRecorderView.isRecording()) {
                    Message msg = new Message();
                    msg.what = 100;
                    audioRecorderView.recorderHandler.sendMessage(msg);
                }
            }
        }
    }

    static class AudioRecorderDecibelTimerTask extends TimerTask {
        private AudioRecorderView audioRecorderView;

        public AudioRecorderDecibelTimerTask(AudioRecorderView recorderView) {
            this.audioRecorderView = recorderView;
        }

        @Override
        public void run() {
            // Posts code 200 every 150 ms while recording, which drives updateRecorderDecibel.
            if (null != audioRecorderView) {
                if (audioRecorderView.isRecording()) {
                    Message msg = new Message();
                    msg.what = 200;
                    audioRecorderView.recorderHandler.sendMessage(msg);
                }
            }
        }
    }

    static class AudioRecorderDisplayTimeTimerTask extends TimerTask {
        private AudioRecorderView audioRecorderView;

        public AudioRecorderDisplayTimeTimerTask(AudioRecorderView recorderView) {
            this.audioRecorderView = recorderView;
        }

        @Override
        public void run() {
            // Posts code 300 every second while recording, which drives the countdown in
            // displayRecordTime.
            if (null != audioRecorderView) {
                if (audioRecorderView.isRecording()) {
                    Message msg = new Message();
                    msg.what = 300;
                    audioRecorderView.recorderHandler.sendMessage(msg);
                }
            }
        }
    }
}
