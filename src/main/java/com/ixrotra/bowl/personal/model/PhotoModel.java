package com.ixrotra.bowl.personal.model;

/**
 * One tile of the report photo grid: a local file path, or the "add" tile when add is true.
 */
public class PhotoModel {
    private boolean add;
    private String path;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
