/*
 * Provides a single RxJava Scheduler that runs work on the Android main thread. A nested holder
 * class builds a HandlerScheduler over the main Looper. The static initializer copies it into a
 * field, wraps any failure with Exceptions.propagate, and mainScheduler and mainThread both return
 * it.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Scheduler;

import java.util.Objects;

public final class AndroidSchedulers
{
	/**
	 * Built once at class load; any failure creating it is rethrown through Exceptions.propagate from the static
	 * initializer.
	 */
	public static final HandlerScheduler mainScheduler;

	static {
		HandlerScheduler s;

		try {
			// Reading the holder's field builds the Handler on the main Looper at this point.
			s = MainSchedulerHolder.scheduler;
			if( s == null ) {
				throw new NullPointerException( "Scheduler Callable returned null" );
			}
		} catch( Throwable ex ) {
			throw Exceptions.propagate( ex );
		}

		mainScheduler = s;
	}

	public static Scheduler mainScheduler() {
		return Objects.requireNonNull( mainScheduler, "scheduler == null" );
	}

	public static Scheduler mainThread() {
		return mainScheduler();
	}

	/**
	 * Holds the only HandlerScheduler built here; its Handler is bound to Looper.getMainLooper.
	 */
	public static final class MainSchedulerHolder {
		public static final HandlerScheduler scheduler = new HandlerScheduler( new Handler( Looper.getMainLooper() ) );
	}
}
