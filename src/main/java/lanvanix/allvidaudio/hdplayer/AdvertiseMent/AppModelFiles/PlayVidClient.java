package lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles;

public class PlayVidClient {

    /**
     * Base address of the ad and app-list server that PlayVidService's paths are relative to. It
     * points at this machine; a run can point it elsewhere before the calls are made.
     */
    public static String BASE_URL = "http://localhost:8080/";
}
