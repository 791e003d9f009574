/*
 * Describes each tool shown in the grid: its title, grid icon, description text, input and output
 * FileEnum kinds, a string added to saved names, whether a save folder is needed, and the activity
 * class to open. FragmentTool shows values() in declaration order and starts getCls() for every
 * constant except PNG_PDF and PNG_Gif, whose flows it runs inline, so their cls is not started
 * from the grid.
 */
package com.syvolin.xypdftool.PDFTool;

import com.syvolin.xypdftool.PDFTool.View.PDFBasicToFileActivity;
import com.syvolin.xypdftool.PDFTool.View.PDFPngToGifActivity;
import com.syvolin.xypdftool.PDFTool.View.PDFPngToPdfFileActivity;
import com.syvolin.xypdftool.R;

public enum FileToolEnum {
    /**
     * PDF_PNG is the only constant with a non-empty saveFlag; all others pass an empty string.
     */
    PDF_PNG("PDF转长图", R.drawable.tt01, "将PDF所有页码合并成一张长图，支持分享", FileEnum.PDF, "_长图", FileEnum.PNG, true, PDFBasicToFileActivity.class),
    PNG_PDF("图片转PDF", R.drawable.tt02, "将多个图片合并成PDF文件，支持排序后再合并", FileEnum.PNG, "", FileEnum.PDF, true, PDFPngToPdfFileActivity.class),
    PDF_Insign_Txt("PDF文字提取", R.drawable.tt03, "提取PDF里面所有文字，支持保存和复杂", FileEnum.PDF, "", FileEnum.Txt, false, PDFBasicToFileActivity.class),
    PDF_Bitmaps("PDF转图片", R.drawable.tt04, "将PDF每一页转为图片并提取处理，支持分享", FileEnum.PDF, "", FileEnum.PNG, false, PDFBasicToFileActivity.class),
    PNG_Gif("PDF转Gif", R.drawable.tt05, "将多个图片合并成Gif文件，支持排序后再生成", FileEnum.PNG, "", FileEnum.Gif, true, PDFPngToGifActivity.class),
    PDF_Insign_Pngs("PDF图片提取", R.drawable.tt06, "提取PDF里面所有图片，支持保存和分享", FileEnum.PDF, "", FileEnum.PNG, false, PDFBasicToFileActivity.class);

    private String name;
    private int icon;
    private String detail;//介绍
    private FileEnum srcFile;//输入文件类型
    private String saveFlag;//保存的文件拼接字符串
    private FileEnum desFile;//最终保存的文件类型
    /**
     * True for PDF_PNG, PNG_PDF and PNG_Gif, false for the other three.
     */
    private boolean needSaveFolder;
    /**
     * The default branch of FragmentTool.jumpTool passes this class to ActivityUtil.skipActivity.
     */
    private Class<?> cls;

    FileToolEnum(String name, int icon, String detail, FileEnum srcFile, String saveFlag, FileEnum desFile, boolean needSaveFolder, Class<?> cls) {
        this.name = name;
        this.icon = icon;
        this.detail = detail;
        this.srcFile = srcFile;
        this.saveFlag = saveFlag;
        this.desFile = desFile;
        this.needSaveFolder = needSaveFolder;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public FileEnum getSrcFile() {
        return srcFile;
    }

    public void setSrcFile(FileEnum srcFile) {
        this.srcFile = srcFile;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }

    public FileEnum getDesFile() {
        return desFile;
    }

    public void setDesFile(FileEnum desFile) {
        this.desFile = desFile;
    }

    public boolean isNeedSaveFolder() {
        return needSaveFolder;
    }

    public void setNeedSaveFolder(boolean needSaveFolder) {
        this.needSaveFolder = needSaveFolder;
    }

    public Class<?> getCls() {
        return cls;
    }

    /**
     * Changing cls on a constant redirects every later tap on its tile that reaches the default
     * branch of jumpTool.
     */
    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
