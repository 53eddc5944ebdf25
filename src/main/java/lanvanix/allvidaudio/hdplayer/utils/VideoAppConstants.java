/*
 * Declares two shared string keys so senders and readers of the same values agree on spelling.
 */
package lanvanix.allvidaudio.hdplayer.utils;

public class VideoAppConstants {

    public static final String INTENT_FOLDER_ITEMS = "FOLDER_ITEMS";
    public static final String INTENT_ITEM_POSITION = "ITEM_POSITION";

}
