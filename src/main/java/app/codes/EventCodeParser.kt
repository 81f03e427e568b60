/*
 * Turns a four-character event code into an integer category. parseCode rejects null or wrongly
 * sized input first, then matches the string against the string constants and returns the paired
 * integer constant; anything unmatched yields EmDefault.
 */
package app.codes

class EventCodeParser {

    fun parseCode(code : String?) : Int {
        // A null code makes code?.length null, which also differs from 4, so null, "", "EMM" and
        // "EMMDX" all return EmDefault (1) without reaching the match.
        return if (code?.length != 4) {
            EmDefault
        } else when(code) {
            EmEmergency -> Emergency
            EmMedical -> Medical
            EmSpecialServices -> SpecialServices
            EmMisc -> Misc
            EmIndicative -> Indicative
            EmPrivate -> Private
            EmNews -> News
            EmAnnouncement -> Announcement
            EmWarning -> Warning
            EmOriginal -> Original
            EmCall -> Call
            MediaImageEvent -> MediaImage
            MsTextEvent -> MsText
            PtBackgroundMoreThanSecond -> Pain
            PtBackgroundBelowSecond -> Pout
            ConNoReply -> Disconnection
            ZnNoValidAckReceivedMinTime -> Retry
            // "DFLT" has its own branch, but it gives the same result as any unknown code.
            DefaultEvent -> EmDefault
            else -> EmDefault
        }
    }

    companion object {
        /**
         * The eighteen category values are distinct and together cover 1 through 18, so each
         * result maps back to one category.
         */
        const val EmDefault = 1
        const val Emergency = 2
        const val Call = 11
        const val SpecialServices = 4
        const val Medical = 5
        const val Misc = 18
        const val Indicative = 8
        const val Private = 7
        const val News = 6
        const val Announcement = 10
        const val Warning = 9
        const val Original = 17
        const val MsText = 12
        const val Pain = 13
        const val Pout = 14
        const val Disconnection = 15
        const val Retry = 16
        const val MediaImage = 3

        const val EmPrivate = "EMPC"
        const val EmCall = "EMCL"
        const val EmEmergency = "EMEM"
        const val EmNews = "EMNM"
        const val EmAnnouncement = "EMBA"
        const val EmWarning = "EMBW"
        const val EmIndicative = "EMIM"
        const val EmOriginal = "EMYA"
        const val EmMedical = "EMMD"
        const val EmMisc = "EMFL"
        const val EmSpecialServices = "EMSS"
        const val DefaultEvent = "DFLT"
        const val MediaImageEvent = "CEST"

        const val MsTextEvent = "MSTE"
        const val PtBackgroundMoreThanSecond = "PAIN"
        const val PtBackgroundBelowSecond = "POUT"
        const val ConNoReply = "CONN"
        const val ZnNoValidAckReceivedMinTime = "EMZN"


    }
}
