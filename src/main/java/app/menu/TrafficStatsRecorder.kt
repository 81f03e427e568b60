/*
 * Keeps in-memory upload and download byte counters per uid and persists them through a LongStore.
 * start loads saved counters and begins a save every 5 seconds. record adds to counters only
 * between start and stop. stop cancels the timer, saves one last time and stops accepting samples.
 * Readers get single-uid or summed totals, with uid 1 standing for the sum.
 */
package app.menu

import android.content.Context
import logging.Logger2
import app.traffic.UidSource
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import util.CallResultMapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class TrafficStatsRecorder(override val context: Context, private val store: LongStore) : TrafficRecorder {
    val tag: String = TrafficStatsRecorder::class.java.getSimpleName()

    /**
     * Entries are mutable UidTraffic objects, so updates change them in place rather than
     * replacing map values.
     */
    private var usageByUid: ConcurrentHashMap<Int, UidTraffic> = ConcurrentHashMap<Int, UidTraffic>()
    /**
     * Emits "update" after every accepted sample.
     */
    var updateSubject: BehaviorSubject<Any> = BehaviorSubject.create<Any>()

    private var timerDisposable: Disposable? = null


    override var isRunning: Boolean = false
        private set

    /**
     * Synchronized so concurrent interceptor threads do not lose read-modify-write updates. A uid
     * seen for the first time gets a new entry holding this first sample.
     */
    @Synchronized
    override fun record(uid: Int, bytes: Long, download: Boolean, label: String) {
        if (!this.isRunning) {
            return
        }
        if (this.usageByUid.containsKey(uid)) {
            val usage = this.usageByUid[uid]
            if (usage != null) {
                if (download) {
                    usage.rxBytes += bytes.toLong()

                } else {
                    usage.txBytes += bytes.toLong()
                }
            }
        } else {
            val newUsage = UidTraffic(0L, 0L)
            if (download) {
                newUsage.rxBytes += bytes.toLong()
            } else {
                newUsage.txBytes += bytes.toLong()
            }
            this.usageByUid[uid] = newUsage
        }
        this.updateSubject.onNext("update")
    }

    fun downloadBytes(uid: Int): Long {
        // id 1 reports the total over all positive ids
        if (uid == 1) {
            return totalStats().rxBytes
        }
        val usage = this.usageByUid[uid]
        return if (usage == null) 0L else usage.rxBytes
    }

    fun uploadBytes(uid: Int): Long {
        // id 1 reports the total over all positive ids
        if (uid == 1) {
            return totalStats().txBytes
        }
        val usage = this.usageByUid[uid]
        return if (usage == null) 0L else usage.txBytes
    }

    /**
     * The value is divided by 1024 while it is above 1000. For example, 1,500,000 becomes 1464.8,
     * then 1.43, and prints as "1.4 MB". The number is formatted with the default locale, so the
     * decimal separator can vary.
     */
    fun formatBytes(bytes: Long): String {
        var size: Double = bytes.toDouble()
        var unitIndex = 0
        while (size > 1000.0 && unitIndex <= 3) {
            size /= 1024.0
            unitIndex++
        }
        val unit =
            if (unitIndex == 1) "kB" else { if (unitIndex == 2) "MB" else { if (unitIndex == 3) "GB" else { "B" } } }
        val formatted = String.format("%.1f %s", size, unit)
        return formatted
    }

    /**
     * Only entries with positive keys are summed, into a fresh object, so callers cannot change
     * live counters through the result. For example, tx 10 and 5 with rx 3 and 7 give tx 15 and rx
     * 10.
     */
    fun totalStats(): UidTraffic {
        val stats: List<UidTraffic> = (this.usageByUid.entries
            .asSequence()
            .filter { it -> it.key > 0 }
            .map<MutableMap.MutableEntry<Int, UidTraffic>, UidTraffic> { it -> it.value }
            .toList())

        var total = UidTraffic(0L, 0L)
        for (s in stats) {
            total = UidTraffic(total.txBytes + s.txBytes, total.rxBytes + s.rxBytes)
        }
        return total
    }

    /**
     * Only uids listed by UidSource are persisted, under "up_<key>" and "down_<key>". A zero
     * counter is skipped, so an earlier stored value for that key remains.
     */
    fun saveStats() {
        for (provider in UidSource.uids()) {
            val uidKey: Int = CallResultMapper.uidKey(provider)
            val s = this.usageByUid[uidKey]
            if (s != null) {
                if (s.txBytes > 0) {
                    this.store.putLong("up_" + uidKey, s.txBytes.toLong())
                }
                if (s.rxBytes > 0) {
                    this.store.putLong("down_" + uidKey, s.rxBytes.toLong())
                }
            }
        }
    }

    /**
     * Saved values overwrite any in-memory entry for the same key. The null check keeps repeated
     * starts from creating a second timer.
     */
    fun start() {
        Logger2.debug(this.tag, "start")
        for (provider in UidSource.uids()) {
            val uidKey: Int = CallResultMapper.uidKey(provider)
            val tx: Long = this.store.getLong("up_" + uidKey)
            val rx: Long = this.store.getLong("down_" + uidKey)
            this.usageByUid[uidKey] = UidTraffic(tx, rx)
        }
        if (this.timerDisposable == null) {
            // The first save runs immediately, then one every 5 seconds on the io scheduler.
            this.timerDisposable =
                Observable.interval(0L, 5000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe { saveStats() }
        }
        // Set last, so samples arriving while counters load are dropped rather than merged.
        this.isRunning = true
    }

    fun stop() {
        Logger2.debug(this.tag, "stop")
        val disposable = this.timerDisposable
        if (disposable != null) {
            disposable.dispose()
        }
        this.timerDisposable = null
        // The final save runs while isRunning is still true, so late samples can still reach the
        // counters until the flag flips.
        saveStats()
        this.isRunning = false
    }

    /**
     * Constructor order is upload first, then download.
     */
    inner class UidTraffic(var txBytes: Long, var rxBytes: Long)
}
