package com.googletranslationer.db.utils;

import android.content.Context;
import android.text.TextUtils;

import app.utils.LanguageUtils;

public class TransUtils {

    /** The language to translate into: the current one, or fallback when that is empty. */
    public static String getDstLang(Context ctx, String fallback) {
        String lang = LanguageUtils.getLanguage(ctx);
        return TextUtils.isEmpty(lang) ? fallback : lang;
    }
}
