package app.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtils {

    /** The current language, e.g. "en"; Chinese with its country, e.g. "zh-CN" or "zh-TW". */
    public static String getLanguage(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
        String lang = locale.getLanguage();
        if ("zh".equals(lang) && !locale.getCountry().isEmpty()) {
            return lang + "-" + locale.getCountry();
        }
        return lang;
    }
}
