/*
 * One shared instance hands out a new query object per call, carrying only the given text and
 * target language.
 */
package com.googletranslationer.db.cls;

import com.googletranslationer.db.datas.TranslationEntry;

import query.EntryQuery;

/** Hands out translation queries. */
public class TranslationDBMgr {
    private static final TranslationDBMgr INS = new TranslationDBMgr();

    public static TranslationDBMgr Ins() {
        return INS;
    }

    public EntryQuery<TranslationEntry> getTranslationEntryQuery(String text, String lang) {
        return new EntryQuery<TranslationEntry>(text, lang);
    }
}
