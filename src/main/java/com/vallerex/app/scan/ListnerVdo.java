package com.vallerex.app.scan;

/**
 * Called by PregressV with the path of the copied video.
 */
public interface ListnerVdo {
    void callClick(String path);
}
