/*
 * Only the address is fixed at construction. total, progress, file name and directory start at 0
 * or null until the setters fill them in.
 */
package com.sina.lcs.quotation.api;

/**
 * One download: address, size (-1 when unknown), bytes done, and where the file is saved.
 */
public class DownloadInfo {

    private final String url;
    private long total;
    /**
     * Bytes done so far. When total is known, progress * 100 / total gives the percent; for
     * example, 512 of 2048 gives 25.
     */
    private long progress;
    private String fileName;
    private String dir;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
