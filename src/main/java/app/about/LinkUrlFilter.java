package app.about;

import android.text.util.Linkify;

import com.norvivex.flex.features.about.AboutActivity;

import kotlin.text.StringsKt;

import java.util.regex.Matcher;

public final class LinkUrlFilter implements Linkify.TransformFilter {

    public final String link;

    public LinkUrlFilter(String link) {
        this.link = link;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        String link = this.link;
        int flags = AboutActivity.NO_FLAGS;
        if (StringsKt.startsWith(link, "http://", false) || StringsKt.startsWith(link, "https://", false)) {
            return link;
        }
        return "http://" + link;
    }
}
