package com.calterix.android.locator.init

import host.STANDIN_KEYSTORE
import host.standInTls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.RegionService
import javax.net.ssl.HttpsURLConnection

/**
 * Nothing in the app calls the beacon-region web service, so the test calls it as the
 * locator SDK would, with its address set (renameServiceUrl) to the stand-in on this machine, on a
 * host that trusts the stand-ins' key.
 */
@RunWith(RobolectricTestRunner::class)
class InitWebServiceTest {
    private val reply = "<soap12:Envelope><soap12:Body><GetCLBeaconRegionConfigResult>30</GetCLBeaconRegionConfigResult></soap12:Body></soap12:Envelope>"
    private val service = RegionService(STANDIN_KEYSTORE, reply).apply { start() }
    private val platformTls = HttpsURLConnection.getDefaultSSLSocketFactory()

    @After
    fun stop() {
        HttpsURLConnection.setDefaultSSLSocketFactory(platformTls)
        service.stop()
    }

    @Test
    fun theScanIntervalCallPostsTheApiKeyAndReadsTheReply() {
        HttpsURLConnection.setDefaultSSLSocketFactory(standInTls().socketFactory)
        val web = InitWebService().apply { renameServiceUrl(service.url()) }
        val config = web.GetScanInterval("key-1")
        assertEquals(reply, config.response)
        val request = service.requests.single()
        assertTrue(request, request.contains("<GetCLBeaconRegionConfig xmlns=\"http://clbeaconregion.webservices.example\"><apiKey>key-1</apiKey></GetCLBeaconRegionConfig>"))
    }
}
