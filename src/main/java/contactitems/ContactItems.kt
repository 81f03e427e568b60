package contactitems

/**
 * The filter row at the top of the contacts list.
 */
class FilterItem

/**
 * A section title row; section names the section it opens.
 */
data class SectionHeader(val section: Class<*>)

/**
 * Marks the channels section of the contacts list.
 */
object ChannelSection

/**
 * Marks the users section of the contacts list.
 */
object UserSection
