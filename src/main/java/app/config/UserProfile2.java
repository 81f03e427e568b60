/*
 * Holds one user's state as seen by the client: identity, status flags, the current and previous
 * channel, and a map of string settings. Every change to that map goes out on a PublishSubject.
 * observeKey returns the key's current value and then follows that stream, so callers see both.
 * switchChannel, savePreviousChannel and setLinkState keep each channel's userCount and owner in
 * line with this user. Parcelling carries only identity, names, link state, eight flags, the
 * current channel and lastSeen. Equality and hashing use userId alone, while sorting uses the raw
 * name.
 */
package app.config;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;

import app.connect.ServiceFacade;

import com.norvivex.flex.AppLog.OfflineVisibility;
import com.norvivex.flex.BeaconSettings.BeaconFilter;


import settings.SettingsStore;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class UserProfile2 implements Parcelable, Comparable
{
	/**
	 * Shared by every profile; when true, getName prefers a non-blank displayName over name.
	 */
	public static boolean useDisplayName = false;

	/**
	 * Read only by setName, so adding a name here later does not mark profiles that were already
	 * named.
	 */
	public static List<String> favoriteNames = new ArrayList<>();

	/**
	 * Resolved on first getValue; getOfflineDisplayMode fetches the SettingsStore through it.
	 */
	public kotlin.Lazy<ServiceFacade> settingsProvider = KoinJavaComponent.inject( ServiceFacade.class );

	/** Reads the current user's account setting; resolved from Koin on first use. */
	public kotlin.Lazy<usersettings.UserSettingsReader> settingsReader = KoinJavaComponent.inject( usersettings.UserSettingsReader.class );

	/**
	 * Change it only through putSetting and removeSetting, since direct edits emit nothing on
	 * changes.
	 */
	public final HashMap<String, String> extras = new HashMap<>();

	/**
	 * Emits each (key, value) pair as it happens and does not replay; a removal emits the key with
	 * "".
	 */
	public final io.reactivex.subjects.PublishSubject<Pair<String, String>> changes = io.reactivex.subjects.PublishSubject.create();

	public String name;

	public String displayName;

	public boolean verified;

	public boolean watched;

	public boolean primary;

	public boolean selected;

	public boolean favorite;

	public boolean pinned;

	public int selectedIndex = -1;

	public boolean active;

	public boolean hidden;

	public boolean visible;

	public boolean initialized;

	/**
	 * The only value that equals and hashCode look at.
	 */
	public int userId;

	public boolean pending;

	public boolean guest;

	public boolean hasChannel;

	public boolean parental;

	public boolean adult;

	public Date lastSeen;

	public String label;

	public int accountType;

	/**
	 * 0 means not linked; setLinkState uses the old and new values to move the current channel's
	 * owner.
	 */
	public int linkState;

	public boolean recording;

	public Channel2 currentChannel;

	public Channel2 previousChannel;

	public boolean ready;

	public boolean muted;

	public int channelNumber;

	public Location location;

	public boolean online;

	public boolean loaded;

	public boolean overridden;

	public boolean locked;

	public boolean reserved;

	public boolean subscribed;

	public int position;

	/**
	 * True while this user has an emergency of its own going on.
	 */
	public boolean inEmergency;

	/**
	 * True when the user config ("rmc") lets this user release the emergency of a channel.
	 */
	public boolean releaseEmergency;

	/**
	 * True while the user runs in extended mode; an emergency between two such users is shown in
	 * its extended form (mode 2).
	 */
	public boolean extendedMode;

	/**
	 * True while the user has muted their own microphone (and not deafened themselves).
	 */
	public boolean selfMute;

	/**
	 * True while the server suppresses the user's talking in the channel.
	 */
	public boolean suppressed;

	/**
	 * The user's "rmc" config flag (remote microphone control allowed).
	 */
	private boolean rmcEnabled;

	/**
	 * True while the user has a session on the server: accountType holds the session id, and -1
	 * once the user is removed.
	 */
	public boolean getHasSession()
	{
		return accountType != -1;
	}

	public boolean isRmcEnabled()
	{
		return rmcEnabled;
	}

	public void setRmcEnabled( boolean rmcEnabled )
	{
		this.rmcEnabled = rmcEnabled;
	}

	public boolean isInEmergency()
	{
		return inEmergency;
	}

	public void setInEmergency( boolean inEmergency )
	{
		this.inEmergency = inEmergency;
	}

	public final io.reactivex.Observable<String> observeKey( String key )
	{
		// The current value, or "" when unset, is pushed in front of the live stream so a
		// subscriber starts with a value. Example: with "x" = "1", observeKey("x") emits "1", then
		// "2" after putSetting("x","2"), then "" after removeSetting("x").
		return changes.startWith( new Pair<>( key, getSettingOrDefault( key, "" ) ) ).filter( pair -> key.equals( pair.first ) ).map( pair -> pair.second );
	}

	public final Integer getInt( String key, int v )
	{
		// A missing key or a value that does not parse returns the default. For example "12" gives
		// 12, while "abc" or no entry gives v.
		final String l = extras.get( key );
		try {
			v = l == null ? v : Integer.valueOf( l );
			return v;
		} catch( NumberFormatException ignorable ) {
			return v;
		}
	}

	public final OfflineVisibility getOfflineDisplayMode()
	{
		final OfflineVisibility mode = OfflineVisibility.SHOW_OFFLINE_ALL;
		final SettingsStore settings = settingsProvider.getValue().getComponent( SettingsStore.class );
		// The global "nofu" string, or "SHOW_OFFLINE_ALL" when it is unset, is passed to
		// ConfigHelper with this user to get the mode.
		return ConfigHelper.getShowOfflineMode( this, settings.getString( "nofu", "SHOW_OFFLINE_ALL" ) );
	}

	public final boolean sharesGroupWith( final UserProfile2 m2 )
	{
		if( m2 == null ) {
			return false;
		}
		// Non-short-circuit & evaluates both flags; the result is true only when both users are
		// watched and primary.
		boolean s1 = watched & primary;
		boolean s2 = m2.watched & m2.primary;
		return s1 & s2;
	}

	public final boolean isAccessibleTo( final UserProfile2 m2 )
	{
		final OfflineVisibility m = getOfflineDisplayMode();
		// Guests and users whose "service_user" setting is "1" are accessible in every mode.
		if( guest | getBooleanConfig( "service_user" ) ) {
			return true;
		}
		// An online user is accessible when they have no channel, or when the channel is visible
		// to m2.
		if( online && (currentChannel == null || currentChannel.isVisibleTo( m2 )) ) {
			return true;
		}
		// In this mode an offline user counts if either the current or the previous channel is
		// visible to m2 and not blocked for it.
		if( !online && m == OfflineVisibility.SHOW_OFFLINE_ONLY_LAST_CHANNEL ) {
			boolean a1 = currentChannel != null && currentChannel.isVisibleTo( m2 ) && !currentChannel.isBlockedFor( m2 );
			boolean a2 = previousChannel != null && previousChannel.isVisibleTo( m2 ) && !previousChannel.isBlockedFor( m2 );
			return a1 | a2;
		}
		return !online && m == OfflineVisibility.HIDE_OFFLINE_ALL;
	}

	public final void putSetting( String k, String v )
	{
		// A null key or value is dropped silently and no event is sent.
		if( k == null || v == null ) {
			return;
		}
		// Interning makes equal keys and values share one String instance.
		k = k.intern();
		v = v.intern();
		extras.put( k, v );
		// The map is updated before the event is sent, so a subscriber that reads extras sees the
		// new value.
		changes.onNext( new Pair<>( k, v ) );
	}

	@Override
	public final int compareTo(Object o) {
		// A non-UserProfile2 argument throws ClassCastException, and a null name on this side
		// throws NullPointerException. Sorting uses name, not getName.
		UserProfile2 m = (UserProfile2) o;
		return name.compareTo(m.name);
	}

	public final void removeSetting( final String k )
	{
		extras.remove( k );
		// The "" event matches what observeKey emits for an unset key.
		changes.onNext( new Pair<>( k, "" ) );
	}

	public final void savePreviousChannel()
	{
		Log.d( "User", "saveChannelPrev" );
		Channel2 c = currentChannel;
		// High-priority channels and channels with a dynamic call config are never stored as the
		// previous channel.
		if( c != null && !c.highPriority && !c.hasDynamicCallConfig() )
			previousChannel = c;
	}

	public final void switchChannel( final Channel2 c )
	{
		// Must run before currentChannel is replaced, because it saves the old channel.
		savePreviousChannel();
		if( currentChannel != null )
			currentChannel.userCount--;

		currentChannel = c;
		// c must be non-null; a null c throws here after the old channel's count has already been
		// lowered and currentChannel cleared.
		c.userCount++;
	}

	public UserProfile2()
	{
		initialized = true;
	}

	public final void setName(String n) {
		name = n;
		// favorite is recomputed on every rename from the shared favoriteNames list.
		favorite = favoriteNames.contains( n );
	}

	public final String getName() {
		String n = name;
		if (useDisplayName) {
			String m = displayName;
			if (m != null && !kotlin.text.StringsKt.isBlank(m)) {
				n = m;
			}
		}
		return n;
	}

	public final void setOnline(boolean v)
	{
		if( v ) {
			// Going online clears overridden; going offline leaves it as it is.
			overridden = false;
		}
		online = v;
	}

	public final void setLinkState( final int status )
	{
		Channel2 ch = currentChannel;
		if( ch != null ) {
			// The branch depends on the old state. For 0→1 or 0→2 this user takes ownership of the
			// channel, while 0→3 changes nothing. For 1→0 ownership is cleared, but only if this
			// user holds it. Moves such as 2→0 or 1→2 keep the owner. The new state is stored even
			// when there is no channel.
			switch( linkState ) {
				case 0:
					if( status != 0 ) {
						if( status != 3 ) ch.owner = this;
					}
					break;
				default:
					if( status == 0 ) {
						if( linkState == 1 && ch.owner == this )
							ch.owner = null;
					}
					break;
			}
		}
		linkState = status;
	}

	public final boolean isUnavailable()
	{
		boolean nx = ConfigHelper.isForbiddenRemoteControl( this );
		Channel2 c = currentChannel;
		// Parsed as !nx || (c != null && c.highPriority). The result is true when ConfigHelper
		// returns false, or when the current channel is high priority.
		return !nx || c != null && c.highPriority;
	}

	@Override
	public final void writeToParcel( final Parcel d, final int flags )
	{
		// A leading 0 that the Parcel constructor reads and drops; the write order must match that
		// constructor exactly.
		d.writeInt( 0 );

		d.writeInt( userId );
		d.writeInt( accountType );

		d.writeString( name );
		d.writeString( displayName );
		d.writeInt( linkState );
		// Flag order here fixes the p[0]..p[7] order read back in the Parcel constructor.
		d.writeBooleanArray( new boolean[]{ guest, verified, hasChannel, watched, recording, favorite, adult, parental } );
		d.writeParcelable( currentChannel, 0 );
		// lastSeen must be set before parcelling, or getTime throws NullPointerException.
		d.writeLong( lastSeen.getTime() );
	}

	public UserProfile2( final Parcel d )
	{
		d.readInt();

		userId = d.readInt();
		accountType = d.readInt();

		name = d.readString();
		displayName = d.readString();
		linkState = d.readInt();
		// The length must match the eight flags that were written.
		boolean[] p = new boolean[ 8 ];
		d.readBooleanArray( p );
		guest = p[ 0 ];
		verified = p[ 1 ];
		hasChannel = p[ 2 ];
		watched = p[ 3 ];
		recording = p[ 4 ];
		favorite = p[ 5 ];
		adult = p[ 6 ];
		parental = p[ 7 ];
		// Fields not in the parcel, such as previousChannel, online, extras and position, keep
		// their defaults.
		currentChannel = d.readParcelable( Thread.currentThread().getContextClassLoader() );
		lastSeen = new Date( d.readLong() );
		initialized = true;
	}

	public final String getSetting( String k ) {
		return extras.get(k);
	}

	/**
	 * The "btbt" setting as a beacon import format; an unknown or missing code gives MAC.
	 */
	public final BeaconFilter getIndoorBTBeaconsType() {
		// When "btbt" is unset the lookup key is null, which gives MAC unless the map has a null
		// key.
		final BeaconFilter filter = BeaconFilter.getByCode().get( getSetting( "btbt" ) );
		return filter != null ? filter : BeaconFilter.MAC;
	}

	/**
	 * The "lsgr" setting: the user's listening groups as a JSON list of group ids; empty when
	 * none is set.
	 */
	public final String getGroupMappings() {
		return getSettingOrDefault( "lsgr", "" );
	}

	public final String getSettingOrDefault(final String k, final String v) {
		final String s = extras.get(k);
		return s != null ? s : v;
	}

	@Deprecated
	public final String getRawSetting( final String k )
	{
		return extras.get( k );
	}

	public final Boolean getBooleanConfig( final String k )
	{
		// Only the exact string "1" is true; "true", "yes" or a missing key give false.
		return "1".equals( getSettingOrDefault( k, "0" ) );
	}

	/**
	 * Whether this user may release the emergency of an emergency channel (the "release emergency"
	 * action of the channel list).
	 */
	public final boolean getReleaseEmergency()
	{
		return getBooleanConfig( "release_emergency" );
	}

	public final boolean isLinked()
	{
		return linkState != 0;
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final boolean equals( final Object userProfile2 )
	{
		// Profiles with the same userId are equal whatever their names or channels, which matches
		// hashCode.
		return userProfile2 instanceof UserProfile2 && ((UserProfile2) userProfile2).userId == userId;
	}

	@Override
	public final int hashCode()
	{
		return userId;
	}

	@Override
	public final String toString()
	{
		return userId + " " + accountType + " " + name + " " + currentChannel + " " + displayName;
	}

	/**
	 * Used by Android to rebuild profiles through the Parcel constructor.
	 */
	public static final Parcelable.Creator< UserProfile2 > CREATOR = new Parcelable.Creator< UserProfile2 >()
	{

		@Override
		public final UserProfile2 createFromParcel( final Parcel dest )
		{
			return new UserProfile2( dest );
		}

		@Override
		public final UserProfile2[] newArray( final int size )
		{
			return new UserProfile2[ size ];
		}
	};

	public static int sequence = 0;

}
