/*
 * Text supplier read through getText or delivered to a TextCallback by load.
 */
package ptt3;

public interface TextSource {

    public interface TextCallback {
        void onTextLoaded(String str);
    }

    String getText();

    void load(TextCallback textCallback);
}
