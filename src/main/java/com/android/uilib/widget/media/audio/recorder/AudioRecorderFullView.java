/*
 * Records microphone audio into AAC files inside a per-view folder, shows elapsed and maximum
 * time, and lets the user audition, redo or finish the take. Construction inflates the layout,
 * sweeps old folders listed in SharedPreferences, creates a fresh folder and moves the status to
 * PREPARED. A tap on the record button starts MediaRecorder and one Timer whose three tasks post
 * messages 100, 200 and 300 to a main-looper handler, which advances the counters and the text. A
 * second tap, the time limit or an error ends the take through stopRecord or a callback method,
 * each guarded by a one-permit semaphore and the RELEASED status.
 */
package com.android.uilib.widget.media.audio.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaRecorder;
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
import androidx.core.content.PermissionChecker;

import com.android.uilib.R;
import com.android.uilib.util.MediaUtil;
import com.android.uilib.widget.media.audio.player.AudioFullPlayer;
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements MediaRecorder.OnErrorListener so the recorder built in startRecord can report
 * failures to onError below; the view registers itself through recorderView.
 */
public class AudioRecorderFullView extends LinearLayout implements MediaRecorder.OnErrorListener {

  /**
   * For a normal take the callbacks come in this order: onAudioRecorderStart before the file is
   * made, onAudioRecorderBegin with the output path once prepare succeeds, onAudioRecorderProcess
   * for each displayed second, then onAudioRecorderStop with a result type and a message.
   * onClickFinish fires from the finish button only after a SUCCESS stop.
   */
  public interface AudioRecorderViewListener {
    /**
     * Outcome of a take; FAILURE_UNDERFLOW is also the type reported when the recording permission
     * check fails.
     */
    enum AudioRecorderResultType {
      SUCCESS,
      FAILURE,
      FAILURE_UNDERFLOW,
      FAILURE_OVERFLOW,
    }

    void onAudioRecorderStart();

    void onAudioRecorderBegin(String audioFile);

    void onAudioRecorderProcess(int time);

    /**
     * For SUCCESS the message argument carries the output file path, because every SUCCESS call to
     * stopRecord passes audioOutputFilePath as its message.
     */
    void onAudioRecorderStop(AudioRecorderResultType type, String errorMessage);

    void onClickFinish();
  }

  /**
   * Counter task: on the timer thread it only posts message 100, so jitterRecordTime runs on the
   * main looper.
   */
  static class AudioRecorderTimerTask extends TimerTask {
    private AudioRecorderFullView audioRecorderView;

    public AudioRecorderTimerTask(AudioRecorderFullView audioRecorderView) {
      super();
      this.audioRecorderView = audioRecorderView;
    }

    @Override
    public void run() {
      // A run already under way when the timer is cancelled still finishes; this check keeps it
      // from posting once the status has left RECORDING.
      if (audioRecorderView != null && audioRecorderView.isRecording()) {
        Message msg = new Message();
        msg.what = 100;
        audioRecorderView.recorderHandler.sendMessage(msg);
      }
    }

  }


  /**
   * Same pattern as the counter task, but it posts message 200 every 150 ms to drive
   * updateRecorderDecibel.
   */
  static class AudioRecorderDecibelTimerTask extends TimerTask {
    private AudioRecorderFullView audioRecorderView;

    public AudioRecorderDecibelTimerTask(AudioRecorderFullView audioRecorderView) {
      super();
      this.audioRecorderView = audioRecorderView;
    }

    @Override
    public void run() {
      if (audioRecorderView != null && audioRecorderView.isRecording()) {
        Message msg = new Message();
        msg.what = 200;
        audioRecorderView.recorderHandler.sendMessage(msg);
      }
    }
  }

  /**
   * Posts message 300 each second to drive displayRecordTime, which moves the top time text and
   * the listener's progress.
   */
  static class AudioRecorderDisplayTimeTimerTask extends TimerTask {
    private AudioRecorderFullView audioRecorderView;

    public AudioRecorderDisplayTimeTimerTask(AudioRecorderFullView audioRecorderView) {
      super();
      this.audioRecorderView = audioRecorderView;
    }

    @Override
    public void run() {
      if (audioRecorderView != null && audioRecorderView.isRecording()) {
        Message msg = new Message();
        msg.what = 300;
        audioRecorderView.recorderHandler.sendMessage(msg);
      }
    }
  }

  /**
   * Built on the main looper in initView, so each handler branch touches views on the UI thread
   * even though the messages come from the Timer thread.
   */
  static class AudioRecorderHandler extends Handler {
    private AudioRecorderFullView audioRecorderView;

    public AudioRecorderHandler(Looper looper, AudioRecorderFullView audioRecorderView) {
      super(looper);
      this.audioRecorderView = audioRecorderView;
    }

