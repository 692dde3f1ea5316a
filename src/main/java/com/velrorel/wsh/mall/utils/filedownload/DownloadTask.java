package com.velrorel.wsh.mall.utils.filedownload;

/**
 * 下载任务（DownloadTaskListener 回调的参数）
 */
public class DownloadTask {
}
