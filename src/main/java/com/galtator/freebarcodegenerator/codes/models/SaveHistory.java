/*
 * A mutable bean filled field by field through setters, as the tests do with the date and path
 * before passing it to SaveHistoryORM.add.
 */
package com.galtator.freebarcodegenerator.codes.models;

/**
 * A row of the "save" table: a saved code image's path and the date it was saved.
 */
public class SaveHistory {
    private int id;
    private String date;
    /**
     * The full path of the saved file; list rows show only its file name, such as "code1.jpg".
     */
    private String savepath;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSavepath() {
        return savepath;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
}