    // 100：录制计时，200：分贝更新，300：显示时间更新
    @Override
    public void handleMessage(Message msg) {
      // Codes other than 100, 200 and 300 fall through and are ignored.
      if (audioRecorderView != null && msg != null) {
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
   * IDLE while initView runs, PREPARED once the folder is set up, RECORDING after a successful
   * prepare, RELEASED after any stop, error or cancel. startRecord accepts PREPARED or RELEASED,
   * so the view can record again after each stop.
   */
  enum AudioRecorderViewStatus {
    IDLE,
    PREPARED,
    RECORDING,
    RELEASED,
  }

  /**
   * One stored folder record: its path and its creation time in epoch milliseconds, which
   * clearUpLocalAudioFiles compares against a seven-day cutoff.
   */
  static class AudioDirectoryEntity implements Serializable {
    private String directoryPath;
    private long createTime;

    /**
     * Uses the short keys "d" for the path and "t" for the time; a failed put only drops that key.
     * The result is one object string, which getAudioDirectoryArrayJson stores as a string element
     * of the outer array.
     */
    public String toJson() {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("d", this.directoryPath);
      } catch (JSONException e) {
      }
      try {
        jsonObj.put("t", this.createTime);
      } catch (JSONException e) {
      }
      return jsonObj.toString();
    }

    /**
     * Overwrites both fields and returns this, so it can follow new directly. Empty or malformed
     * input, or a missing or badly typed key, leaves the path null or the time 0; a time of 0
     * dates the entry to the epoch, so the next sweep treats it as expired.
     */
    public AudioDirectoryEntity fromJson(String jsonValue) {
      String dir = null;
      long time = 0;
      if (!TextUtils.isEmpty(jsonValue)) {
        try {
          JSONObject jsonObj = new JSONObject(jsonValue);
          if (jsonObj.has("d")) {
            try {
              dir = jsonObj.getString("d");
            } catch (Throwable throwable) {
            }
          }
          if (jsonObj.has("t")) {
            try {
              time = jsonObj.getLong("t");
            } catch (Throwable throwable) {
            }
          }
        } catch (JSONException e) {
        }
      }
      this.directoryPath = dir;
      this.createTime = time;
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

  private final String COLOR_RED_FF484A = "#FF484A";
  private final String COLOR_GREY_808080 = "#808080";

  /**
   * One permit, used as a mutex by startRecord, stopRecord, onError and the cancel and error
   * callbacks. A semaphore is not reentrant, so a method holding the permit may only call helpers
   * that do not acquire it again, which is why callbackMediaRecorderInitError and
   * callbackFileInitError do not acquire.
   */
  private final Semaphore semaphore = new Semaphore(1);

  private AudioRecorderHandler recorderHandler;

  /**
   * Read by the Timer tasks through isRecording and written by the stop paths; the enum gives the
   * transitions.
   */
  private AudioRecorderViewStatus recorderViewStatus;

  /**
   * Holds this view; passed to the handler, to the timer tasks and to setOnErrorListener.
   */
  private AudioRecorderFullView recorderView;


  private Context mContext;
  private PowerManager.WakeLock wakeLock;
  private Timer audioRecorderTimer;
  private TimerTask audioRecorderTimerTask;
  private AudioRecorderDecibelTimerTask decibelTimerTask;
  private AudioRecorderDisplayTimeTimerTask displayTimeTimerTask;
  private MediaRecorder mediaRecorder;
  /**
   * Shared base folder for all views, built in initView from external storage plus fixed
   * subfolders and ending in a separator.
   */
  private String audioFilesDirectory;
  /**
   * This view's own subfolder from createAudioViewFilesDirectory; it ends in a separator so file
   * names are appended directly, and it is the path deleteRecorderFiles matches in the stored
   * list.
   */
  private String audioOutputFilesParentDirectory;
  /**
   * File of the current take; reused across takes unless isSaveAllAudioFiles is set, and it can be
   * supplied from outside through setHaveRecorderTime.
   */
  private String audioOutputFilePath;
  /**
   * Receives each prepared path in startRecord, and the current path in saveAllHistoryAudioFiles
   * when it is not already listed.
   */
  private ArrayList<String> audioOutputFilePathHistories;
  /**
   * When true, each startRecord picks a new timestamped file name instead of overwriting the
   * previous take.
   */
  private boolean isSaveAllAudioFiles;
  private int minRecordSecond;  // 单位：秒
  private int maxRecordSecond;  // 单位：秒
  /**
   * Advanced by message 100; the stop tap compares it with both limits, and jitterRecordTime stops
   * the take once it passes the maximum.
   */
  private int currentRecordTime;     // 单位：秒
  /**
   * Advanced by message 300 on a schedule offset from currentRecordTime, so near a tick the two
   * counters can differ by one.
   */
  private int displayRecordTime = 0; //单位：秒（对应上面的顶部时间显示）

  private String topMessageCancel;
  private String recordingMessage;
  /**
   * Wall-clock time of the last successful prepare; isResponseUpTouchEvent needs at least 500 ms
   * to have passed since then.
   */
  private long startSystemTime;
  /**
   * Decimal text of the context's hash code, put in front of this view's folder name so views from
   * different contexts get distinct folders.
   */
  private String audioViewContextHashCode;
  private AudioRecorderViewListener recorderViewListener;
  /**
   * Public, and null until setAudioPlayer runs; the audition button, the play icon and the
   * playback callbacks all dereference it.
   */
  public AudioFullPlayer audioPlayer;
  private TextView tvRecordMessage;
  private TextView tvBottomMessage;
  private TextView tvTopMessage;
  private ImageView ivAudioRecorderStart;
  private GifImageView gifImageView;
  private GifDrawable gifDrawable;
  private ImageView ivPlayer;
  private LinearLayout LinAudition;
  private LinearLayout LinFinish;
  private LinearLayout LinPlayAgain;
  private LinearLayout linContent;
  private LinearLayout linAudio;
  private LinearLayout LinGif;
  private LinearLayout linPlay;
  /**
   * Result type of the last stopRecord call; the finish button forwards onClickFinish only when it
   * is SUCCESS.
   */
  private AudioRecorderViewListener.AudioRecorderResultType type;


  /**
   * Unlike the attribute constructors, this one reads no styled attributes, so topMessageCancel
   * keeps its string-resource default. In edit mode nothing is initialised and the layout editor
   * shows an empty view.
   */
  public AudioRecorderFullView(Context context) {
    super(context);
    mContext = context;
    if (!isInEditMode()) {
      initView();
    }
  }

  /**
   * initView must run first, since initView(context, attrs) overrides the topMessageCancel value
   * that initView loads from resources.
   */
  public AudioRecorderFullView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    if (!isInEditMode()) {
      initView();
      initView(context, attrs);
    }
  }

  public AudioRecorderFullView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    if (!isInEditMode()) {
      initView();
      initView(context, attrs);
    }
  }

  public AudioRecorderFullView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mContext = context;
    if (!isInEditMode()) {
      initView();
      initView(context, attrs);
    }
  }

  /**
   * Every callback site null-checks the listener, so leaving it null just silences the events.
   */
  public void setRecorderViewListener(AudioRecorderViewListener recorderViewListener) {
    this.recorderViewListener = recorderViewListener;
  }


  /**
   * Switches startRecord to a fresh file per take and adds the current path to the history list
   * when it is not already there.
   */
  public void saveAllHistoryAudioFiles() {
    isSaveAllAudioFiles = true;
    if (audioOutputFilePathHistories != null && (!audioOutputFilePathHistories.contains(audioOutputFilePath))) {
      audioOutputFilePathHistories.add(audioOutputFilePath);
    }
  }


  /**
   * Accepted only when it is not below the current minimum, otherwise ignored, and
   * setMinRecorderTime checks against the current maximum. Raising both past the defaults of 1 and
   * 120 therefore needs the maximum set first: from 1 and 120, setMinRecorderTime(200) is ignored,
   * while setMaxRecorderTime(300) followed by setMinRecorderTime(200) gives 200 to 300.
   */
  public void setMaxRecorderTime(int maxRecordTime) { //单位：秒
    if (maxRecordTime >= minRecordSecond) {
      maxRecordSecond = maxRecordTime;
      updateView();
    }
  }

  /**
   * Ignored when above the current maximum; setMaxRecorderTime explains the call order.
   */
  public void setMinRecorderTime(int minRecordTime) { //单位：秒
    if (minRecordTime <= maxRecordSecond) {
      minRecordSecond = minRecordTime;
      updateView();
    }
  }

  /**
   * Restores a take made earlier: its path and, when positive, its shown duration. A non-empty
   * path goes through stopRecord with SUCCESS, which from PREPARED switches to the finished panel
   * and hands the path to the listener as the stop message; once the status is RELEASED, only the
   * stored result type changes.
   */
  public void setHaveRecorderTime(String audioOutputFilePath, int recorderTime) {
    this.audioOutputFilePath = audioOutputFilePath;
    if (recorderTime > 0) {
      displayRecordTime = recorderTime;
    }
    if (!TextUtils.isEmpty(this.audioOutputFilePath)) {
      stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, this.audioOutputFilePath);
    }
  }

