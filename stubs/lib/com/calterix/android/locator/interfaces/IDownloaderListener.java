// Stand-in for the Calterix locator SDK's IDownloaderListener (vendor SDK, not served by any registry).
package com.calterix.android.locator.interfaces;

public interface IDownloaderListener {
    void onDownloadedBytesChanged(int nrBytes);

    void onExtractedChanged(int extractedFiles, int nrTotalFiles);
}
