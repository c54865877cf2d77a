package com.platform.models;

public class InfoDbModel {
    private int id;
    private int infoId;
    private String info;

    public InfoDbModel(int id, int infoId, String info) {
        this.id = id;
        this.infoId = infoId;
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public int getInfoId() {
        return infoId;
    }

    public String getInfo() {
        return info;
    }
}
