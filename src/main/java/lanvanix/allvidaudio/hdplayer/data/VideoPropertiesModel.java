/*
 * Carries a video's properties as ready-to-show strings for the properties dialog, which copies
 * each one into a text view unchanged.
 */
package lanvanix.allvidaudio.hdplayer.data;

public class VideoPropertiesModel {

    /**
     * No constructor sets any field, so each stays null until set; the file name must be set
     * before the dialog is built, because its title step calls lastIndexOf on it.
     */
    private String fileName;
    private String location;
    private String size;
    private String duration;
    private String resolution;

    public void setStrlocation(String location){
        this.location = location;
    }

    public String getStrsize() {
        return size;
    }

    public void setStrfileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStrfileName() {
        return fileName;
    }

    public void setStrsize(String size) {
        this.size = size;
    }

    public String getStrduration() {
        return duration;
    }

    public String getStrlocation() {
        return location;
    }

    public void setStrduration(String duration) {
        this.duration = duration;
    }

    public String getStrresolution() {
        return resolution;
    }

    public void setStrresolution(String resolution) {
        this.resolution = resolution;
    }
}
