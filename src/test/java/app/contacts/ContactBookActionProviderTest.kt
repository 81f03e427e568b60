package app.contacts

import app.config.UserProfile2
import app.features3.FeatureManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A user's context action adds them to the contact book, then offers to remove them; the book is kept in the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ContactBookActionProviderTest {
    @get:Rule val started = StartedApp()

    @Test
    fun addThenRemoveAUserKeptAcrossAFeatureRestart() {
        // the service's start opens the app's database
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.getComponent(FeatureManager::class.java)
        // registered without conditions, so the feature refresh after login turns it on for every user
        features.enableFeature(ContactBookActionProvider::class.java)
        val bob = UserProfile2().apply { userId = 2 }
        fun action() = features.getFeature(ContactBookActionProvider::class.java)!!.getItemsFor(bob).single()

        assertEquals(R.string.add_to_contact_book, action().title)
        assertTrue(features.getFeature(ContactBookActionProvider::class.java)!!.getItemsFor("not a user").isEmpty())
        action().performAction(started.app)
        assertEquals(R.string.remove_from_contact_book, action().title)

        // turned off and on again, the provider reads the book back from the database
        features.disableFeature(ContactBookActionProvider::class.java)
        features.enableFeature(ContactBookActionProvider::class.java)
        assertEquals(R.string.remove_from_contact_book, action().title)

        action().performAction(started.app)
        features.disableFeature(ContactBookActionProvider::class.java)
        features.enableFeature(ContactBookActionProvider::class.java)
        assertEquals(R.string.add_to_contact_book, action().title)
    }
}
