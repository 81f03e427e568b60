/*
 * Builds an about screen whose label text, link handling and logo vary by client variant. onCreate
 * inflates the view binding, sets variant-specific labels, adds links with Linkify and then swaps
 * each link span for one drawn without an underline. onResume refreshes the injected config and
 * sets the application label for the variants that onCreate left alone. Both methods share the
 * binding, which onCreate must set first.
 */
package com.norvivex.flex.features.about

import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.view.Window
import app.callbacks2.BaseFlexActivity
import app.callbacks2.DispatchingClickListener
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ClientVariant
import com.norvivex.flex.legacy.databinding.ActivityAboutBinding
import com.norvivex.flex.ptt100.R
import app.about.LinkUrlFilter
import org.koin.core.component.inject
import properties.PropertyFactory
import app.listing.enableLinks
import app.wire.WireUtils
import java.util.regex.Pattern

class AboutActivity : BaseFlexActivity() {
    /**
     * Resolved lazily through Koin on first access, which happens in onResume.
     */
    private val appConfig: AppConfig2 by inject()
    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ActivityAboutBinding.inflate(getLayoutInflater()).also {
            binding = it
            setContentView(it.getRoot())
        }

        if (WireUtils.endsWithPtt100(ClientVariant.ENTEL) ||
            WireUtils.endsWithPtt100(ClientVariant.BASF) ||
            WireUtils.endsWithPtt100(ClientVariant.LYONDELLBASELL) ||
            WireUtils.endsWithPtt100(ClientVariant.DOW)) {
            binding.labelApplication.setText(
                resources.getString(
                    R.string.short_name_application,
                    PropertyFactory.formatVersion(getString(R.string.app_version_name))
                )
            )
            binding.labelApplication.visibility = View.VISIBLE
            binding.labelPowered.visibility = View.VISIBLE
        }

        // The label is hidden but keeps its layout space. Because this runs after the block above,
        // it wins if both checks match.
        if (WireUtils.endsWithPtt100(ClientVariant.PROGILITY)) {
            binding.labelPowered.visibility = View.INVISIBLE
        }

        binding.rootLayout.setOnClickListener(DispatchingClickListener(this, 2))

        if (WireUtils.endsWithPtt100(ClientVariant.AFFINI)) {
            // Only email addresses become links here, not web URLs.
            Linkify.addLinks(
                binding.aboutSite,
                Linkify.EMAIL_ADDRESSES
            )
        } else if (WireUtils.endsWithPtt100(ClientVariant.PROGILITY)) {
            // The site text itself is compiled as a regex, so any metacharacters in it, such as a
            // dot, match loosely rather than literally.
            val compile = Pattern.compile(
                getString(R.string.company_site)
            )
            val filter = LinkUrlFilter(
                getString(R.string.company_site_link)
            )
            // There is no scheme prefix and no match filter, so the filter alone shapes the URL
            // built from each match.
            Linkify.addLinks(binding.aboutSite, compile, null, null, filter)
        } else {
            Linkify.addLinks(
                binding.aboutSite,
                Linkify.WEB_URLS
            )
        }

        if (WireUtils.isGooglePlay()) {
            val privacyPolicy = binding.privacyPolicy
            if (privacyPolicy != null) {
                privacyPolicy.enableLinks()
                var textLink = getString(R.string.privacy_policy)
                val filter = LinkUrlFilter(
                    resources.getString(R.string.app_privacy_policy_url)
                )
                // The privacy policy text is linked the same way as the site text, with its own
                // text as the pattern.
                Linkify.addLinks(privacyPolicy, Pattern.compile(textLink), null, null, filter)
            }
        }

        // Copying the text into a SpannableString lets the spans added by Linkify be replaced.
        val linkableText = binding.aboutSite.text
        val linkableText2 = SpannableString(linkableText)
        val spans = linkableText2.getSpans(
            0,
            linkableText2.length,
            URLSpan::class.java
        )
        // Each URLSpan is swapped at the same range with its URL kept. For example, a span over
        // characters 0 to 15 is removed and re-added over 0 to 15.
        for (span in spans) {
            val start = linkableText2.getSpanStart(span)
            val end = linkableText2.getSpanEnd(span)
            linkableText2.removeSpan(span)
            linkableText2.setSpan(
                NoUnderlineUrlSpan(span.url),
                start,
                end,
                NO_FLAGS
            )
        }
        binding.aboutSite.text = linkableText2
        // Without LinkLinkMovementMethod the spans are drawn but taps on them do nothing.
        binding.aboutSite.movementMethod = LinkMovementMethod.getInstance()

        if (WireUtils.endsWithPtt100(ClientVariant.AINA)){
            val image = binding.aboutCompanyLogo
            image.setImageResource(R.drawable.company_logo_aina_white)
        }
        if (WireUtils.endsWithPtt100(ClientVariant.ALCON)){
            val image = binding.aboutCompanyLogo
            image.setImageResource(R.drawable.company_logo_alcon)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, not only after onCreate.
        appConfig.refresh()
        // onResume runs after onCreate and on every return, so the variants given a versioned
        // label in onCreate are skipped here.
        if (!(WireUtils.endsWithPtt100(ClientVariant.ENTEL) ||
            WireUtils.endsWithPtt100(ClientVariant.BASF) ||
            WireUtils.endsWithPtt100(ClientVariant.LYONDELLBASELL) ||
            WireUtils.endsWithPtt100(ClientVariant.DOW))) {
            binding.labelApplication.text = resources.getString(R.string.company_application_smart)
        }

        // The build flavor is matched against variant names that keep the label's own case
        if ("ptt100".contains("priocom", true) ||
            "ptt100".contains("alcon", true) ||
            "ptt100".contains("neva", true)) {
            binding.labelApplication.isAllCaps = false
        }
    }

    private inner class NoUnderlineUrlSpan(url: String) : URLSpan(url) {

        override fun updateDrawState(ds: TextPaint) {
            // The base URLSpan style is applied first, and then only the underline is turned off.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    companion object {

        /**
         * Passed as the span flags, so no inclusive or exclusive flag bits are set.
         */
        private const val NO_FLAGS = 0
    }
}
