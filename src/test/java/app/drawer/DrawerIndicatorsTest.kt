package app.drawer

import app.connection3.ConnectionInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/** The main screen's toolbar indicators, fed through the drawer view model. */
class DrawerIndicatorsTest {

    @Test
    fun splitterShowsEveryConnectionStateButSynchronised() {
        val viewModel = MainDrawerViewModel()
        val fromConnection = StateConsumer(viewModel, 0)
        val shown = ConnectionInfo.ConnectionState.values().map {
            fromConnection.accept(it)
            it to viewModel.splitter.value
        }.toMap()
        ConnectionInfo.ConnectionState.values().forEach {
            assertEquals(it.name, it != ConnectionInfo.ConnectionState.Synchronised, shown[it])
        }
    }

    @Test
    fun lwpLevelAndPinOverrideReachTheSubjectsTheActivityReads() {
        val viewModel = MainDrawerViewModel()
        ForwardingConsumer(viewModel, 0).accept(3)
        ForwardingConsumer(viewModel, 1).accept(true)
        assertEquals(3, viewModel.positionSubject.value)
        assertEquals(true, viewModel.pinOverride.value)
    }
}