  /**
   * Must run before the audition button is used. Only onProcess and onError act; the other player
   * callbacks are empty.
   */
  public void setAudioPlayer(Context context) {
    audioPlayer = new AudioFullPlayer(context, new AudioFullPlayer.AudioPlayerListener() {
      @Override
      public void onPlay() {

      }

      @Override
      public void onPaused() {

      }

      @Override
      public void onStop() {

      }

      // The player passes the length first, so curMillis holds the length and maxMillis the
      // position. When the rounded seconds played equal the whole seconds of the length, the view
      // switches back after 300 ms and the player is stopped and closed.
      @Override
      public void onProcess(int curMillis, int maxMillis) {
        // Example: curMillis 65400 and maxMillis 12600 give totalTime 65 and currentTime 13, shown
        // as "00:13/01:05", because getRecordingTimeFormatText prints its second argument first.
        tvTopMessage.setText(getRecordingTimeFormatText(curMillis / 1000, (int) Math.rint(maxMillis / 1000f)));
        // Example: with curMillis 65400 the left side is 65; maxMillis 64800 rounds to 65 and
        // queues the panel switch, while 64400 rounds to 64 and does not.
        if (curMillis / 1000 == (int) Math.rint(maxMillis / 1000f)) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              linContent.setVisibility(VISIBLE);
              linPlay.setVisibility(GONE);
              tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
              if (!audioOutputFilePath.isEmpty()) {
                gifDrawable.stop();
                audioPlayer.stop();
                audioPlayer.close();
              }
            }
          }, 300);

        }
      }

      @Override
      public void onError(int what, String extra) {
        // On a playback error the GIF and the player stop, but the play panel stays visible until
        // the play icon is tapped.
        if (!audioOutputFilePath.isEmpty()) {
          gifDrawable.stop();
          audioPlayer.stop();
        }
      }



      @Override
      public void onLoadingBuffer(int buffering) {

      }

      @Override
      public void onAudioInfo(int what, String extra) {

      }
    });
  }

  /**
   * Targets only this view's folder: the stored entry whose path equals
   * audioOutputFilesParentDirectory is cleared and deleted, null entries are dropped along the
   * way, and the list is written back only if something was removed. Nothing happens when the
   * stored list is empty or unreadable.
   */
  public void deleteRecorderFiles() {
    Context context = getContext();
    if (context != null) {
      if (!TextUtils.isEmpty(audioOutputFilesParentDirectory)) {
        // Same preference file and key as storeDirectoryPath and clearUpLocalAudioFiles; each one
        // reads the array, edits it in memory and writes it back with a synchronous commit.
        SharedPreferences pref = context.getSharedPreferences(
                "com_sina_licaishi_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
        if (pref != null) {
          ArrayList<AudioDirectoryEntity> allAudioDirectoryList = null;
          String allAudioDirectoryJson = pref.getString("allDirectoryArrayJson", null);
          if (!TextUtils.isEmpty(allAudioDirectoryJson)) {
            allAudioDirectoryList = getAudioDirectoryArrayFromJson(allAudioDirectoryJson);
          }
          if (allAudioDirectoryList != null && allAudioDirectoryList.size() > 0) {
            boolean sizeChanged = false;
            Iterator<AudioDirectoryEntity> iterator = allAudioDirectoryList.iterator();
            while (iterator.hasNext()) {
              AudioDirectoryEntity entity = iterator.next();
              if (entity != null) {
                if (audioOutputFilesParentDirectory.equals(entity.getDirectoryPath())) {
                  String clearDirectoryPath = entity.getDirectoryPath();
                  boolean isClearSuccess = false; //是否能够删除
                  if (!TextUtils.isEmpty(clearDirectoryPath)) {
                    isClearSuccess = clearDirectory(clearDirectoryPath);
                    if (isClearSuccess) {
                      isClearSuccess = deleteDirectory(clearDirectoryPath);
                    }
                  }
                  // An entry leaves the list only when both clearDirectory and deleteDirectory
                  // report true; otherwise it stays stored.
                  if (isClearSuccess) {
                    iterator.remove();
                    sizeChanged = true;
                  }
                }
              } else {
                iterator.remove();
                sizeChanged = true;
              }
            }
            if (sizeChanged) {
              SharedPreferences.Editor edit = pref.edit();
              if (edit != null) {
                allAudioDirectoryJson = getAudioDirectoryArrayJson(allAudioDirectoryList);
                edit.putString("allDirectoryArrayJson", allAudioDirectoryJson);
                edit.commit();
              }
            }
          }
        }
      }
    }
  }


  /**
   * Tears down without taking the semaphore and without a status check. RELEASED stops the timer
   * tasks from posting; then the recorder is reset and released, all timer work is cancelled, the
   * idle look is restored and the wake lock is dropped. The listener is not notified.
   */
  public void onDestroy() {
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
    gifDrawable.stop();
    tvRecordMessage.setText(recordingMessage);
    tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
    ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
    unWakeLockScreen();
  }


  /**
   * Creates the wake lock once and acquires it without a timeout, so it stays held until
   * unWakeLockScreen. The isHeld checks keep acquire and release balanced when either is called
   * twice; both methods synchronize on this view. SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and
   * bright, and ON_AFTER_RELEASE lets it stay on briefly after release.
   */
  private synchronized void wakeLockScreen() {
    if (wakeLock == null) {
      wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE))
              .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                      "AudioRecorderView");
    }

    if (wakeLock != null && !wakeLock.isHeld()) {
      wakeLock.acquire();
    }
  }

  private synchronized void unWakeLockScreen() {
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
  }



  /**
   * Deletes a folder tree from the bottom up: files through deleteFile, and subfolders by
   * recursion, which also removes each emptied subfolder; the folder itself goes last. The first
   * failed child stops the walk and leaves the folder in place. Returns false for an empty or
   * missing path, a regular file, or any exception. Example: "a/" holding "x.aac" and "b/y.aac"
   * loses x.aac, then y.aac and b, then a.
   */
  private boolean clearDirectory(String directorySavePath) {
    boolean isClearSuccess = false;
    if (!TextUtils.isEmpty(directorySavePath)) {
      try {
        if (!directorySavePath.endsWith(File.separator)) {
          directorySavePath = directorySavePath + File.separator;
        }
        File dirFile = new File(directorySavePath);
        if (dirFile.exists() && dirFile.isDirectory()) {
          boolean isClearChildrenSuccess = true;
          File[] files = dirFile.listFiles();
          for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
              isClearChildrenSuccess = deleteFile(files[i].getAbsolutePath());
              if (!isClearChildrenSuccess) {
                break;
              }
            } else {
              isClearChildrenSuccess = clearDirectory(files[i].getAbsolutePath());
              if (!isClearChildrenSuccess) {
                break;
              }
            }
          }
          if (isClearChildrenSuccess) {
            isClearSuccess = dirFile.delete();
          }
        }
      } catch (Exception e) {
        isClearSuccess = false;
      }
    }
    return isClearSuccess;
  }

  /**
   * True only when the path names an existing regular file and File.delete succeeds; exceptions
   * become false.
   */
  private boolean deleteFile(String filePath) {
    boolean isDeleteSuccess = false;
    if (!TextUtils.isEmpty(filePath)) {
      try {
        File dirFile = new File(filePath);
        if (dirFile.isFile() && dirFile.exists()) {
          isDeleteSuccess = dirFile.delete();
        }
      } catch (Exception e) {
      }
    }
    return isDeleteSuccess;
  }

  /**
   * File.delete removes only empty folders, and callers run clearDirectory before this; returns
   * false when the path is not an existing folder.
   */
  private boolean deleteDirectory(String directoryPath) {
    boolean isDeleteSuccess = false;
    if (!TextUtils.isEmpty(directoryPath)) {
      try {
        File dirFile = new File(directoryPath);
        if (dirFile.isDirectory() && dirFile.exists()) {
          isDeleteSuccess = dirFile.delete();
        }
      } catch (Exception e) {
      }
    }
    return isDeleteSuccess;
  }


  /**
   * Builds a JSON array of strings, each the toJson text of one entity, skipping nulls; null or
   * empty input gives "[]", so a cleared list is still written as a valid array. Example: one
   * entity with path "p" and time 5 gives a one-element array whose element is the string
   * {"d":"p","t":5}.
   */
  private String getAudioDirectoryArrayJson(ArrayList<AudioDirectoryEntity> audioDirectoryArray) {
    String audioDirectoryArrayJson = "[]";
    if (audioDirectoryArray != null && audioDirectoryArray.size() > 0) {
      JSONArray audioDirectoryArrayJSONArray = new JSONArray();
      Iterator<AudioDirectoryEntity> iterator = audioDirectoryArray.iterator();
      while (iterator.hasNext()) {
        AudioDirectoryEntity entity = iterator.next();
        if (entity != null) {
          audioDirectoryArrayJSONArray.put(entity.toJson());
        }
      }
      audioDirectoryArrayJson = audioDirectoryArrayJSONArray.toString();
    }
    return audioDirectoryArrayJson;
  }

  /**
   * Inverse of getAudioDirectoryArrayJson: only string elements are parsed, each through fromJson,
   * so object elements are skipped. A bad element is skipped on its own, an unparsable array gives
   * an empty list, and the result is never null.
   */
  private ArrayList<AudioDirectoryEntity> getAudioDirectoryArrayFromJson(String audioDirectoryArrayJson) {
    ArrayList<AudioDirectoryEntity> audioDirectoryArray = new ArrayList();
    if (!TextUtils.isEmpty(audioDirectoryArrayJson)) {
      try {
        JSONArray audioDirectoryArrayJSONArray = new JSONArray(audioDirectoryArrayJson);
        if (audioDirectoryArrayJSONArray != null) {
          int dirArraySize = audioDirectoryArrayJSONArray.length();
          if (dirArraySize > 0) {
            for (int i = 0; i < dirArraySize; i++) {
              try {
                Object objValue = audioDirectoryArrayJSONArray.get(i);
                if (objValue != null && objValue instanceof String) {
                  AudioDirectoryEntity audioDirectoryEntity = new AudioDirectoryEntity();
                  audioDirectoryEntity.fromJson(audioDirectoryArrayJSONArray.getString(i));
                  audioDirectoryArray.add(audioDirectoryEntity);
                }
              } catch (Throwable e) {
              }
            }
          }
        }
      } catch (Throwable e) {
      }
    }
    return audioDirectoryArray;
  }

  /**
   * Adds the entry unless one with the same path is already stored, then commits the list; null
   * entities and empty paths are ignored. initView calls clearUpLocalAudioFiles just before this,
   * and that commits at least "[]", so the stored text parses to a non-null list here and the new
   * entry is added.
   */
  private void storeDirectoryPath(AudioDirectoryEntity directoryEntity) {
    Context context = getContext();
    if (context != null) {
      if (directoryEntity != null && !TextUtils.isEmpty(directoryEntity.getDirectoryPath())) {
        SharedPreferences pref = context.getSharedPreferences(
                "com_sina_licaishi_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
        if (pref != null) {
          ArrayList<AudioDirectoryEntity> allAudioDirectoryList = null;
          String allAudioDirectoryJson = pref.getString("allDirectoryArrayJson", null);
          if (!TextUtils.isEmpty(allAudioDirectoryJson)) {
            allAudioDirectoryList = getAudioDirectoryArrayFromJson(allAudioDirectoryJson);
          }
          if (allAudioDirectoryList != null) {
            boolean isContains = false;
            Iterator<AudioDirectoryEntity> iterator = allAudioDirectoryList.iterator();
            while (iterator.hasNext()) {
              AudioDirectoryEntity entity = iterator.next();
              if (entity != null && entity.getDirectoryPath().equals(directoryEntity.getDirectoryPath())) {
                isContains = true;
                break;
              }
            }
            if (!isContains) { //已经包含有相同的路径信息，则无需再次添加
              allAudioDirectoryList.add(directoryEntity);
            }
          }
          SharedPreferences.Editor edit = pref.edit();
          if (edit != null) {
            allAudioDirectoryJson = getAudioDirectoryArrayJson(allAudioDirectoryList);
            edit.putString("allDirectoryArrayJson", allAudioDirectoryJson);
            edit.commit();
          }
        }
      }
    }
  }


  /**
   * Sweeps the shared base folder at start-up. With no stored list it wipes the whole base folder
   * and starts an empty list; otherwise each entry created at or before the seven-day cutoff is
   * cleared and deleted, and it leaves the list only when both steps succeed. Null entries are
   * dropped, and the list is written back at the end.
   */
  private void clearUpLocalAudioFiles() {
    Context context = getContext();
    if (context != null) {
      if (!TextUtils.isEmpty(audioFilesDirectory)) {
        SharedPreferences pref = context.getSharedPreferences(
                "com_sina_licaishi_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
        if (pref != null) {
          ArrayList<AudioDirectoryEntity> allAudioDirectoryList = null;
          String allAudioDirectoryJson = pref.getString("allDirectoryArrayJson", null);
          if (!TextUtils.isEmpty(allAudioDirectoryJson)) {
            allAudioDirectoryList = getAudioDirectoryArrayFromJson(allAudioDirectoryJson);
          }
          if (allAudioDirectoryList == null || allAudioDirectoryList.size() <= 0) {
            clearDirectory(audioFilesDirectory);
            allAudioDirectoryList = new ArrayList();
          }
          Calendar calendar = Calendar.getInstance();
          // Calendar.HOUR moved back 168 hours. Example: a folder made 170 hours ago is not after
          // the cutoff and is swept, one made 160 hours ago is kept, and one made exactly at the
          // cutoff is swept.
          calendar.add(Calendar.HOUR, -7 * 24); //清理7天之前的目录
          Date hourAgoDate = calendar.getTime();

          Iterator<AudioDirectoryEntity> iterator = allAudioDirectoryList.iterator();
          while (iterator.hasNext()) {
            AudioDirectoryEntity entity = iterator.next();
            if (entity != null) {
              Date currentDate = new Date(entity.getCreateTime());
              if (!currentDate.after(hourAgoDate)) {
                String clearDirectoryPath = entity.getDirectoryPath();
                boolean isClearSuccess = false; //是否能够删除
                if (!TextUtils.isEmpty(clearDirectoryPath)) {
                  isClearSuccess = clearDirectory(clearDirectoryPath);
                  if (isClearSuccess) {
                    isClearSuccess = deleteDirectory(clearDirectoryPath);
                  }
                }
                if (isClearSuccess) {
                  iterator.remove();
                }
              }
            } else {
              iterator.remove();
            }
          }
          SharedPreferences.Editor edit = pref.edit();
          if (edit != null) {
            allAudioDirectoryJson = getAudioDirectoryArrayJson(allAudioDirectoryList);
            edit.putString("allDirectoryArrayJson", allAudioDirectoryJson);
            edit.commit();
          }
        }
      }
    }
  }


  /**
   * Order matters: defaults and views first, then the sweep of old folders, then this view's
   * folder is created and recorded, and only then does the status become PREPARED, which
   * startRecord requires. Sweeping before creating keeps a first run, which has no stored list,
   * from wiping the new folder.
   */
  private void initView() {
    recorderView = this;
    recorderHandler = new AudioRecorderHandler(Looper.getMainLooper(), recorderView);
    recorderViewStatus = AudioRecorderViewStatus.IDLE;
    minRecordSecond = 1;
    maxRecordSecond = 120;
    isSaveAllAudioFiles = false;
    audioViewContextHashCode = "" + getContext().hashCode();
    audioOutputFilePath = null;
    audioOutputFilePathHistories = new ArrayList();
    topMessageCancel = getResources().getString(R.string.tv_media_audio_recorder_topmessage_full_cancel);
    recordingMessage = getResources().getString(R.string.tv_media_audio_recorder_full_bottommessage);
    startSystemTime = 0;
    LayoutInflater.from(getContext()).inflate(R.layout.lay_media_audio_full_recorder, recorderView);
    tvRecordMessage = findViewById(R.id.tvRecordMessage);
    tvTopMessage = findViewById(R.id.tvTopMessage);
    ivAudioRecorderStart = findViewById(R.id.ivAudioRecorderStart);
    ivPlayer = findViewById(R.id.iv_play);
    tvBottomMessage = findViewById(R.id.tvBottomMessage);
    LinAudition = findViewById(R.id.lin_audition);
    LinFinish = findViewById(R.id.lin_finish);
    LinPlayAgain = findViewById(R.id.lin_play_again);
    linContent = findViewById(R.id.lin_content);
    linAudio = findViewById(R.id.lin_audio);
    linPlay = findViewById(R.id.lin_play);
    LinGif = findViewById(R.id.lin_gif);
    gifImageView = findViewById(R.id.fit_play);
    // The layout must give fit_play a GifDrawable, or this cast throws ClassCastException.
    gifDrawable = (GifDrawable) gifImageView.getDrawable();
    gifDrawable.setLoopCount(0);
    tvRecordMessage.setText(recordingMessage);
    tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
    tvBottomMessage.setVisibility(VISIBLE);
    tvBottomMessage.setText("点击开始录音");
    // Audition: swaps the content panel for the play panel and plays the take. setAudioPlayer must
    // have run and audioOutputFilePath must be non-null, since both are dereferenced.
    LinAudition.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        linContent.setVisibility(GONE);
        linPlay.setVisibility(VISIBLE);
        audioPlayer.setAutoPlay(true);
        if (!audioOutputFilePath.isEmpty()) {
          gifDrawable.start();
          audioPlayer.playLocalAudio(audioOutputFilePath);
        }
      }
    });

    // Tapping the play icon ends playback early and returns to the content panel, with the take
    // length as the top text.
    ivPlayer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        linContent.setVisibility(VISIBLE);
        linPlay.setVisibility(GONE);
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
        if (!audioOutputFilePath.isEmpty()) {
          gifDrawable.stop();
          audioPlayer.stop();
          audioPlayer.close();
        }
      }
    });

    // Forwards only when the last stopRecord ran with SUCCESS; the error callbacks leave type
    // unchanged.
    LinFinish.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (type == AudioRecorderViewListener.AudioRecorderResultType.SUCCESS) {
          if (recorderViewListener != null) {
            recorderViewListener.onClickFinish();
          }
        }
      }
    });

    // Redo: brings back the recording panel and the start prompt; it does not start recording
    // itself.
    LinPlayAgain.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        linContent.setVisibility(GONE);
        linAudio.setVisibility(VISIBLE);
        LinGif.setVisibility(INVISIBLE);
        tvRecordMessage.setVisibility(VISIBLE);
        tvBottomMessage.setVisibility(VISIBLE);
        tvBottomMessage.setText("点击开始录音");
      }
    });

    ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
    // Toggles on isOnClicked, which becomes true only after MediaRecorder.start succeeds. A stop
    // tap judges currentRecordTime against the limits. With the default minimum of 1, stopping 0.5
    // s in finds the count still 0, since the first tick comes at 900 ms, and reports underflow;
    // stopping 30 s in reports SUCCESS.
    ivAudioRecorderStart.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isOnClicked) {
          if (currentRecordTime >= minRecordSecond && currentRecordTime <= maxRecordSecond) {
            stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, audioOutputFilePath);
          } else if (currentRecordTime < minRecordSecond) {
            callbackUnderFlowError();
          } else {
            callbackOverFlowError();
          }
          // Cleared whatever the outcome, so the next tap starts a new take.
          isOnClicked = false;
        } else {
          startRecord();
        }
      }
    });
    // Ends with a separator so createAudioViewFilesDirectory can append the folder name directly.
    audioFilesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    audioFilesDirectory += File.separator;
    audioFilesDirectory += "sina";
    audioFilesDirectory += File.separator;
    audioFilesDirectory += "licaishi";
    audioFilesDirectory += File.separator;
    audioFilesDirectory += "audioRecorderFiles";
    audioFilesDirectory += File.separator;
    clearUpLocalAudioFiles();
    audioOutputFilesParentDirectory = createAudioViewFilesDirectory();

    AudioDirectoryEntity directoryEntity = new AudioDirectoryEntity();
    directoryEntity.setCreateTime(Calendar.getInstance().getTimeInMillis());
    directoryEntity.setDirectoryPath(this.audioOutputFilesParentDirectory);
    this.storeDirectoryPath(directoryEntity); //保存音频目录路径信息

    recorderViewStatus = AudioRecorderViewStatus.PREPARED;

  }


  /**
   * Only topMessageCancel is taken from the attributes, and only when it is non-empty. The finally
   * block recycles the TypedArray even when reading throws.
   */
  private void initView(Context context, AttributeSet attrs) {
    if (context != null && attrs != null) {
      TypedArray typedArray = null;
      try {
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView);
        typedArray.getString(R.styleable.AudioRecorderView_topMessageUnRecord);
        String cancelMsg = typedArray.getString(R.styleable.AudioRecorderView_topMessageCancel);
        if (!TextUtils.isEmpty(cancelMsg)) {
          topMessageCancel = cancelMsg;
        }
      } catch (Throwable throwable) {
      } finally {
        try {
          if (typedArray != null) {
            typedArray.recycle();
            typedArray = null;
          }
        } catch (Throwable throwable) {

        }
      }
    }
  }


  /**
   * Both limit setters call this. The top text is first set to the zero-progress format and then
   * replaced by topMessageCancel, because minuteText is built from literals and is never empty.
   * recordingMessage takes the new limit text, but it only shows when a reset path next writes
   * tvRecordMessage.
   */
  private void updateView() {
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
    String minuteText = "录音最长" + transferSecToMin(maxRecordSecond) + "分钟，请注意时间";
    if (!TextUtils.isEmpty(minuteText)) {
      recordingMessage = minuteText;
      tvTopMessage.setText(topMessageCancel);
    }
  }

  /**
   * Turns seconds into a short Chinese duration: under a minute gives seconds only, whole minutes
   * give minutes only, and anything else gives both. Example: 45 gives "45秒", 90 gives "1分30秒",
   * 120 gives "2分钟".
   */
  private String transferSecToMin(int sec) {
    String result = "";
    int min = sec / 60;
    if (min == 0) {
      result = sec + "秒";
    } else {
      int seconds = sec % 60;
      if (seconds > 0) {
        result = min + "分" + seconds + "秒";
      } else {
        result = min + "分钟";
      }
    }
    return result;
  }


  /**
   * True only for an ACTION_UP while RECORDING and at least 500 ms after startSystemTime. Example:
   * with startSystemTime at 1000, an up at 1400 gives false and an up at 1600 gives true.
   */
  private boolean isResponseUpTouchEvent(MotionEvent event) {
    boolean isResponse = false;
    long clickPushDuration = System.currentTimeMillis();
    if (event != null && MotionEvent.ACTION_UP == event.getAction()) {
      if (AudioRecorderFullView.AudioRecorderViewStatus.RECORDING == recorderViewStatus) {
        if ((clickPushDuration - startSystemTime) >= 500) {
          isResponse = true;
        }
      }
    }
    return isResponse;
  }


  /**
   * Returns true when RECORD_AUDIO is granted and false otherwise; startRecord needs true from
   * this and from CheckAudioPermission.
   */
  private boolean isResponseForbiddenRecorderPermission() {
    boolean isResponse = false;
    int checkPermResection = PermissionChecker.checkSelfPermission(mContext,
            "android.permission.RECORD_AUDIO");
    if (checkPermResection == PermissionChecker.PERMISSION_GRANTED) {
      isResponse = true;
    }
    return isResponse;
  }


  /**
   * Builds the view's on-screen rectangle from getLocationOnScreen and its size, then tests the
   * event's raw screen coordinates, so both sides are in screen space. Example: a 100 by 100 view
   * at (20, 300) contains a touch at (50, 350) but not one at (50, 420). Null arguments give
   * false.
   */
  private boolean isTouchEventOutOfRecordIcon(View view, MotionEvent event) {
    boolean isTouchEventOut = false;

    if (view != null && event != null) {
      int[] viewLoc = new int[2];
      view.getLocationOnScreen(viewLoc);

      RectF recorderIconRect = new RectF(viewLoc[0], viewLoc[1], viewLoc[0] + view.getWidth(),
              viewLoc[1] + view.getHeight());
      if (!recorderIconRect.contains(event.getRawX(), event.getRawY())) {
        isTouchEventOut = true;
      }
    }
    return isTouchEventOut;
  }


  /**
   * Builds base + context hash + "_" + current millis + separator, for example
   * "<base>12345_<millis>/". An existing entry at that path is deleted first, which only removes a
   * file or an empty folder, and mkdirs then creates the chain. The result is null only when
   * building the string or mkdirs throws.
   */
  private String createAudioViewFilesDirectory() {
    String directoryPath = null;
    try {
      String directoryParentPath = audioFilesDirectory;
      if (!TextUtils.isEmpty(audioViewContextHashCode)) {
        directoryParentPath = directoryParentPath + audioViewContextHashCode;
        directoryParentPath = directoryParentPath + "_";
      }
      directoryParentPath = directoryParentPath + System.currentTimeMillis();
      directoryParentPath = directoryParentPath + File.separator;
      directoryPath = directoryParentPath;
    } catch (Throwable thr) {
    }
    if (!TextUtils.isEmpty(directoryPath)) {
      File saveDirectoryFile = new File(directoryPath);
      if (saveDirectoryFile.exists()) {
        try {
          saveDirectoryFile.delete();
        } catch (Throwable throwable) {
        }
      }
      try {
        saveDirectoryFile.mkdirs();
      } catch (Throwable throwable) {
        directoryPath = null;
      }
    }
    return directoryPath;
  }


  /**
   * Also read from the Timer thread by the three tasks.
   */
  private boolean isRecording() {
    return (recorderViewStatus != null && AudioRecorderFullView.AudioRecorderViewStatus.RECORDING == recorderViewStatus);
  }

  /**
   * Auto-stop: with the default maximum of 120, the 121st tick, about 120.9 s after start, takes
   * the count to 121 and stops with SUCCESS.
   */
  private void jitterRecordTime() {
    currentRecordTime += 1;
    if (currentRecordTime > maxRecordSecond) {
      stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, audioOutputFilePath);
    }
  }

  /**
   * Each tick passes the new value to the listener, starting at 1; startRecord sends 0 itself.
   */
  private void displayRecordTime() {
    displayRecordTime += 1;
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
    processRecord(displayRecordTime);
  }

  /**
   * getMaxAmplitude returns the peak since the previous call, so each 150 ms tick sees the peak of
   * its window. The division is integer before widening, so peaks below 80 never pass the check.
   * Example: a peak of 4000 gives 100, and 20 times log10 of 100 is 40.
   */
  private void updateRecorderDecibel() {
    if (mediaRecorder != null) {
      int recorderMaxDecibel = 40;
      double recorderAmplitude = mediaRecorder.getMaxAmplitude() / recorderMaxDecibel;
      if (recorderAmplitude > 1) {
        // 20 * log10(recorderAmplitude); 音量分贝计算公式
        int dbValue = (int) (20 * Math.log10(recorderAmplitude));
      }
    }
  }

  /**
   * Waits even if the thread is interrupted; each caller pairs it with release, and startRecord
   * does so in finally.
   */
  private void acquire() {
    semaphore.acquireUninterruptibly();
  }

  private void release() {
    semaphore.release();
  }

  private boolean isOnClicked;

  /**
   * Starts a take. Both permission checks and the microphone check must pass, and the status must
   * be PREPARED or RELEASED, or no take starts. The file path is reused unless none exists yet or
   * isSaveAllAudioFiles is set; in those cases a new one is made, such as
   * "<folder>recorder_<millis>.aac". An old file at the path is deleted and recreated empty before
   * MediaRecorder writes to it.
   */
  private void startRecord() {
    // A permission failure goes to callbackForbiddenRecorderPermissionError outside the try, so
    // that method's own acquire does not meet a held permit.
    if (isResponseForbiddenRecorderPermission() && CheckAudioPermission.isHasPermission(mContext)) {
      try {
        if (MediaUtil.validateMicAvailability()) {
          // The matching release is in the finally block below.
          acquire();
          // IDLE does not occur once initView has finished, so this rejects RECORDING: a start
          // request while a take runs is ignored.
          if (recorderViewStatus == AudioRecorderFullView.AudioRecorderViewStatus.PREPARED
                  || recorderViewStatus == AudioRecorderFullView.AudioRecorderViewStatus.RELEASED) {//允许重新开始录制
            if (recorderViewListener != null) {
              recorderViewListener.onAudioRecorderStart();
            }
            if (!TextUtils.isEmpty(audioOutputFilesParentDirectory)) {
              if (!TextUtils.isEmpty(audioOutputFilePath)) {
                if (isSaveAllAudioFiles) {
                  audioOutputFilePath = audioOutputFilesParentDirectory + "recorder_";
                  audioOutputFilePath = audioOutputFilePath + System.currentTimeMillis();
                  audioOutputFilePath = audioOutputFilePath + ".aac";
                }
              } else {
                audioOutputFilePath = audioOutputFilesParentDirectory + "recorder_";
                audioOutputFilePath = audioOutputFilePath + System.currentTimeMillis();
                audioOutputFilePath = audioOutputFilePath + ".aac";
              }
              // Holds the outcome of each step in turn: deleting an old file, createNewFile, then
              // prepare; a false result leads to the matching error callback.
              boolean isCreateSuccess = false;
              File recorderFile = new File(audioOutputFilePath);
              if (recorderFile.exists()) {
                isCreateSuccess = recorderFile.delete();
              } else {
                isCreateSuccess = true;
              }

              if (isCreateSuccess) {
                try {
                  isCreateSuccess = recorderFile.createNewFile();
                } catch (IOException e) {
                }
              }
              if (isCreateSuccess) {
                // AAC audio from the microphone in an MPEG-4 container, at 44.1 kHz and 96 kbps.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSamplingRate(44100);
                mediaRecorder.setAudioEncodingBitRate(96000);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(audioOutputFilePath);
                mediaRecorder.setOnErrorListener(recorderView);
                try {
                  mediaRecorder.prepare();
                  isCreateSuccess = true;
                } catch (IOException e) {
                  isCreateSuccess = false;
                }
                if (isCreateSuccess) {
                  startSystemTime = System.currentTimeMillis();
                  wakeLockScreen();
                  // Each prepared path is recorded, including takes whose start then fails.
                  if (audioOutputFilePathHistories != null) {
                    audioOutputFilePathHistories.add(audioOutputFilePath);
                  }
                  // RECORDING is set before start so the tasks pass isRecording from their first
                  // run. The counters are zeroed here because the tasks only ever increment them.
                  recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RECORDING;
                  currentRecordTime = 0;
                  displayRecordTime = 0;
                  // A new Timer and new tasks for each take, since a cancelled Timer or TimerTask
                  // cannot be scheduled again.
                  audioRecorderTimer = new Timer();
                  audioRecorderTimerTask = new AudioRecorderFullView.AudioRecorderTimerTask(recorderView);
                  decibelTimerTask = new AudioRecorderFullView.AudioRecorderDecibelTimerTask(recorderView);
                  displayTimeTimerTask = new AudioRecorderFullView.AudioRecorderDisplayTimeTimerTask(recorderView);
                  ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(
                          new long[]{10, 20, 40, 50}, -1);

                  if (recorderViewListener != null) {
                    recorderViewListener.onAudioRecorderBegin(audioOutputFilePath);
                  }
                  tvRecordMessage.setText(recordingMessage);
                  tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                  tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
                  // Reports 0 before any tick, so the listener sees the take begin at zero.
                  processRecord(displayRecordTime);
                  try {
                    // The timers are scheduled only after start() returns. If start throws
                    // IllegalStateException, no tasks run, the timer and wake lock are released
                    // and the init error is reported.
                    mediaRecorder.start();
                    LinGif.setVisibility(VISIBLE);
                    gifDrawable.start();
                    tvRecordMessage.setVisibility(GONE);
                    tvBottomMessage.setVisibility(VISIBLE);
                    tvBottomMessage.setText("点击结束录音");
                    ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selectored_full));
                    isOnClicked = true;
                    // The counter ticks at 0.9, 1.9, 2.9 s and so on, the decibel task runs every
                    // 150 ms from the start, and the display ticks at 1.1, 2.1 s; the offsets keep
                    // the counter one tick ahead of the display.
                    audioRecorderTimer.schedule(audioRecorderTimerTask, 900, 1000);
                    audioRecorderTimer.schedule(decibelTimerTask, 0, 150);
                    audioRecorderTimer.schedule(displayTimeTimerTask, 1100, 1000);
                  } catch (IllegalStateException e) {
                    e.printStackTrace();
                    audioRecorderTimer.cancel();
                    unWakeLockScreen();
                    callbackMediaRecorderInitError();
                  }
                } else {
                  callbackMediaRecorderInitError();
                }
              } else {
                callbackFileInitError("创建录制文件失败!");
              }
            } else {
              callbackFileInitError("创建录制文件的父目录失败!");
            }
          }
        } else {
          // Shown when MediaUtil.validateMicAvailability returns false; no callback reaches the
          // listener.
          ToastUtil.showMessage("当前正在直播中，请关闭直播后重试");
        }
      } catch (Exception e) {
        // An exception from the steps above is printed and the take is abandoned with no further
        // callback; the finally block still runs release.
        e.printStackTrace();
      } finally {
        release();
      }
    } else {
      callbackForbiddenRecorderPermissionError();
    }
  }


  /**
   * Runs while startRecord holds the permit, so it must not acquire. It sets RELEASED so a later
   * tap may start again, resets the recorder and reports FAILURE. No timer has been scheduled for
   * this take at this point.
   */
  private void callbackMediaRecorderInitError() {
    recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
    tvRecordMessage.setText(recordingMessage);
    tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
    ivAudioRecorderStart
            .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
    if (mediaRecorder != null) {
      mediaRecorder.reset();
    }
    if (recorderViewListener != null) {
      recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE,
              "初始化音频录制插件失败!");
    }
  }

  /**
   * Same contract as callbackMediaRecorderInitError, for the file and folder steps; no recorder
   * has been prepared for this take, so none is reset.
   */
  private void callbackFileInitError(String message) {
    recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
    tvRecordMessage.setText(recordingMessage);
    tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
    ivAudioRecorderStart
            .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
    if (recorderViewListener != null) {
      recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, message);
    }
  }

  /**
   * Called outside startRecord's try block, so it takes the permit itself. Cleanup and the
   * FAILURE_UNDERFLOW callback with the permission message happen only when the status is not
   * RELEASED: on a new view in PREPARED, the first denied tap reports, and later ones stay silent
   * while the status is RELEASED.
   */
  private void callbackForbiddenRecorderPermissionError() {
    acquire();
    if (recorderViewStatus != null && recorderViewStatus != AudioRecorderFullView.AudioRecorderViewStatus.RELEASED) {
      recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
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
      tvRecordMessage.setText(recordingMessage);
      tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
      tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
      ivAudioRecorderStart
              .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
      if (mediaRecorder != null) {
        mediaRecorder.reset();
      }
      unWakeLockScreen();

      if (recorderViewListener != null) {
        recorderViewListener.onAudioRecorderStop(
                AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW,
                "录制失败，请前往设置授权录音权限！");
      }
    }
    release();
  }


  /**
   * Runs when a stop tap comes before minRecordSecond. The status guard makes a repeat call do
   * nothing but take and return the permit. Unlike stopRecord, it hides the GIF and the bottom
   * prompt and leaves the recording panel in place.
   */
  private void callbackUnderFlowError() {
    acquire();
    if (recorderViewStatus != null && recorderViewStatus != AudioRecorderFullView.AudioRecorderViewStatus.RELEASED) {
      recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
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
      LinGif.setVisibility(INVISIBLE);
      gifDrawable.stop();
      tvRecordMessage.setVisibility(VISIBLE);
      tvBottomMessage.setVisibility(GONE);
      tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
      ivAudioRecorderStart
              .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
      if (mediaRecorder != null) {
        mediaRecorder.reset();
      }
      unWakeLockScreen();
      if (recorderViewListener != null) {
        recorderViewListener.onAudioRecorderStop(
                AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW,
                "录制时间太短，请重新录制");
      }
    }
    release();
  }

  /**
   * Same steps as the underflow path, but it reports FAILURE_OVERFLOW; a stop tap reaches it when
   * currentRecordTime is above maxRecordSecond.
   */
  private void callbackOverFlowError() {
    acquire();
    if (recorderViewStatus != null && recorderViewStatus != AudioRecorderFullView.AudioRecorderViewStatus.RELEASED) {
      recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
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
      LinGif.setVisibility(INVISIBLE);
      gifDrawable.stop();
      tvRecordMessage.setText(recordingMessage);
      tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
      tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
      ivAudioRecorderStart
              .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
      if (mediaRecorder != null) {
        mediaRecorder.reset();
      }
      unWakeLockScreen();
      if (recorderViewListener != null) {
        recorderViewListener.onAudioRecorderStop(
                AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW, "录制时间太长，请重新录制");
      }
    }
    release();
  }

  /**
   * Public abort: the same guarded teardown, plus the start prompt restored and isOnClicked
   * cleared so the next tap starts a take. No listener callback is made, and the written file
   * stays in the folder.
   */
  public void callbackCancelRecord() {
    acquire();
    if (recorderViewStatus != null && recorderViewStatus != AudioRecorderFullView.AudioRecorderViewStatus.RELEASED) {
      recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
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
      LinGif.setVisibility(INVISIBLE);
      gifDrawable.stop();
      tvRecordMessage.setVisibility(VISIBLE);
      tvRecordMessage.setText(getResources().getString(R.string.tv_media_audio_recorder_full_bottommessage));
      tvBottomMessage.setText("点击开始录音");
      tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
      isOnClicked = false;
      tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
      ivAudioRecorderStart
              .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
      if (mediaRecorder != null) {
        mediaRecorder.reset();
      }
      unWakeLockScreen();
    }
    release();
  }

  private void processRecord(int time) {
    if (recorderViewListener != null) {
      recorderViewListener.onAudioRecorderProcess(time);
    }
  }

  /**
   * Normal end of a take. The result type is stored before the guard, so even a call in RELEASED
   * changes what the finish button checks. Otherwise it resets the recorder, cancels all timer
   * work, swaps the recording panel for the content panel with the final shown duration, drops the
   * wake lock and passes the type and message to the listener.
   */
  private void stopRecord(AudioRecorderViewListener.AudioRecorderResultType type, String resultMsg) {
    this.type = type;
    acquire();
    if (recorderViewStatus != null && recorderViewStatus != AudioRecorderFullView.AudioRecorderViewStatus.RELEASED) {
      recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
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
      LinGif.setVisibility(VISIBLE);
      gifDrawable.stop();
      tvRecordMessage.setText(recordingMessage);
      tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
      tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
      ivAudioRecorderStart
              .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
      linAudio.setVisibility(GONE);
      linContent.setVisibility(VISIBLE);
      unWakeLockScreen();
      if (recorderViewListener != null) {
        recorderViewListener.onAudioRecorderStop(type, resultMsg);
      }
    }
    release();
  }


  /**
   * MediaRecorder error callback. It has no status guard, unlike the other stop paths, so it
   * always tears down and reports FAILURE with the what code in the message.
   */
  @Override
  public void onError(MediaRecorder mr, int what, int extra) {
    acquire();
    recorderViewStatus = AudioRecorderFullView.AudioRecorderViewStatus.RELEASED;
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
    LinGif.setVisibility(INVISIBLE);
    gifDrawable.stop();
    tvRecordMessage.setText(recordingMessage);
    tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
    tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
    ivAudioRecorderStart
            .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector_full));
    unWakeLockScreen();
    if (recorderViewListener != null) {
      recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE,
              "音频录制过程中遇到了错误(mError:" + what + ")");
    }
    release();
  }

  /**
   * Formats "current/total" as mm:ss/mm:ss, printing current first even though it is the second
   * parameter. Example: totalTime 120 and currentTime 65 give "01:05/02:00".
   */
  private String getRecordingTimeFormatText(int totalTime, int currentTime) {
    totalTime = (int) Math.rint(totalTime);
    currentTime = (int) Math.rint(currentTime);
    StringBuilder stringBuilder = new StringBuilder();
    int hour = currentTime / 3600;
    int minute = (currentTime % 3600) / 60;
    int second = (currentTime % 3600) % 60;
    String minuteText = String.format("%02d", minute);
    String secondText = getTimeFormatText(second);
    stringBuilder.append(minuteText).append(":");
    stringBuilder.append(secondText).append("/");
    hour = totalTime / 3600;
    minute = (totalTime % 3600) / 60;
    second = (totalTime % 3600) % 60;
    minuteText = String.format("%02d", minute);
    secondText = getTimeFormatText(second);
    stringBuilder.append(minuteText).append(":");
    stringBuilder.append(secondText);
    return stringBuilder.toString();
  }

  /**
   * Only 0 to 9 get a leading zero: 7 gives "07", 42 gives "42", and -3 stays "-3".
   */
  private String getTimeFormatText(int time) {
    String result;
    if (time >= 0 && time < 10) {
      result = "0" + time;
    } else {
      result = "" + time;
    }
    return result;
  }
}
