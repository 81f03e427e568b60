/*
 * Adapts an Android Handler to RxJava's Scheduler. Each task is wrapped in a ScheduledRunnable,
 * which serves as both the Message callback and the Disposable that removes it. Worker messages
 * carry their worker in Message.obj, so disposing a worker removes every message it has posted. A
 * task's exception goes to RxJavaPlugins and does not reach the looper.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler
{

	public final Handler handler;

	public HandlerScheduler( final Handler h )
	{
		handler = h;
	}

	@SuppressLint( "NewApi" )
	@Override
	public final io.reactivex.disposables.Disposable scheduleDirect( Runnable r, long l, TimeUnit tu )
	{
		r =  Objects.requireNonNull( r, "run == null" );
		     Objects.requireNonNull( tu, "unit == null" );
		final ScheduledRunnable scheduler = new ScheduledRunnable( handler, r );
        // The Message's callback is the wrapper, so the Handler runs it directly; a delay of 2
        // SECONDS becomes 2000 ms.
        final Message message = Message.obtain( handler, scheduler );
        handler.sendMessageDelayed( message, tu.toMillis(l) );
		return scheduler;
	}

	@Override
	public final Scheduler.Worker createWorker()
	{
		// Every worker made here has async set to false.
		return new HandlerWorker( handler, false );
	}

	public static final class ScheduledRunnable implements Runnable, io.reactivex.disposables.Disposable
	{
		public final Handler handler;

		public final Runnable runnable;

		public volatile boolean disposed;

		public ScheduledRunnable( final Handler h, final Runnable r )
		{
			handler = h;
			runnable = r;
		}

		@Override
		public final void dispose()
		{
			// Removes the message if it is still queued; a task that is already running goes on to
			// finish.
			handler.removeCallbacks( this );
			disposed = true;
		}

		@Override
		public final void run()
		{
			// Task exceptions go to RxJavaPlugins.onError instead of escaping into the Handler's looper.
			try {
				runnable.run();
			} catch( Throwable ex ) {
				io.reactivex.plugins.RxJavaPlugins.onError(ex);
			}
		}

		@Override
		public final boolean isDisposed()
		{
			return disposed;
		}
	}

	public static final class HandlerWorker extends Scheduler.Worker
	{
		public final Handler handler;

		public final boolean async;

		public volatile boolean disposed;

		public HandlerWorker( final Handler h, final boolean a )
		{
			handler = h;
			async = a;
		}

		@SuppressLint( "NewApi" )
		@Override
		public final io.reactivex.disposables.Disposable schedule( Runnable r, long l, TimeUnit tu )
		{
			final io.reactivex.internal.disposables.EmptyDisposable empty = io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
			     r =  Objects.requireNonNull( r, "run == null" );
			Objects.requireNonNull( tu, "unit == null" );
			if( disposed ) return empty;
			final ScheduledRunnable scheduler = new ScheduledRunnable( handler, r );
			final Message message = Message.obtain( handler, scheduler );
			// Tagging the message with the worker lets dispose find it through
			// removeCallbacksAndMessages.
			message.obj = this;
			// Asynchronous messages are not held back by the looper's sync barriers; workers from
			// createWorker never set this.
			if( async ) message.setAsynchronous( true );
			handler.sendMessageDelayed( message, tu.toMillis( l ));
			// Checks again after posting, in case dispose ran on another thread between the first
			// check and the post, and pulls the message back.
			if( disposed ) {
				handler.removeCallbacks( scheduler );
				return empty;
			}
			return scheduler;
		}

		@Override
		public final void dispose()
		{
			disposed = true;
			// Removes every pending message whose obj is this worker.
			handler.removeCallbacksAndMessages( this );
		}

		@Override
		public final boolean isDisposed()
		{
			return disposed;
		}
	}
}
