package app.features3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureConditionTest {

    private fun lookup(vararg pairs: Pair<String, Any?>): (String) -> Any? {
        val map = mapOf(*pairs)
        return { key -> map[key] }
    }

    @Test
    fun keyMatchesOnlyTheExactStringOne() {
        val condition = FeatureCondition.StringValueCondition("allow_map")
        assertTrue(condition.matches(lookup("allow_map" to "1")))
        assertFalse(condition.matches(lookup("allow_map" to "0")))
        assertFalse(condition.matches(lookup("allow_map" to "true")))
        assertFalse(condition.matches(lookup("allow_map" to 1)))
        assertFalse(condition.matches(lookup()))
    }

    @Test
    fun inListConditionMatchesTransformedValue() {
        val condition = FeatureCondition.InListCondition("mpen", listOf(2, 3), { s -> s.toInt() })
        assertTrue(condition.matches(lookup("mpen" to "3")))
        assertFalse(condition.matches(lookup("mpen" to "1")))
    }
}
