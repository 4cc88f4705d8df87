/*
 * Downloads a URL into app-private storage and reports progress to an RxJava 2 observer.
 * download() chains three steps on the io scheduler. createDownInfo probes the size and picks the
 * target file, getRealFileName zeroes progress, and DownloadSubscribe runs the blocking GET,
 * emitting the same DownloadInfo after each chunk on the main thread. The latest DownloadInfo and
 * Call are kept in fields so cancel() can abort the request and delete partial data. Starting
 * another download replaces both fields.
 */
package com.sina.lcs.quotation.api;

import android.content.Context;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.pelrezo.framework.util.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {


    /**
     * Holds the most recent task set by createDownInfo; deleteCacheFile reads it.
     */
    private DownloadInfo downloadInfo;
    /**
     * One client serves both the size probe and the download itself.
     */
    private OkHttpClient mClient;

    /**
     * 当前的下载请求
     */
    private Call call;
    private final String TAG;

    private Context context;
    /**
     * The context is used only to resolve getFilesDir() for the save directory.
     */
    public DownloadManager(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mClient = !(builder instanceof OkHttpClient.Builder) ? builder.build()
                : NBSOkHttp3Instrumentation.builderInit(builder);
        TAG = getClass().getSimpleName();
        this.context = context;
    }

    /**
     * 开始下载
     */
    public void download(String url, DownLoadObserver observer) {
        Log.i(TAG, "url:" + url);
        // Nothing runs until subscribe. subscribeOn(io) keeps the size probe and the file I/O off
        // the main thread, while observeOn delivers every event to the observer on the main
        // thread.
        Observable.just(url)
                //根据链接生成下载的任务
                .flatMap(new Function<String, Observable<DownloadInfo>>() {
                    @Override
                    public Observable<DownloadInfo> apply(String url) {
                        //根据链接生成downLoadInfo，其中包括了下载保存的路径，文件名等信息
                        return Observable.just(createDownInfo(url));
                    }
                })
                //重置已下载的进度
                    .map(new Function<DownloadInfo, DownloadInfo>() {
                        @Override
                        public DownloadInfo apply(DownloadInfo info) {
                            return getRealFileName(info);
                        }
                    })
                    //得到下载的信息downLoadInfo，开始真正的下载
                    .flatMap(new Function<DownloadInfo, Observable<DownloadInfo>>() {
                        @Override
                        public Observable<DownloadInfo> apply(DownloadInfo info) {
                            return Observable.create(new DownloadSubscribe(info));
                        }
                    })
                    //设置订阅和被订阅的线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);
    }

    /**
     * 取消下载，直接取消后不可再恢复
     */
    public void cancel() {
        // call stays null until a download has issued its request. Cancelling makes the blocking
        // execute or read throw, and the thrown exception reaches the observer's onError.
        if (call != null) {
            call.cancel();
        }
        //删除已下载的文件
        deleteCacheFile();
    }

    /**
     * 文件总大小未知时，删除已下载的文件
     */
    private void deleteCacheFile() {
        // Only files of unknown size (-1) are removed; with a known total the partial file is left
        // in place.
        if (downloadInfo != null && downloadInfo.getTotal() == -1) {
            new File(downloadInfo.getDir(), downloadInfo.getFileName()).deleteOnExit();
        }
    }

    /**
     * 生成DownLoadInfo
     * 文件名为链接的MD5加扩展名，保存目录按扩展名区分
     *
     * @param url 下载链接
     */
    private DownloadInfo createDownInfo(String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        //获取该下载文件的总大小
        long contentLength = getContentLength(url);
        downloadInfo.setTotal(contentLength);
        // Everything after the last '.' of the last path segment (query and fragment removed)
        // becomes the extension and subfolder; a segment with no '.' uses the whole segment.
        String path = url.split("[?#]")[0];
        String segment = path.substring(path.lastIndexOf('/') + 1);
        String extension = segment.substring(segment.lastIndexOf('.') + 1);
        downloadInfo.setFileName(MD5Utils.hexdigest(url) + "." + extension);
        downloadInfo.setDir(context.getFilesDir() + "/" + extension);
        // Published before returning so that cancel() can find the file while the download runs.
        this.downloadInfo = downloadInfo;
        if (contentLength == -1) {
            //不断点续传，删除已下载的文件
            deleteCacheFile();
        }
        return downloadInfo;
    }

    private DownloadInfo getRealFileName(DownloadInfo downloadInfo) {
        //默认已下载过的文件小为0
        downloadInfo.setProgress(0);
        return downloadInfo;
    }

    /**
     * 执行下载并写入文件，逐块发送进度
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> e) throws Exception {
            String url = downloadInfo.getUrl();
            // Both values are byte counts, and the total is -1 when the size is unknown.
            long downloadLength = downloadInfo.getProgress(); //已经下载好时的文件大小
            long totalLength = downloadInfo.getTotal();     //文件总大小
            // The first emission carries the starting progress, so the observer sees the task
            // before any bytes arrive.
            e.onNext(downloadInfo);
            if (totalLength == downloadLength){
                downloadInfo.setProgress(100);
                e.onNext(downloadInfo);
                //下载完成
                e.onComplete();
                return;
            }
            //构造下载请求
            Request.Builder builder = new Request.Builder();
            //设置下载点
            if (totalLength != -1 && downloadLength != 0) {
                // For example, 1024 bytes done of 4096 gives "bytes=1024-4096".
                builder.addHeader("RANGE", "bytes=" + downloadLength + "-" + totalLength);
            }

            Request request = builder
                    .url(url)
                    .build();
            call = mClient.newCall(request);
            Response response = call.execute();
            // On a non-2xx status the body is closed and onError fires before any directory or
            // file is touched.
            if (!response.isSuccessful()) {
                response.close();
                e.onError(new IOException("Unexpected response code " + response.code()));
                return;
            }
            File file = new File(downloadInfo.getDir());
            if (!file.exists()){
                // mkdir creates only the last directory level; its parent comes from
                // getFilesDir().
                file.mkdir();
            }
            file = new File(downloadInfo.getDir(), downloadInfo.getFileName());
            if (!file.exists()){
                file.createNewFile();
            }
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                is = response.body().byteStream();
                // Append mode only when resuming with a range; otherwise existing file content
                // is overwritten.
                fileOutputStream = new FileOutputStream(file, totalLength != -1 && downloadLength != 0);
                // Data is read in 2 KB chunks and each chunk emits onNext, so a 1 MB file produces
                // about 512 progress events.
                byte[] buffer = new byte[2048];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    downloadLength += len;
                    downloadInfo.setProgress(downloadLength);
                    e.onNext(downloadInfo);
                }
                fileOutputStream.flush();
            } finally {
                // The streams close even when a read or write throws; that exception then leaves
                // subscribe and reaches onError.
                if (is != null) is.close();
                if (fileOutputStream != null) fileOutputStream.close();
            }

            //下载完成
            e.onComplete();
        }
    }

    /**
     * 获取下载长度，获取失败或为0时返回-1
     */
    private long getContentLength(String downloadUrl) {
        // Accept-Encoding identity stops OkHttp from negotiating gzip, so the reported length is
        // the raw size of the file.
        Request request = new Request.Builder()
                .get()
                .url(downloadUrl)
                .addHeader("Accept-Encoding", "identity")
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                Log.i(TAG, "contentLength:" + contentLength);
                response.close();
                // contentLength() is -1 when the server sends no length. A length of 0 is also
                // mapped to -1, so callers treat both as unknown.
                return contentLength == 0 ? -1 : contentLength;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unsuccessful status or an IOException also yields -1.
        return -1;
    }

}
