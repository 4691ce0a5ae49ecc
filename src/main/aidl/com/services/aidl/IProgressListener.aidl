package com.services.aidl;

/** Download progress and status callbacks from H3Service. */
interface IProgressListener {
    void onProgress(String pkg, int progress);
    void onStatus(String key, boolean flag, String reason);
    void onDataTypeChange(String s);
    void onUpdateTaskNum(int i);
    void onUpdateCurTask(String s);
}
