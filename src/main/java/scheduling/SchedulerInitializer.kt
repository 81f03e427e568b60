package scheduling

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Hands every transport context with stored events to the work scheduler (DispatchAdapter.execute
 * runs this inside the store's critical section).
 */
class SchedulerInitializer(val eventStore: EventStore, val workScheduler: WorkScheduler)
