package com.googletranslationer.db.datas;

/** One stored translation of a text into a language. */
public class TranslationEntry {
    public String text;
    public String lang;
    public String translation;
}
