/*
 * Lists the file kinds the tools read and write, each with a display name, a drawable id and one
 * or more extensions. PNG, for example, covers png, jpg and jpeg.
 */
package com.syvolin.xypdftool.PDFTool;

import com.syvolin.xypdftool.R;

public enum FileEnum {
    PDF("PDF", R.drawable.file_pdf,"pdf"),
    PNG("图片", R.drawable.file_png,"png","jpg","jpeg"),
    Word("Word", R.drawable.file_word,"doc","docx"),
    Html("Html", R.drawable.file_html,"html"),
    PPT("PPT", R.drawable.file_ppt,"ppt","pptx"),
    Gif("Gif", R.drawable.file_gif,"gif"),
    Excel("Excel", R.drawable.file_excel,"xls","xlsx"),
    Txt("Txt", R.drawable.file_txt,"txt"),
    CSV("CSV", R.drawable.file_csv,"csv"),
    XML("XML", R.drawable.file_xml,"xml");

    /**
     * Extensions arrive as varargs, so a kind can list any number of them.
     */
    FileEnum(String name, int img, String... ends) {
        this.name = name;
        this.img = img;
        this.ends = ends;
    }

    private String name;
    private int img;
    private String[] ends;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String[] getEnds() {
        return ends;
    }

    /**
     * Each constant is a single shared instance, so these setters change it for the whole process.
     */
    public void setEnds(String[] ends) {
        this.ends = ends;
    }
}
