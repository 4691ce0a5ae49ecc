package query;

/** A query for entries of type T about one text in one language. */
public class EntryQuery<T> {
    public final String text;
    public final String lang;

    public EntryQuery(String text, String lang) {
        this.text = text;
        this.lang = lang;
    }
}
