package app.listener;

import com.alrevia.data.serapp.SerApp;

/** Receives the result of AppSdk.scanApp: the stored app with its current status, or null. */
public interface OnSingleAppListener {
    void onScanApp(SerApp serApp);
}
