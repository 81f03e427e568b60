/*
 * Lists every client build variant with its key, vendor name and short code, and builds two lookup
 * tables from them when the class loads. Keys are all distinct, so variantsByKey reaches every
 * variant; short codes repeat across variants, so vendorByCode keeps, for each code, only the
 * vendor of the last entry in declaration order.
 */
package com.norvivex.flex

/**
 * Most short codes belong to one vendor, but "PT" is shared by vendors "PTT100ptt" and "PTT100",
 * and several different keys share vendor NORVIVEX with code "TA".
 */
enum class ClientVariant(val key: String, val vendor: String, val shortCode: String) {
    AINA("aina", "NORVIVEX", "TA"),
    AINA_PTT("ainaPTT", "NORVIVEX", "TA"),

    AICOX("aicox", "AICOX", "AX"),
    AICOX_PTT("aicoxPTT", "AICOX", "AX"),

    AIRSYS("airsys", "AIRSYS", "AS"),
    AIRSYS_GOOGLE_PLAY("airsysGooglePlay", "AIRSYS", "AS"),
    AIRSYS_PTT("airsysPTT", "AIRSYS", "AS"),
    AIRSYS_SONIM("airsysSonim", "AIRSYS", "AS"),
    AIRSYS_SONIM_PTT("airsysSonimPTT", "AIRSYS", "AS"),

    AFFINI("affini", "AFFINI", "AF"),
    AFFINI_GOOGLE_PLAY("affiniGooglePlay", "AFFINI", "AF"),
    AFFINI_PTT("affiniPTT", "AFFINI", "AF"),

    ALCON("alcon", "ALCON", "AL"),
    ALCON_GOOGLE_PLAY("alconGooglePlay", "ALCON", "AN"),
    ALCON_PTT("alconPTT", "ALCON", "AL"),

    BASF("basf", "NORVIVEX", "TA"),
    BASF_PTT("basfPTT", "NORVIVEX", "TA"),

    DOW("dow", "NORVIVEX", "TA"),
    DOW_PTT("dowPTT", "NORVIVEX", "TA"),

    ENTEL("entel", "ENTEL", "EL"),
    ENTEL_PTT("entelPTT", "ENTEL", "EL"),

    NEVA("neva", "NEVA", "NE"),
    NEVA_PTT("nevaPTT", "NEVA", "NE"),

    INSTAVOX("instavox", "INSTAVOX", "IX"),
    INSTAVOX_PTT("instavoxPTT", "INSTAVOX", "IX"),

    LYONDELLBASELL("lyondellbasell", "NORVIVEX", "TA"),
    LYONDELLBASELL_PTT("lyondellbasellPTT", "NORVIVEX", "TA"),

    NETIX("netix", "NETIX", "NX"),
    NETIX_PTT("netixPTT", "NETIX", "NX"),

    RENITA("renita", "RENITA", "RE"),
    RENITA_GOOGLE_PLAY("renitaGooglePlay", "RENITA", "RE"),
    RENITA_PTT("renitaPTT", "RENITA", "RE"),

    NORVIVEX("norvivex", "NORVIVEX", "TA"),
    NORVIVEX_14("norvivex14", "NORVIVEX", "TA"),
    NORVIVEX_16("norvivex16", "NORVIVEX", "TA"),
    NORVIVEX_GOOGLE_PLAY("norvivexGooglePlay", "NORVIVEX", "TA"),
    NORVIVEX_LOCAL("norvivexLocal", "TASSTALOCAL", "TL"),
    NORVIVEX_LOCAL_PTT("norvivexLocalPTT", "TASSTALOCAL", "TL"),
    NORVIVEX_PTT("norvivexPTT", "NORVIVEX", "TA"),
    NORVIVEX_SONIM("norvivexSonim", "NORVIVEX", "TA"),
    NORVIVEX_SONIM_PTT("norvivexSonimPTT", "NORVIVEX", "TA"),

    PRIOCOM("priocom", "PRIOCOM", "PM"),
    PRIOCOM_PTT("priocomPTT", "PRIOCOM", "PM"),
    PRIOCOM_GOOGLE_PLAY("priocomGooglePlay", "PRIOCOM", "PM"),
    PRIOCOM_SONIM("priocomSonim", "PRIOCOM", "PM"),
    PRIOCOM_SONIM_PTT("priocomSonimPTT", "PRIOCOM", "PM"),

    PROGILITY("progility", "PROGILITY", "PY"),
    PROGILITY_GOOGLE_PLAY("progilityGooglePlay", "PROGILITY", "PY"),
    PROGILITY_PTT("progilityPTT", "PROGILITY", "PY"),
    PROGILITY_SONIM("progilitySonim", "PROGILITY", "PY"),
    PROGILITY_SONIM_PTT("progilitySonimPTT", "PROGILITY", "PY"),

    /**
     * Declaration order here decides vendorByCode["PT"]: PTT100_SONIM is the last PT entry, so the
     * lookup yields "PTT100", not "PTT100ptt"; reordering these lines changes that result.
     */
    PTT100_PTT("ptt100PTT", "PTT100ptt", "PT"),
    PTT100_PTT_GOOGLE_PLAY("ptt100GooglePlay", "PTT100ptt", "PT"),
    PTT100_PTT_SONIM("ptt100SonimPTT", "PTT100ptt", "PT"),
    PTT100("ptt100", "PTT100", "PT"),
    PTT100_SONIM("ptt100Sonim", "PTT100", "PT"),

    VERTEL("vertel", "VERTEL", "VRL"),
    VERTEL_PTT("vertelPTT", "VERTEL", "VRL"),

    VITAL("vital", "VITAL", "VL"),
    VITAL_PTT("vitalPTT", "VITAL", "VL"),
    ;

    companion object {
        /**
         * Maps key to variant; a new variant reusing an existing key would replace the earlier one
         * in this map.
         */
        val variantsByKey = values().associateBy(ClientVariant::key)
        /**
         * A mutable map from short code to vendor built by associateByTo, where a later entry with
         * the same code overwrites an earlier one; every "TA" entry has vendor NORVIVEX, so that
         * code yields "NORVIVEX".
         */
        val vendorByCode = values().associateByTo(
                mutableMapOf<String, String>(),
                ClientVariant::shortCode,
                ClientVariant::vendor
        )
    }
}
