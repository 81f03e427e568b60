package app.about;

import android.text.util.Linkify;

import com.norvivex.flex.features.about.AboutActivity;

import app.kotlin.text.StringUtils;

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
        if (StringUtils.startsWith(link, "http://", false) || StringUtils.startsWith(link, "https://", false)) {
            return link;
        }
        return "http://" + link;
    }
}
