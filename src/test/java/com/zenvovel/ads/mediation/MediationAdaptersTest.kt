/*
 * Tests the three mediation adapters against the network SDK classes as they run under
 * Robolectric: start, bid token, required keys, offline failure and a second initialize. Each
 * suspend call goes through runOnMainLooper, which idles the main looper so that network callbacks
 * arrive, and returns null if the call did not end. Before each test, the adapters' initialized
 * flags and the networks' static state are reset.
 */
package com.zenvovel.ads.mediation

import android.app.Activity
import com.chartboost.sdk.Chartboost
import com.tapjoy.Tapjoy
import com.unity3d.appscreen.SplashActivity
import com.unity3d.myads.Screens
import com.zenvovel.ads.mediation.chartboost.ChartboostAdapter
import com.zenvovel.ads.mediation.tapjoy.TapjoyAdapter
import com.zenvovel.ads.mediation.yandex.YandexAdapter
import com.zenvovel.ads.models.Extras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class MediationAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Chartboost needs appId and appSignature in its extras, Tapjoy needs sdkKey, and Yandex takes
     * none.
     */
    private val chartboostKeys = Extras(mapOf("appId" to "app", "appSignature" to "signature"))
    private val tapjoyKey = Extras(mapOf("sdkKey" to "key"))

    // The adapters and the networks are singletons that outlive a test.
    @Before
    fun startFresh() {
        for (adapter in listOf(YandexAdapter::class.java, TapjoyAdapter::class.java)) {
            // Each of these two adapters keeps initialized in a static AtomicBoolean; it is set to
            // false in place, not replaced.
            ReflectionHelpers.getStaticField<AtomicBoolean>(adapter, "initialized").set(false)
        }
        // Chartboost's started flag and Tapjoy's activity are the static state these tests look
        // at; both go back to their starting values.
        ReflectionHelpers.setStaticField(Chartboost::class.java, "started", false)
        ReflectionHelpers.setStaticField(Tapjoy::class.java, "activity", null)
    }

    /**
     * The activity Tapjoy is following, read from the same static field that startFresh clears.
     */
    private fun tapjoyActivity(): Activity? = ReflectionHelpers.getStaticField(Tapjoy::class.java, "activity")

    @Test
    fun yandexStartsAndLoadsABidToken() {
        // The !! fails the test if the call did not finish while the looper idled.
        assertTrue(runOnMainLooper { YandexAdapter.initialize(context, Extras(emptyMap())) }!!.isSuccess)
        assertTrue(YandexAdapter.isInitialized)
        assertNotNull(runOnMainLooper { YandexAdapter.getBidToken(context) }!!.getOrThrow())
    }

    @Test
    fun chartboostStartsWithItsKeysAndGivesABidToken() {
        assertTrue(runOnMainLooper { ChartboostAdapter.initialize(context, chartboostKeys) }!!.isSuccess)
        assertTrue(ChartboostAdapter.isInitialized)
        assertNotNull(runOnMainLooper { ChartboostAdapter.getBidToken(context) }!!.getOrThrow())
    }

    @Test
    fun tapjoyConnectsAndFollowsEachResumedActivity() {
        // create() only: this activity is handed straight to initialize and never resumed.
        val first = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertTrue(runOnMainLooper { TapjoyAdapter.initialize(first, tapjoyKey) }!!.isSuccess)
        assertTrue(TapjoyAdapter.isInitialized)
        assertSame(first, tapjoyActivity())
        // setup() resumes the second activity and Tapjoy's activity switches to it, so the adapter
        // follows each resume once it has started.
        val next = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertSame(next, tapjoyActivity())
    }

    @Test
    fun chartboostAndTapjoyNeedTheirKeys() {
        val none = Extras(emptyMap())
        // Missing keys come back as an IllegalArgumentException inside the Result, not as a thrown
        // exception, and Tapjoy stays uninitialized.
        assertEquals(IllegalArgumentException::class.java,
            runOnMainLooper { ChartboostAdapter.initialize(context, none) }!!.exceptionOrNull()!!.javaClass)
        assertEquals(IllegalArgumentException::class.java,
            runOnMainLooper { TapjoyAdapter.initialize(context, none) }!!.exceptionOrNull()!!.javaClass)
        assertFalse(TapjoyAdapter.isInitialized)
    }

    @Test
    fun offlineTheStartFailsTapjoyFollowsNoActivityAndALaterStartWorks() {
        Screens.setOnline(false)
        assertTrue(runOnMainLooper { ChartboostAdapter.initialize(context, chartboostKeys) }!!.isFailure)
        assertFalse(ChartboostAdapter.isInitialized)
        assertTrue(runOnMainLooper { TapjoyAdapter.initialize(context, tapjoyKey) }!!.isFailure)
        // After a failed start, Tapjoy does not follow a resumed activity.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNull(tapjoyActivity())
        Screens.setOnline(true)
        // The failed start left initialized unset, so this call starts the network again and
        // succeeds online.
        assertTrue(runOnMainLooper { TapjoyAdapter.initialize(context, tapjoyKey) }!!.isSuccess)
        assertTrue(TapjoyAdapter.isInitialized)
    }

    @Test
    fun aSecondInitializeDoesNotStartTheNetworkAgain() {
        runOnMainLooper { ChartboostAdapter.initialize(context, chartboostKeys) }
        runOnMainLooper { TapjoyAdapter.initialize(context, tapjoyKey) }
        runOnMainLooper { YandexAdapter.initialize(context, Extras(emptyMap())) }
        Screens.setOnline(false)
        // Offline, a real start would fail, so success here shows that started adapters return
        // without reaching the network; Tapjoy even skips its key check with empty extras.
        assertTrue(runOnMainLooper { ChartboostAdapter.initialize(context, chartboostKeys) }!!.isSuccess)
        assertTrue(runOnMainLooper { TapjoyAdapter.initialize(context, Extras(emptyMap())) }!!.isSuccess)
        // Without the main looper the first start could not finish: the second returns at once.
        var second: Result<Unit>? = null
        suspend { YandexAdapter.initialize(context, Extras(emptyMap())) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { second = it })
        // startCoroutine sets second synchronously only if the call never suspends; nothing idles
        // the looper here, so the !! throws otherwise.
        assertTrue(second!!.isSuccess)
    }
}
