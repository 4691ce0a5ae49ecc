package com.googletranslationer.db.datas;

/** One stored translation of a text into a language; the importer only names its type. */
public class TranslationEntry {
}
