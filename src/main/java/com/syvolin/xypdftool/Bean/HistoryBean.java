/*
 * Plain value object for one history row, built by HistoryBeanSqlUtil from a cursor and written
 * back through add. Only the page counts can change after construction.
 */
package com.syvolin.xypdftool.Bean;

/**
 * One row of the reading history.
 */
public class HistoryBean {
    /**
     * Boxed, so it can be null for a row not yet stored; add ignores it and lets the database
     * assign the id.
     */
    private Long id;
    private String pdfPath;
    private String pdfName;
    private String pdfImg;
    private int pageRead;
    private int pageAll;
    /**
     * Stored and returned as given; no format is imposed here.
     */
    private String time;

    public HistoryBean(Long id, String pdfPath, String pdfName, String pdfImg, int pageRead, int pageAll, String time) {
        this.id = id;
        this.pdfPath = pdfPath;
        this.pdfName = pdfName;
        this.pdfImg = pdfImg;
        this.pageRead = pageRead;
        this.pageAll = pageAll;
        this.time = time;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfImg() {
        return pdfImg;
    }

    public int getPageRead() {
        return pageRead;
    }

    public void setPageRead(int pageRead) {
        this.pageRead = pageRead;
    }

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public String getTime() {
        return time;
    }
}
