package com.vallerex.app.scan;

/**
 * Called by SaveVideoTask with the path of the copied video, or null when the copy failed.
 */
public interface VideoSaveListener {
    void onVideoSaved(String path);
}
