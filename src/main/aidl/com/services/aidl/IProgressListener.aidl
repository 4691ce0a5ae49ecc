package com.services.aidl;

/** Download progress and status callbacks from H3Service. */
interface IProgressListener {
    void onProgress(String pkg, int progress);
    void onStatus(String pkg, boolean success, String reason);
    void onDataTypeChange(String typeName);
    void onUpdateTaskNum(int num);
    void onUpdateCurTask(String pkg);
}
