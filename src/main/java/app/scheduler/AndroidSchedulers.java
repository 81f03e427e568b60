package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import bu.f;

import it.s_2;

import java.util.Objects;

public final class AndroidSchedulers
{
	/**
	 * Built once at class load; any failure creating it is rethrown through f.d from the static
	 * initializer.
	 */
	public static final HandlerScheduler mainScheduler;

	static {
		HandlerScheduler s;

		try {
			s = MainSchedulerHolder.scheduler;
			if( s == null ) {
				throw new NullPointerException( "Scheduler Callable returned null" );
			}
		} catch( Throwable ex ) {
			throw f.d( ex );
		}

		mainScheduler = s;
	}

	public static s_2 mainScheduler() {
		return Objects.requireNonNull( mainScheduler, "scheduler == null" );
	}

	public static final class MainSchedulerHolder {
		/**
		 * Posts to the main looper, so scheduled work runs on the UI thread.
		 */
		public static final HandlerScheduler scheduler = new HandlerScheduler( new Handler( Looper.getMainLooper() ) );
	}
}
