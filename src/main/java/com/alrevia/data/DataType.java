package com.alrevia.data;

/** State of a market app on this device. */
public enum DataType {
    NONE, UNINSTALL, INSTALL, UPDATE, DOWNLOADING, PAUSE
}
