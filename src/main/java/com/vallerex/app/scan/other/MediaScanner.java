/*
 * Asks the platform media scanner to index one file. The constructor connects,
 * onMediaScannerConnected scans the file once the service is bound, and onScanCompleted
 * disconnects, so creating an instance is the whole call.
 */
package com.vallerex.app.scan.other;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection scannerConnection;
    private File mFile;

    public MediaScanner(Context context, File file) {
        mFile = file;
        this.scannerConnection = new MediaScannerConnection(context, this);
        this.scannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        this.scannerConnection.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        this.scannerConnection.disconnect();
    }
}
