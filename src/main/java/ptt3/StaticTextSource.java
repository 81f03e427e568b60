/*
 * A TextSource whose text is fixed at construction, so load has nothing to fetch and never calls
 * its callback.
 */
package ptt3;

public final class StaticTextSource implements TextSource {
    public final String text;

    public StaticTextSource(String str) {
        this.text = str;
    }

    @Override // ptt3.TextSource
    public final void load(TextCallback textCallback) {
    }

    @Override // ptt3.TextSource
    public final String getText() {
        return this.text;
    }
}
