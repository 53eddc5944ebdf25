/*
 * Holds the metadata of one video in plain fields reached through getters and setters. The three
 * constructors differ in what they fill. The no-argument one sets every string to empty except the
 * music info. The path one sets a path, duration and resume position. The five-argument one takes
 * id, name, path, size and duration and starts the resume position at 0. Any field a constructor
 * does not touch keeps its Java default: null for objects and 0 for numbers.
 */
package lanvanix.allvidaudio.hdplayer.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Plain holder for one video's metadata. Setters do no checks, so a field is null or negative
 * whenever a caller sets it that way.
 */
public class VideoMediaFile implements Serializable {

    private int id;
    private long size;
    private int duration;
    private int resumePosition;
    private String fileName;
    private String path;
    private String folderPath;
    private String folderName;
    private String artist;
    private String album;
    // A Bitmap is not Serializable; the thumbnail is left out when a list is passed between screens.
    private transient Bitmap thumbnailBitmap;
    private String musicInfo;

    /**
     * Numbers start at 0 and strings at the empty string, so callers can use the string getters
     * without a null check; the thumbnail and music info are the exceptions and start null.
     */
    public VideoMediaFile(){
        setId(0);
        setStrfileName("");
        setStrpath("");
        setStrfolderPath("");
        setStrfolderName("");
        setStrartist("");
        setStralbum("");
        setLongsize(0);
        setDuration(0);
        setResumePosition(0);
        setThumbnailBitmap(null);
        setStrmusicInfoString(null);
    }

    /**
     * Leaves the thumbnail and music info unset, so both read null, while every other string is
     * empty and id and size are 0.
     */
    public VideoMediaFile(String path, int duration, int resumePosition){
        setId(0);
        setStrfileName("");
        setStrfolderPath("");
        setStrfolderName("");
        setStrartist("");
        setStralbum("");
        setLongsize(0);
        setStrpath(path);
        setResumePosition(resumePosition);
        setDuration(duration);
    }

    /**
     * Folder, artist and album start empty and stay so unless their setters are called later.
     */
    public VideoMediaFile(int id, String fileName, String path, long size, int duration){
        this.setStrfolderPath("");
        this.setStrfolderName("");
        this.setStrartist("");
        this.setStralbum("");
        this.setThumbnailBitmap(null);
        this.setStrmusicInfoString(null);

        this.setId(id);
        this.setStrfileName(fileName);
        this.setStrpath(path);
        this.setLongsize(size);
        this.setDuration(duration);
        this.setResumePosition(0);
    }

    public int getDuration(){
        return duration;
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    public String getStrpath(){
        return path;
    }

    public void setStrpath(String path){
        this.path = path;
    }

    public int getResumePosition(){
        return resumePosition;
    }

    public void setResumePosition(int resumePosition){
        this.resumePosition = resumePosition;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public String getStrfileName(){
        return this.fileName;
    }

    public void setStrfileName(String fileName){
        this.fileName = fileName;
    }

    public long getLongsize(){
        return this.size;
    }

    public void setLongsize(long size){
        this.size = size;
    }


    public String getStralbum() {
        return album;
    }

    public void setStralbum(String album) {
        this.album = album;
    }

    public String getStrfolderPath() {
        return folderPath;
    }

    public void setStrfolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getStrfolderName() {
        return folderName;
    }

    public void setStrfolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Returns null for an object read back from serialized form, because the field is transient
     * and is not restored.
     */
    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public String getStrartist() {
        return artist;
    }

    public void setStrartist(String artist) {
        this.artist = artist;
    }

    public String getStrmusicInfoString() {
        return musicInfo;
    }

    public void setStrmusicInfoString(String musicInfo) {
        this.musicInfo = musicInfo;
    }
}
