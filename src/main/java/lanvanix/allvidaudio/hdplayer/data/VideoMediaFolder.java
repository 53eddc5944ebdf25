/*
 * Holds one folder's display name, path, media file count and total size and duration, each stored
 * exactly as its setter receives it.
 */
package lanvanix.allvidaudio.hdplayer.data;

public class VideoMediaFolder {

    private String displayName;
    private int numberOfMediaFiles;
    private String path;
    private long mediaSize;
    private int mediaDuration;

    public VideoMediaFolder() {
        this.setDisplayName("");
        // The count starts at 1, not 0, so a newly built folder already reports one media file
        // before any setter runs.
        this.setNumberOfMediaFiles(1);
        this.setPath("");
        this.setMediaSize(0);
        this.setMediaDuration(0);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getNumberOfMediaFiles() {
        return this.numberOfMediaFiles;
    }

    public void setMediaSize(long size) {
        this.mediaSize = size;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    /**
     * Replaces the count outright rather than adding to it, so a caller counting files must read
     * the count, add to it and set it back.
     */
    public void setNumberOfMediaFiles(int number) {
        this.numberOfMediaFiles = number;
    }
}
