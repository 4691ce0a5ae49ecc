package com.services.aidl;

import com.services.aidl.IProgressListener;

/** H3Service's download queue. */
interface IAppService {
    void registerProgressListener(IProgressListener l);
    void unregisterProgressListener(IProgressListener l);
    void getTaskStatus(String pkg);
    void load(String pkg, String url);
}
