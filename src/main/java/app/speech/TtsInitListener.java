/*
 * Finishes TtsManager setup once the Android TextToSpeech engine reports its init result. On
 * success it takes the locale of the engine's current voice, or English when there is no engine or
 * no readable voice. It stores that locale on the manager and applies it to the engine. If the
 * engine accepts the locale, the manager is enabled and its four spoken phrases are loaded from
 * app resources in the matching language. The manager's tts field must already hold the engine
 * when onInit runs, otherwise no language is set.
 */
package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import logging.Logger2;
import unnamed.TextFormatters;
import com.norvivex.flex.ptt100.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Each onInit call writes only into this shared manager: locale and phrases on success, and status
 * when init succeeds with a language or fails outright.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsManager owner;

    public TtsInitListener(TtsManager ttsManager) {
        this.owner = ttsManager;
    }

    @Override
    public final void onInit(int initStatus) {
        // Starts true and is cleared when there is no engine or the engine rejects the locale;
        // only a true value sets status to 0 at the end.
        boolean languageSet = true;
        // 0 is TextToSpeech.SUCCESS; any other result, for example ERROR (-1), goes to the final
        // else branch, which sets status 1.
        if (initStatus == 0) {
            TextToSpeech tts = this.owner.tts;
            Locale locale;
            // With no engine there is no voice to read, so English is used.
            if (tts == null) {
                locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            } else {
                // A null voice or a null locale makes this block throw, and the catch falls back
                // to English instead of failing init.
                try {
                    locale = tts.getVoice().getLocale();
                    Intrinsics.checkNotNullExpressionValue(locale, "textToSpeech!!.voice.locale");
                    Logger2.info(new LogApiVoice(this.owner));
                } catch (Exception e) {
                    Logger2.warn(new LogLanguageFailure(e));
                    locale = Locale.ENGLISH;
                    Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                }
            }
            // Saved on the manager before setLanguage, even if the engine later rejects it, and
            // read back below to choose the phrases.
            this.owner.locale = locale;
            TextToSpeech currentTts = this.owner.tts;
            if (currentTts != null) {
                // Results of 0 or above, such as LANG_AVAILABLE (0), mean the engine can speak
                // this locale.
                int language = currentTts.setLanguage(locale);
                // -2: language not supported, -1: language data missing
                if (language != -2 && language != -1) {
                    TtsManager ttsManager = this.owner;
                    // Enabled as soon as the language is accepted, before the phrase resources are
                    // loaded.
                    ttsManager.enabled = true;
                    Locale locale2 = ttsManager.locale;
                    Intrinsics.checkNotNull(locale2);
                    String language2 = locale2.getLanguage();
                    Intrinsics.checkNotNullExpressionValue(language2, "locale!!.language");
                    // Only the first two letters of the language code are compared, so a locale
                    // such as fr_CA yields "fr" and takes the French branch.
                    String substring = language2.substring(0, 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    // Locale.FRENCH is used only for its language code, which is cut to two
                    // letters in the same way.
                    String language3 = Locale.FRENCH.getLanguage();
                    Intrinsics.checkNotNullExpressionValue(language3, "FRENCH.language");
                    String substring2 = language3.substring(0, 2);
                    Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    // French, German, Russian, Italian, Spanish, Portuguese, Persian, Greek and
                    // Hebrew each get their own phrase set; any other language falls through to
                    // the English resources at the end of the chain.
                    if (Intrinsics.areEqual(substring, substring2)) {
                        Logger2.info(LogFrenchPhrases.INSTANCE);
                        // Each branch fills the same four manager fields. groupPrefix, userPrefix
                        // and noneSelectedText come through TextFormatters.getStringResource,
                        // while channelPrefix is read directly from the Context after a null
                        // check.
                        ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseFR);
                        ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseFR);
                        ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseFR);
                        Context context = ttsManager.context;
                        Intrinsics.checkNotNull(context);
                        ttsManager.channelPrefix = context.getString(R.string.chnnel_fr);
                    } else {
                        String language4 = Locale.GERMAN.getLanguage();
                        Intrinsics.checkNotNullExpressionValue(language4, "GERMAN.language");
                        substring2 = language4.substring(0, 2);
                        Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        if (Intrinsics.areEqual(substring, substring2)) {
                            Logger2.info(LogGermanPhrases.INSTANCE);
                            ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseGE);
                            ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseGE);
                            ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseGE);
                            Context context = ttsManager.context;
                            Intrinsics.checkNotNull(context);
                            ttsManager.channelPrefix = context.getString(R.string.chnnel_ge);
                        } else if (Intrinsics.areEqual(substring, "ru")) {
                            Logger2.info(LogRussianPhrases.INSTANCE);
                            ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseRU);
                            ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseRU);
                            ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseRU);
                            Context context = ttsManager.context;
                            Intrinsics.checkNotNull(context);
                            ttsManager.channelPrefix = context.getString(R.string.channel_ru);
                        } else {
                            String language5 = Locale.ITALIAN.getLanguage();
                            Intrinsics.checkNotNullExpressionValue(language5, "ITALIAN.language");
                            substring2 = language5.substring(0, 2);
                            Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                            if (Intrinsics.areEqual(substring, substring2)) {
                                Logger2.info(LogItalianPhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseIT);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseIT);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseIT);
                                Context context = ttsManager.context;
                                Intrinsics.checkNotNull(context);
                                ttsManager.channelPrefix = context.getString(R.string.channel_it);
                            } else if (Intrinsics.areEqual(substring, "es")) {
                                Logger2.info(LogSpanishPhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseES);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseES);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseES);
                                Context context = ttsManager.context;
                                Intrinsics.checkNotNull(context);
                                ttsManager.channelPrefix = context.getString(R.string.chnnel_es);
                            } else if (Intrinsics.areEqual(substring, "pt")) {
                                Logger2.info(LogPortuguesePhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhrasePT);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhrasePT);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhrasePT);
                                Context context = ttsManager.context;
                                Intrinsics.checkNotNull(context);
                                ttsManager.channelPrefix = context.getString(R.string.channel_pt);
                            } else if (Intrinsics.areEqual(substring, "fa")) {
                                Logger2.info(LogPersianPhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseFA);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseFA);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseFA);
                                // Unlike every other branch, Persian reads no channel resource and
                                // sets an empty channel prefix, so it needs no Context check.
                                ttsManager.channelPrefix = "";
                            } else if (Intrinsics.areEqual(substring, "el")) {
                                Logger2.info(LogGreekPhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseEL);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseEL);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseEL);
                                Context context = ttsManager.context;
                                Intrinsics.checkNotNull(context);
                                ttsManager.channelPrefix = context.getString(R.string.channel_el);
                            } else if (Intrinsics.areEqual(substring, "he") || Intrinsics.areEqual(substring, "iw")) {
                                Logger2.info(LogHebrewPhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseHE);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseHE);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseHE);
                                Context context = ttsManager.context;
                                Intrinsics.checkNotNull(context);
                                ttsManager.channelPrefix = context.getString(R.string.channel_he);
                            } else {
                                // Fallback for every language not matched above, including English
                                // itself.
                                Logger2.info(LogDefaultPhrases.INSTANCE);
                                ttsManager.groupPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.joinChannelPhraseEN);
                                ttsManager.userPrefix = TextFormatters.getStringResource(ttsManager.context, R.string.userPhraseEN);
                                ttsManager.noneSelectedText = TextFormatters.getStringResource(ttsManager.context, R.string.noneSelectedPhraseEN);
                                Context context = ttsManager.context;
                                Intrinsics.checkNotNull(context);
                                ttsManager.channelPrefix = context.getString(R.string.channel_en);
                            }
                        }
                    }
                    // Logged after whichever phrase branch ran, once the engine has accepted the
                    // locale.
                    Logger2.info(LogTtsEnabled.INSTANCE);
                } else {
                    // The locale was rejected: enabled is not changed and the phrase fields are
                    // left as they were.
                    Logger2.info(LogLanguageUnsupported.INSTANCE);
                    languageSet = false;
                }
            } else {
                // No engine instance is available to take a language, so init is treated as having
                // no language.
                languageSet = false;
            }
            // When init succeeded but no language was set, status is left unchanged and only a
            // warning is logged.
            if (languageSet) {
                this.owner.status = 0;
            } else {
                Logger2.warn(LogOnInitNoLanguage.INSTANCE);
            }
        } else {
            // Engine init failed: status becomes 1, and locale, enabled and the phrases are left
            // untouched.
            this.owner.status = 1;
            Logger2.warn(LogInitFailed.INSTANCE);
        }
    }
}
