/*
 * Collects push-client diagnostic records in a per-user text file on external storage and
 * periodically sends the files in that directory to a server. Callers pass string fields to
 * writeLog, which queues a task on a single-thread executor. That task asks prepareLogFile for the
 * target file and appends one JSON-like record through recordLog and getLogContentStr.
 * checkLoggable asks the server, at most hourly, whether file logging is allowed and stores the
 * answer in PreferenceUtil, where prepareLogFile reads it. uploadLog, at most every two hours,
 * gzips and posts each file in the log directory and deletes the ones the server accepts; because
 * every task goes through the one executor thread, writes, checks and uploads run one after
 * another.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.response.LoggablePacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushLogMgr {
    /**
     * Record type codes, written as the first '|'-separated field of each record; for example,
     * writeIOExLog sends "9" and recordNetTrafficInfo sends "16".
     */
    public static final int LOG_TYPE_REGISTER_GDID_SUCCESS = 1;
    public static final int LOG_TYPE_REPORT_AID_SUCCESS = 2;
    public static final int LOG_TYPE_CONN = 3;
    public static final int LOG_TYPE_AUTH = 4;
    public static final int LOG_TYPE_LOGIN = 5;
    public static final int LOG_TYPE_STATUS_DATASTATE = 6;
    public static final int LOG_TYPE_RECV_PUSH = 7;
    public static final int LOG_TYPE_CALL_HTTPMSG = 8;
    public static final int LOG_TYPE_IO_EX = 9;
    public static final int LOG_TYPE_API_ERR = 10;
    public static final int LOG_TYPE_NET_CHANGE = 11;
    public static final int LOG_TYPE_SERVICE_START = 12;
    public static final int LOG_TYPE_SERVICE_STOP = 13;
    public static final int LOG_TYPE_LOCAL_ERR = 14;
    public static final int LOG_TYPE_COMMON_INFO = 15;
    public static final int LOG_TYPE_NET_TRAFFIC = 16;
    public static final int LOG_TYPE_HEARTBEAT = 17;
    public static final int LOG_TYPE_DISCONNECT_PACKET = 18;

    private static final long MAX_FILE_LENGTH = 512000;

    /**
     * Key of the single JSON member that getLogContentStr wraps around every record.
     */
    private static final String TAG = "mpskey";

    private static final String LOG_FILENAME = "mps_push_log.txt";

    /** 文件存放路径 相对SD卡路径 **/
    public static final String LOG_PATH = "/sina/mpslog/";

    /**
     * Timeouts in milliseconds, passed only to the upload request in uploadLog.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 60000;

    private String mLogDir;
    private Context mContext;
    private PreferenceUtil mPref;
    /**
     * Monitor held by each write task around the whole prepare, lock and append sequence, so
     * appends through this instance are serialized.
     */
    private Object lock = new Object();

    private static PushLogMgr instance = null;

    private ExecutorService mExecutor;

    /**
     * Synchronized lazy singleton: the Context from the first call is kept, and Contexts passed on
     * later calls are ignored.
     */
    public static synchronized PushLogMgr getInstance(Context context) {
        if (instance == null) {
            instance = new PushLogMgr(context);
        }
        return instance;
    }

    private PushLogMgr(Context context) {
        mContext = context;
        mPref = PreferenceUtil.getInstance(context);
        mLogDir = Environment.getExternalStorageDirectory().toString() + getLogPath();
        // With one worker thread, queued writes, checks and uploads run strictly in submission
        // order. A record queued from inside a running task is therefore written only after that
        // task returns.
        mExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Builds the per-user relative directory from the hexdigest of the uid. It returns null when
     * no positive uid is stored, which makes getLogDir return null and makes uploadLog stop early.
     */
    private String getLogPath() {
        if (mPref.getUid() > 0)
            return "/sina/weibo/.log/" + MD5.hexdigest(String.valueOf(mPref.getUid())) + "/";
        else
            return null;
    }

    /**
     * Reads the uid from preferences on every call, so a uid stored after construction changes the
     * directory used by later writes and uploads.
     */
    private String getLogDir() {
        return getLogPath() != null ? Environment.getExternalStorageDirectory().toString() + getLogPath() : null;
    }

    /**
     * 写入日志 子线程
     * 
     * @param logContents
     */
    public void writeLog(final String... logContents) {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    FileLock lck = null;
                    FileOutputStream fo = null;
                    try {
                        // A null file means logging is disabled, no SD card is present or the
                        // identifiers are incomplete; the task then writes nothing and the fields
                        // are dropped.
                        File logFile = prepareLogFile();
                        if (null != logFile) {
                            fo = new FileOutputStream(logFile, true);
                            FileChannel channel = fo.getChannel();
                            // Takes an exclusive lock on the file channel and holds it while
                            // recordLog appends through its own stream. The finally block releases
                            // the lock before closing this stream.
                            lck = channel.lock();
                            recordLog(logFile, logContents);
                        }
                    } catch (Exception ex) {
                        // Any failure is only printed: the record is lost and no retry is queued.
                        ex.printStackTrace();
                    } finally {
                        if (lck != null) {
                            try {
                                lck.release();
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        }
                        if (fo != null) {
                            try {
                                fo.close();
                            } catch (Exception ex3) {
                                ex3.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 写异常日志
     * 
     * @param ioex
     */
    public void writeIOExLog(IOException ioex, String callUrl) {
        // 获取网络状态
        String netState = NetworkState.netStatus.name();
        // The network status and local IP are captured on the caller's thread when the error is
        // reported, not when the record is later written.
        String localIP = SinaPushUtil.getLocalIp(mContext);
        writeLog(String.valueOf(PushLogMgr.LOG_TYPE_IO_EX), ioex.getMessage(), netState, localIP, callUrl);
    }

    private File prepareLogFile() {
        File file = null;
        try {
            // Server-controlled switch that checkLoggable updates.
            if (!mPref.isClientLoggable()) {
                return null;
            }

            if (!SinaPushUtil.isSDCardExist()) {
                return null;
            }

            File logDir = new File(getLogDir());
            if (!logDir.exists()) {
                // The directory is created before the identifier check below, so it can exist even
                // when no file is returned.
                boolean result = logDir.mkdirs();
                LogUtil.debug("logDir 不存在 ，新建 result =  " + result);
            }

            // All three identifiers are required: a null app id, an empty gdid or a zero uid
            // suppresses logging.
            if (mPref.getAppId() == null || TextUtils.isEmpty(mPref.getGdid()) || mPref.getUid() == 0) {
                return null;
            }
            // There is one fixed file name per directory, and records accumulate there until
            // uploadLog deletes the file after a successful upload.
            file = new File(logDir, LOG_FILENAME);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;
    }

    private String getLogFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append(mPref.getUid()).append("_").append(mPref.getGdid()).append("_").append(SinaPushUtil.getLogNameTimeStr())
                .append("_").append(mPref.getAppId()).append(".log");
        return sb.toString();
    }

    private String getUploadLogFileName(String fileName) {
        // Drops the last four characters as the extension and appends the current milliseconds.
        // For example, "mps_push_log.txt" becomes "mps_push_log_" + millis + ".log", so repeated
        // uploads of the same file get distinct names.
        String nameWithoutSuffix = fileName.substring(0, fileName.length() - 4);
        StringBuilder sb = new StringBuilder();
        sb.append(nameWithoutSuffix).append("_").append(System.currentTimeMillis()).append(".log");
        return sb.toString();
    }

    private void recordLog(File file, String... logContent) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file, true);
            // The length is read before anything is written. A non-empty file gets a comma first,
            // so the file holds records like {...},{...} with no leading comma.
            long oldLength = file.length();
            if (oldLength > 0) {
                outputStream.write(",".getBytes());
                outputStream.write(getLogContentStr(logContent).getBytes("UTF-8"));
            } else {
                outputStream.write(getLogContentStr(logContent).getBytes("UTF-8"));
            }
            outputStream.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex1) {
            }
        }
    }

    private String getStartTimeStr(long startTime) {
        return "start=" + startTime + ";" + mPref.getAppId() + ";" + mPref.getGdid() + ";\r\n";
    }

    /**
     * Joins the fields with '|', appends the local time formatted as yyyy-MM-dd HH:mm:ss, and
     * wraps the result under TAG. For example, fields "3" and "ok" give {"mpskey":"3|ok|<time>"},
     * and empty varargs give an empty string.
     */
    private String getLogContentStr(String... logContent) {
        if (logContent.length == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date());
        StringBuilder builder = new StringBuilder();
        StringBuilder tmpBuilder = new StringBuilder();
        for (int i = 0; i < logContent.length; i++) {
            builder.append(logContent[i]);
            builder.append("|");
        }
        builder.append(time);
        return tmpBuilder.append("{\"").append(TAG).append("\":\"").append(builder.toString()).append("\"}").toString();
    }

    /*
     * 每隔一个小时和服务器校验一次
     */
    public void checkLoggable() {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    long lastCheckTime = mPref.getLong("key.last.check.loggable.time");
                    // Uses the absolute difference, so a clock set backwards also counts as
                    // recent. The server is checked at most once per hour.
                    if (Math.abs(System.currentTimeMillis() - lastCheckTime) < 1 * 60 * 60 * 1000) {
                        return;
                    }

                    Bundle params = new Bundle();
                    params.putString("gdid", mPref.getGdid());
                    params.putString("ua", mPref.getClient_ua());
                    params.putString("app_id", mPref.getAppId());
                    params.putString("wm", mPref.getWM());
                    params.putString("from", mPref.getFROM());

                    // The parameters identify the device, app and client, and the response must
                    // pass checkResponse before it is parsed.
                    String response = HttpManager.post("https://api.weibo.cn/2/push/log_get", params, mContext);
                    ResponseDataParser.checkResponse(response);
                    LoggablePacket lgPacket = ResponseDataParser.parseLoggablePacket(response);
                    // Only 0 and 1 change the switch; any other value leaves the stored setting
                    // unchanged, but the check time is still recorded below.
                    if (lgPacket.getOpen() == 0) {
                        mPref.setClientLoggable(false);
                    } else if (1 == lgPacket.getOpen()) {
                        mPref.setClientLoggable(true);
                    }

                    // Reached only on success. After an exception the time stays old, so the next
                    // call checks the server again.
                    mPref.putLong("key.last.check.loggable.time", System.currentTimeMillis());
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // Failures are queued as records on the same executor, so they are written
                    // after this task ends and only if logging is currently enabled.
                    writeIOExLog(ioe, "https://api.weibo.cn/2/push/log_get");
                } catch (PushParseException pe) {
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "checkLoggable", pe.toString());
                    pe.printStackTrace();
                } catch (PushApiException ae) {
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "checkLoggable", ae.toString());
                    ae.printStackTrace();
                }
            }
        });
    }

    public void recordNetTrafficInfo() {
        LogUtil.debug("记录网络流量信息");
        LogUtil.debug("getNetTrafficUpload ： " + mPref.getNetTrafficUpload());
        LogUtil.debug("getNetTrafficDownload ：" + mPref.getNetTrafficDownload());
        // The upload and download counters are logged as they stand in preferences; this method
        // does not reset them.
        writeLog(String.valueOf(LOG_TYPE_NET_TRAFFIC), String.valueOf(mPref.getNetTrafficUpload()),
                String.valueOf(mPref.getNetTrafficDownload()));
    }

    /*
     * 每隔2小时上传一次
     */
    public void uploadLog() {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    LogUtil.debug("上传log到服务器");
                    long lastUploadLogTime = mPref.getLong("key.last.upload.log.time");
                    LogUtil.debug("上次log 上传时间：" + lastUploadLogTime);
                    // Same absolute-difference throttle as checkLoggable, but with a two-hour
                    // window.
                    if (Math.abs(System.currentTimeMillis() - lastUploadLogTime) < 2 * 60 * 60 * 1000) {
                        return;
                    }

                    if (!SinaPushUtil.isSDCardExist()) {
                        return;
                    }

                    LogUtil.debug("开始上传Log");
                    String logDir = getLogDir();
                    if (logDir == null) {
                        return;
                    }
                    File sdir = new File(logDir);
                    // listFiles returns null when the path is not a readable directory, for
                    // example before the first record created it.
                    File[] files = sdir.listFiles();
                    if (files == null) {
                        return;
                    }
                    for (File file : files) {
                        // Every regular file in the directory is uploaded, not only the current
                        // log file, while subdirectories are skipped.
                        if (!file.isDirectory()) {
                            LogUtil.debug("开始上传Log file = " + file.getName());
                            Bundle params = new Bundle();
                            params.putString("gdid", mPref.getGdid());
                            params.putString("app_id", mPref.getAppId());
                            params.putString("file_name", getUploadLogFileName(file.getName()));
                            byte[] fileData = SinaPushUtil.getGZipFileBytes(file);
                            // The request is still sent, without the log_file field, when the gzip
                            // bytes are null.
                            if (fileData != null) {
                                params.putByteArray("log_file", fileData);
                            }
                            String response = HttpManager.postRequest("https://api.weibo.cn/2/push/log_upload", params, null, CONNECT_TIMEOUT,
                                    READ_TIMEOUT, mContext);
                            ResponseDataParser.checkResponse(response);
                            // The file is deleted only when the parsed result is exactly
                            // "success"; otherwise it stays and is sent again on a later upload.
                            if ("success".equals(ResponseDataParser.parseResult(response).getResult())) {
                                LogUtil.debug("delete file");
                                file.delete();
                            }
                        }
                    }
                    // If any request or parse throws, the loop stops and the remaining files wait.
                    // The timestamp is not updated, so the next call retries without the two-hour
                    // wait.
                    mPref.putLong("key.last.upload.log.time", System.currentTimeMillis());
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    writeIOExLog(ioe, "https://api.weibo.cn/2/push/log_get");
                } catch (PushParseException pe) {
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "uploadLog", pe.toString());
                    pe.printStackTrace();
                } catch (PushApiException ae) {
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "uploadLog", ae.toString());
                    ae.printStackTrace();
                }
            }
        });
    }

}
