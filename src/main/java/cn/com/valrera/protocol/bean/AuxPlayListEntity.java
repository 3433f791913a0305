package cn.com.valrera.protocol.bean;

import java.util.ArrayList;

/**
 * One play list (folder) of a host, from the container answer (0x1B). Its songs come in
 * contentsPageCount packs numbered from 1; nextPackge is the pack still to be fetched.
 */
public class AuxPlayListEntity {
    private int contentsID;
    private String contentsName;
    private int contentsPageCount;
    private int nextPackge = 1;
    private ArrayList<AuxSongEntity> musicEntities = new ArrayList<>();

    public AuxPlayListEntity(int contentsID, String contentsName, int contentsPageCount) {
        this.contentsID = contentsID;
        this.contentsName = contentsName;
        this.contentsPageCount = contentsPageCount;
    }

    public int getContentsID() {
        return contentsID;
    }

    public String getContentsName() {
        return contentsName;
    }

    public int getContentsPageCount() {
        return contentsPageCount;
    }

    public int getNextPackge() {
        return nextPackge;
    }

    public void setNextPackge(int nextPackge) {
        this.nextPackge = nextPackge;
    }

    public ArrayList<AuxSongEntity> getMusicEntities() {
        return musicEntities;
    }

    @Override
    public String toString() {
        return "AuxPlayListEntity{contentsID=" + contentsID + ", contentsName='" + contentsName
                + "', contentsPageCount=" + contentsPageCount + ", nextPackge=" + nextPackge
                + ", musicEntities=" + musicEntities + '}';
    }
}
