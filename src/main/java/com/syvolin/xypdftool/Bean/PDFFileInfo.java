/*
 * Read-only holder for a found PDF file's details; it exposes getters only and does no work of its
 * own.
 */
package com.syvolin.xypdftool.Bean;

/**
 * A PDF file on disk: where it is, its size in bytes, its time and its name.
 */
public class PDFFileInfo {
    private String filePath;
    private long fileSize;
    private String time;
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }

    public String getFileName() {
        return fileName;
    }
}
