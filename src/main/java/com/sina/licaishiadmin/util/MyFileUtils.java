/*
 * Appends text to files on external storage and keeps a per-day log. saveLog stamps a message with
 * the current time, getLogFile resolves or creates that day's file in the external storage root,
 * and saveAppend1 appends the stamped entry. The three append variants differ only in how they
 * open the file. Each method catches its own exceptions and prints them rather than throwing.
 */
package com.sina.licaishiadmin.util;

import android.os.Environment;
import android.text.TextUtils;

import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class MyFileUtils {

    /**
     * 向文件中追加写入内容 方式一（FileOutputStream 以追加模式打开，先换行再写入）
     */
    public static void saveAppend1(String fileDir, String content) {

        BufferedWriter out = null;
        try {
            // The true flag opens the stream at the end of the file. Because newLine runs before
            // write, each entry starts on a fresh line, and the file's first line stays blank.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileDir, true)));
            out.newLine();
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    // Closing flushes the BufferedWriter; without it, buffered text would not
                    // reach the file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向文件中追加写入内容 方式二（使用FileWriter类，以追加模式打开）
     */
    public static void saveAppend2(String fileDir, String content) {
        try {
            //注意第二个参数，默认是false，覆盖原文件，设为true则不会覆盖源文件，会动态追加
            FileWriter fw = new FileWriter(fileDir, true);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向文件中追加写入内容 方式三（先查看文件大小，再通过seek的方式把内容写在源文件内容的后面）
     */
    public static void saveAppend3(String fileDir, String content) {
        try {
            // Mode "rw" creates the file if it is absent; its length is then 0, so the seek leaves
            // the pointer at the start.
            RandomAccessFile randomFile = new RandomAccessFile(fileDir, "rw");

            //文件长度，字节数
            long fileLength = randomFile.length();

            //将写文件指针移到文件尾
            randomFile.seek(fileLength);
            randomFile.writeBytes(content);

            randomFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机存储卡的根目录
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        // When storage is not mounted, sdDir stays null and an empty path is returned.
        return sdDir == null ? "" : sdDir.toString();
    }


    public static String getLogFile() {

        File tracklogfile = null;

        try {
            // The name joins a fixed prefix with today's date from formatYYYY_MM_DD, so all calls
            // on one day share a file and a new file starts the next day.
            tracklogfile = new File(Environment.getExternalStorageDirectory(),
                    "1_syl_live_" + formatYYYY_MM_DD(System.currentTimeMillis()));
            if (!tracklogfile.exists()) {
                tracklogfile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("创建日志文件失败");
        }
        String logPath = "";
        // An empty path is returned when creation failed or the file is still missing, and saveLog
        // then drops the entry.
        if (tracklogfile != null && tracklogfile.exists()) {
            logPath = tracklogfile.getAbsolutePath();
        }
        return logPath;
    }


    public static void saveLog(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        long time = System.currentTimeMillis();
        String saveTime = DateUtils.format2Y_M_D_H_M_S(time);
        // Each entry becomes the formatted time, then "==", then the message.
        log = saveTime + "==" + log;
        String logFile = MyFileUtils.getLogFile();
        if (TextUtils.isEmpty(logFile)) {
            return;
        }
        MyFileUtils.saveAppend1(logFile, log);
    }


    public static String formatYYYY_MM_DD(long time) {
        return DateUtils.Y_M_D.format(time);
    }
}
