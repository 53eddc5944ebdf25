/*
 * Plain holder for one listed app's name, icon and package name, read and written only through
 * getters and setters; each field stays null until its setter runs.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

/**
 * One app of the "more apps" grid, as the server lists it.
 */
public class PlayVidModel {

    private String appName;
    private String appIcon;
    private String appPackageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
