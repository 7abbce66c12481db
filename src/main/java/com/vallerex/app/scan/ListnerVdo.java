package com.vallerex.app.scan;

/**
 * Called by PregressV with the path of the copied video, or null when the copy failed.
 */
public interface ListnerVdo {
    void callClick(String path);
}
