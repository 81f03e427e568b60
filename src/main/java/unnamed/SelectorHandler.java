/*
 * Bundles a small set of RxJava stream callbacks into one class whose behaviour is fixed by the
 * int kind passed at construction and exposed through shared constant instances. test filters
 * stream items by kind: non-empty lists, enabled feature containers, server-sent events with
 * chosen event names, and remove-group responses with a real id. apply reads one long from a
 * Cursor and ignores kind. accept mostly reports a Throwable: it sends it to Crashlytics when
 * enabled, appends a timestamped stack trace to Logger2's shared log writer, closes and rotates
 * that writer, starts a BackgroundTask thread, and prints the trace.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import app.actions.BeaconEditViewModel;
import app.broadcast.BroadcastListenerManager;
import app.callreq.CallRequestManagerImpl;
import feature.FeatureContainerOut;
import app.crash.BackgroundTask;
import app.callbacks5.ValviRoGateway;
import logging.Logger2;
import app.multisend.SelectReceiversFragment;

import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.features.accounts.AccountsSelectDialog;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

/**
 * One class serves as Predicate, Consumer and Function, so a single constant can be handed to
 * filter, subscribe or map. Each method switches on kind, and any kind without its own case falls
 * through to that method's default branch.
 */
public final class SelectorHandler
		implements
		io.reactivex.functions.Predicate,
		io.reactivex.functions.Consumer, io.reactivex.functions.Function
{
	
	// selects which behaviour this shared instance implements
	public final int kind;
	
	/**
	 * The instances hold no state besides kind, so the same constant can be shared by many
	 * subscriptions at once. Kinds 1, 2 and 4 have no constant here, and ERROR_REPORTER_29 has no
	 * case of its own, so accept sends it to the default reporting branch.
	 */
	public static final SelectorHandler NON_EMPTY_LIST = new SelectorHandler( 0 );
	public static final SelectorHandler SELECTOR_3 = new SelectorHandler( 3);
	public static final SelectorHandler ERROR_REPORTER_5 = new SelectorHandler(5 );
	public static final SelectorHandler CONNECTED_USERS_6 = new SelectorHandler(6 );
	public static final SelectorHandler RESPONSE_IGNORER_7 = new SelectorHandler(7 );
	public static final SelectorHandler STM_EVENT_FILTER_8 = new SelectorHandler(8 );
	public static final SelectorHandler LW_EVENT_FILTER_9 = new SelectorHandler(9 );
	public static final SelectorHandler PRINT_STACK_10 = new SelectorHandler(10 );
	public static final SelectorHandler GROUP_DELETE_FILTER_11 = new SelectorHandler(11 );
	public static final SelectorHandler REMOVE_GROUP_FILTER_12 = new SelectorHandler(12 );
	public static final SelectorHandler ERROR_REPORTER_13 = new SelectorHandler(13 );
	public static final SelectorHandler ERROR_REPORTER_14 = new SelectorHandler(14 );
	public static final SelectorHandler ACTIVE_CALL_FILTER_15 = new SelectorHandler(15 );
	public static final SelectorHandler ERROR_REPORTER_16 = new SelectorHandler(16 );
	public static final SelectorHandler ERROR_REPORTER_17 = new SelectorHandler(17 );
	public static final SelectorHandler ERROR_REPORTER_18 = new SelectorHandler(18 );
	public static final SelectorHandler ERROR_REPORTER_19 = new SelectorHandler(19 );
	public static final SelectorHandler ERROR_REPORTER_20 = new SelectorHandler(20 );
	public static final SelectorHandler ERROR_REPORTER_21 = new SelectorHandler(21 );
	public static final SelectorHandler ERROR_REPORTER_22 = new SelectorHandler(22 );
	public static final SelectorHandler ERROR_REPORTER_23 = new SelectorHandler(23 );
	public static final SelectorHandler ERROR_REPORTER_24 = new SelectorHandler(24 );
	public static final SelectorHandler ERROR_REPORTER_25 = new SelectorHandler(25 );
	public static final SelectorHandler ERROR_REPORTER_26 = new SelectorHandler(26 );
	public static final SelectorHandler ERROR_REPORTER_27 = new SelectorHandler(27 );
	public static final SelectorHandler ERROR_REPORTER_28 = new SelectorHandler(28 );
	public static final SelectorHandler ERROR_REPORTER_29 = new SelectorHandler(29 );
	
	/**
	 * kind is final, so an instance's branch choice is fixed for its lifetime.
	 */
	public SelectorHandler ( int kind )
	{
		this.kind = kind;
	}
	
	/**
	 * Returns whatever the delegated call produces for this reader; any IOException it throws
	 * passes to the caller unchanged, and kind plays no part.
	 */
	public final Object e ( JsonReader reader ) throws IOException
	{
		return k6.a_2.b( reader );
	}
	
	/**
	 * The switch has only a default branch, so every kind behaves the same and arg must always be
	 * a Context.
	 */
	public final String b ( Object arg )
	{
		switch ( this.kind )
		{
			default: {
				// A non-Context argument fails here with a ClassCastException before any lookup.
				ApplicationInfo appInfo = ( (Context) arg ).getApplicationInfo();
				// Gives the target SDK level as decimal text, for example 33 becomes "33", or an
				// empty string when no ApplicationInfo is returned.
				return appInfo != null ? String.valueOf( appInfo.targetSdkVersion ) : "";
			}
		}
	}
	
	@Override
	public final boolean test ( final Object item )
	{
		// Each branch casts item to the type its stream emits, so a constant must be paired with a
		// stream of that type or the cast throws. The Kotlin null check also throws when item is
		// null.
		switch ( this.kind )
		{
			case 0: {
				final Collection collection = (List) ( item );
				CallGroupSelectionDialog.Companion companion = CallGroupSelectionDialog.Companion;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( collection, "it" );
				// An empty list gives false and is dropped by a filter, while a one-element list
				// gives true.
				return !collection.isEmpty();
			}
			// Case 15 and the default branch read the same enabled flag, so kind 3 and kind 15
			// filter identically.
			case 15: {
				final FeatureContainerOut it = (FeatureContainerOut) ( item );
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( it, "it" );
				return it.enabled;
			}
			case 9: {
				final SseData data = (SseData) ( item );
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( data, "data" );
				// TextUtils.equals is null-safe, so an event with no name gives false. "lw_create"
				// passes, while any other name, such as "lw_delete", is rejected.
				return TextUtils.equals( data.getEvent(), "lw_update" ) || TextUtils.equals( data.getEvent(), "lw_create" );
			}
			case 11: {
				final SseData event = (SseData) ( item );
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( event, "event" );
				// areEqual compares null-safely, so only the exact name "group_delete" passes and
				// a null event name yields false.
				return kotlin.jvm.internal.Intrinsics.areEqual( event.getEvent(), "group_delete" );
			}
			case 12: {
				final RemoveUserGroupEventResponse it4 = (RemoveUserGroupEventResponse) ( item );
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( it4, "it" );
				// -1 is the one id treated as absent: a response with id -1 gives false, and any
				// other id, including 0, gives true.
				return it4.getId() != -1;
			}
			case 8: {
				final SseData event2 = (SseData) ( item );
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( event2, "event" );
				// Exactly the three names "stm_create", "stm_update" and "stm_delete" pass, and
				// the comparisons stop at the first match.
				return kotlin.jvm.internal.Intrinsics.areEqual( event2.getEvent(), "stm_create" ) || kotlin.jvm.internal.Intrinsics.areEqual( event2.getEvent(), "stm_update" ) || kotlin.jvm.internal.Intrinsics.areEqual( event2.getEvent(), "stm_delete" );
			}
			// Reached by every kind not listed above, including 3, 5 and 29, so each of those
			// expects FeatureContainerOut items.
			default: {
				final FeatureContainerOut it2 = (FeatureContainerOut) ( item );
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter( it2, "it" );
				return it2.enabled;
			}
		}
	}
	
	@Override
	public final Object apply ( final Object o )
	{
		// The cursor is only read here and never closed, so the caller keeps ownership and must
		// close it.
		final Cursor cursor = (Cursor) ( o );
		com.google.android.datatransport.Encoding constant = com.google.android.datatransport.Encoding.of("proto");
		long value;
		// A fresh cursor sits before the first row, so the first moveToNext lands on row one.
		// Later rows are never visited.
		if ( cursor.moveToNext() )
		{
			// Only column 0 of that row is read. A row holding 42 yields the boxed Long 42.
			value = cursor.getLong( 0 );
		}
		else
		{
			// An empty result set yields 0 instead of an error, so the caller cannot tell "no row"
			// apart from a stored 0.
			value = 0L;
		}
		// The long is autoboxed because Function.apply must return an Object.
		return value;
	}
	
	@Override
	public final void accept ( final Object arg0 )
	{
		// Every kind except 6 and 7 expects a Throwable. Kind 10 only prints the trace, kind 5
		// adds an extra error line, and all the other reporting branches run the same sequence
		// shown in case 28.
		switch ( this.kind )
		{
			case 28: {
				final Throwable it = (Throwable) ( arg0 );
				// The string argument is only the name used in the exception message thrown when
				// the value is null.
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it, "it" );
				// Crashlytics gets the exception only while this shared flag is set. File logging
				// below does not depend on the flag.
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it);
				}
				// The writer is read once into a local variable, so the null check and the println
				// use the same instance even if the field is replaced during the call.
				final PrintWriter writer = Logger2.logWriter.writer;
				if ( writer != null )
				{
					final StringBuilder sb = new StringBuilder();
					// A new SimpleDateFormat is made on each call because the class is not
					// thread-safe and these handlers may run on several threads. The pattern gives
					// millisecond-precision local time.
					sb.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb.append( ' ' );
					sb.append( Log.getStackTraceString( it ) );
					// One println holds the timestamp, a space and the full multi-line stack trace
					// from Log.getStackTraceString.
					writer.println( sb.toString() );
					// close runs after println so the trace is written out before rotate acts on
					// the writer. The order close, rotate, start the thread, then reset the count
					// is repeated in every reporting branch.
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it, 0 ) ) ).start();
					// bytesWritten is reset only after the thread has started. Rotation here
					// happens on every reported throwable while a writer is open, whatever the
					// file size.
					Logger2.logWriter.bytesWritten = 0L;
				}
				// The trace also goes to standard error, whether or not a log writer is open.
				it.printStackTrace();
				break;
			}
			// Same sequence as case 28, including the same null-check name "it".
			case 27: {
				final Throwable it2 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it2, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it2);
				}
				final PrintWriter writer2 = Logger2.logWriter.writer;
				if ( writer2 != null )
				{
					final StringBuilder sb2 = new StringBuilder();
					sb2.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb2.append( ' ' );
					sb2.append( Log.getStackTraceString( it2 ) );
					writer2.println( sb2.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it2, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it2.printStackTrace();
				break;
			}
			// Same sequence, but the null check names the value "ex", so a null here reports that
			// name.
			case 26: {
				final Throwable ex = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ex, "ex");
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(ex);
				}
				final PrintWriter writer3 = Logger2.logWriter.writer;
				if ( writer3 != null )
				{
					final StringBuilder sb3 = new StringBuilder();
					sb3.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb3.append( ' ' );
					sb3.append( Log.getStackTraceString( ex ) );
					writer3.println( sb3.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, ex, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				ex.printStackTrace();
				break;
			}
			// Same "ex" naming as case 26, with identical logging.
			case 25: {
				final Throwable ex2 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( ex2, "ex" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(ex2);
				}
				final PrintWriter writer4 = Logger2.logWriter.writer;
				if ( writer4 != null )
				{
					final StringBuilder sb4 = new StringBuilder();
					sb4.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb4.append( ' ' );
					sb4.append( Log.getStackTraceString( ex2 ) );
					writer4.println( sb4.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, ex2, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				ex2.printStackTrace();
				break;
			}
			// Same sequence as case 28.
			case 24: {
				final Throwable it3 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it3, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it3);
				}
				final PrintWriter writer5 = Logger2.logWriter.writer;
				if ( writer5 != null )
				{
					final StringBuilder sb5 = new StringBuilder();
					sb5.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb5.append( ' ' );
					sb5.append( Log.getStackTraceString( it3 ) );
					writer5.println( sb5.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it3, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it3.printStackTrace();
				break;
			}
			// Same sequence as case 28.
			case 23: {
				final Throwable it4 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it4, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it4);
				}
				final PrintWriter writer6 = Logger2.logWriter.writer;
				if ( writer6 != null )
				{
					final StringBuilder sb6 = new StringBuilder();
					sb6.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb6.append( ' ' );
					sb6.append( Log.getStackTraceString( it4 ) );
					writer6.println( sb6.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it4, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it4.printStackTrace();
				break;
			}
			// The null check still uses the name "ex" even though the local is called error.
			case 22: {
				final Throwable error = (Throwable) ( arg0 );
				final List<Event> callRequestEvents = CallRequestManagerImpl.callRequestEvents;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( error, "ex" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(error);
				}
				final PrintWriter writer7 = Logger2.logWriter.writer;
				if ( writer7 != null )
				{
					final StringBuilder sb7 = new StringBuilder();
					sb7.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb7.append( ' ' );
					sb7.append( Log.getStackTraceString( error ) );
					writer7.println( sb7.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, error, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				error.printStackTrace();
				break;
			}
			// Same reporting as case 28. The static read before the null check does not change
			// what is logged.
			case 21: {
				final Throwable it5 = (Throwable) ( arg0 );
				kotlin.Pair<Integer, List<Integer>> noBroadcast = BroadcastListenerManager.NO_BROADCAST;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it5, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it5);
				}
				final PrintWriter writer8 = Logger2.logWriter.writer;
				if ( writer8 != null )
				{
					final StringBuilder sb8 = new StringBuilder();
					sb8.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb8.append( ' ' );
					sb8.append( Log.getStackTraceString( it5 ) );
					writer8.println( sb8.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it5, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it5.printStackTrace();
				break;
			}
			// Same reporting as case 28.
			case 20: {
				final Throwable it6 = (Throwable) ( arg0 );
				BeaconEditViewModel.Companion companion = BeaconEditViewModel.Companion;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it6, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it6);
				}
				final PrintWriter writer9 = Logger2.logWriter.writer;
				if ( writer9 != null )
				{
					final StringBuilder sb9 = new StringBuilder();
					sb9.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb9.append( ' ' );
					sb9.append( Log.getStackTraceString( it6 ) );
					writer9.println( sb9.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it6, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it6.printStackTrace();
				break;
			}
			// Same sequence as case 28.
			case 19: {
				final Throwable it7 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it7, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it7);
				}
				final PrintWriter writer10 = Logger2.logWriter.writer;
				if ( writer10 != null )
				{
					final StringBuilder sb10 = new StringBuilder();
					sb10.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb10.append( ' ' );
					sb10.append( Log.getStackTraceString( it7 ) );
					writer10.println( sb10.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it7, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it7.printStackTrace();
				break;
			}
			// Same sequence as case 28.
			case 18: {
				final Throwable it8 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it8, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it8);
				}
				final PrintWriter writer11 = Logger2.logWriter.writer;
				if ( writer11 != null )
				{
					final StringBuilder sb11 = new StringBuilder();
					sb11.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb11.append( ' ' );
					sb11.append( Log.getStackTraceString( it8 ) );
					writer11.println( sb11.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it8, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it8.printStackTrace();
				break;
			}
			// The null check uses the name "e". Apart from that, logging is identical to case 28.
			case 17: {
				final Throwable e = (Throwable) ( arg0 );
				AccountsSelectDialog.Companion companion = AccountsSelectDialog.Companion;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( e, "e" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				final PrintWriter writer12 = Logger2.logWriter.writer;
				if ( writer12 != null )
				{
					final StringBuilder sb12 = new StringBuilder();
					sb12.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb12.append( ' ' );
					sb12.append( Log.getStackTraceString( e ) );
					writer12.println( sb12.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, e, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				e.printStackTrace();
				break;
			}
			// Same sequence as case 28.
			case 14: {
				final Throwable it9 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it9, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it9);
				}
				final PrintWriter writer13 = Logger2.logWriter.writer;
				if ( writer13 != null )
				{
					final StringBuilder sb13 = new StringBuilder();
					sb13.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb13.append( ' ' );
					sb13.append( Log.getStackTraceString( it9 ) );
					writer13.println( sb13.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it9, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it9.printStackTrace();
				break;
			}
			// Same sequence as case 28.
			case 13: {
				final Throwable it10 = (Throwable) ( arg0 );
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it10, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it10);
				}
				final PrintWriter writer14 = Logger2.logWriter.writer;
				if ( writer14 != null )
				{
					final StringBuilder sb14 = new StringBuilder();
					sb14.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb14.append( ' ' );
					sb14.append( Log.getStackTraceString( it10 ) );
					writer14.println( sb14.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it10, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it10.printStackTrace();
				break;
			}
			// Only the standard-error trace is printed: no Crashlytics, no log file and no
			// rotation, so the shared writer is left untouched.
			case 10: {
				( (Throwable) arg0 ).printStackTrace();
				break;
			}
			case 7: {
				final Response response = (Response) arg0;
				int gatewayFlags = ValviRoGateway.flags;
				break;
			}
			// The cast throws if the stream emits anything other than ConnectedDispatchers. The
			// value is then used only to trigger the fixed log line below.
			case 6: {
				final ConnectedDispatchers dispatchers = (ConnectedDispatchers) arg0;
				int gatewayFlags = ValviRoGateway.flags;
				// The message text is fixed and tagged "s", so every emission logs the same line
				// with no details from the dispatchers.
				Logger2.log("s", "lonewworkerfeature: lwp man getConnectedUsers");
				break;
			}
			// Runs the full reporting sequence and then also writes a tagged error line.
			case 5: {
				final Throwable it11 = (Throwable) ( arg0 );
				int gatewayFlags = ValviRoGateway.flags;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( it11, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(it11);
				}
				final PrintWriter writer15 = Logger2.logWriter.writer;
				if ( writer15 != null )
				{
					final StringBuilder sb15 = new StringBuilder();
					sb15.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb15.append( ' ' );
					sb15.append( Log.getStackTraceString( it11 ) );
					writer15.println( sb15.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, it11, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				it11.printStackTrace();
				// stringPlus appends the exception message. A throwable without a message ends the
				// line with the text "null".
				Logger2.logError("s",
						  kotlin.jvm.internal.Intrinsics.stringPlus( "lonewworkerfeature: GatewayRepository initializeLwpSubscription eventLwpDispatcher exception ->", ( it11.getMessage() ) ) );
				break;
			}
			// Reached by every kind not listed above, including 29, and by kinds 0, 3, 8, 9, 11,
			// 12 and 15 when their constants are used as consumers. Each of those therefore
			// reports a Throwable with the full sequence.
			default: {
				final Throwable err2 = (Throwable) ( arg0 );
				SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( err2, "it" );
				if ( Logger2.crashReportingEnabled )
				{
					FirebaseCrashlytics.getInstance().recordException(err2);
				}
				final PrintWriter writer16 = Logger2.logWriter.writer;
				if ( writer16 != null )
				{
					final StringBuilder sb16 = new StringBuilder();
					sb16.append( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) );
					sb16.append( ' ' );
					sb16.append( Log.getStackTraceString( err2 ) );
					writer16.println( sb16.toString() );
					Logger2.logWriter.close();
					Logger2.logWriter.rotate();
					( Logger2.logWriter.rotateThread = new Thread( new BackgroundTask( Logger2.logWriter, err2, 0 ) ) ).start();
					Logger2.logWriter.bytesWritten = 0L;
				}
				err2.printStackTrace();
				break;
			}
		}
	}
}
