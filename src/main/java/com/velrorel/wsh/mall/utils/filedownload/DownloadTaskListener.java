/*
 * Callbacks for a download's start, progress, completion with its task, and integer error.
 */
package com.velrorel.wsh.mall.utils.filedownload;

public interface DownloadTaskListener {

    void preDownload();

    void updateProcess(DownloadTask task);

    void finishDownload(DownloadTask task);

    void errorDownload(int error);

}
