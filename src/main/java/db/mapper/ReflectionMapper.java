/*
 * Maps an entity class to a table by reflection. The constructor collects the fields of the class
 * and each of its superclasses, skipping final, static and transient ones. It finds a Cupboard
 * FieldConverter for each field's generic type through a shared ConverterCache, using a per-thread
 * map of pending converters so that recursive types resolve. Each field whose converter has a
 * column type becomes a FieldInfo and a ColumnInfo, in matching order. writeValues and readEntity
 * go through that array, readEntity by column position. The field named "_id" backs getId and
 * setId.
 */
package db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import converters.ConverterCache;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ReflectionMapper< T> implements EntityMapper< T>
{
	public static final class FieldInfo
	{
		public Field field;

		public String columnName;

		public FieldConverter< Object > converter;

		public Class< ?> fieldType;

		public int columnType;
	}

	/**
	 * Unmodifiable and in the same order as fields.
	 */
	public final List< ColumnInfo > columns;

	public final FieldInfo[] fields;

	public final Class< T > type;

	public final Cupboard config;

	/**
	 * When more than one class in the chain declares "_id", the last one found wins, which is the
	 * one nearest the root.
	 */
	public FieldInfo idField;

	public ReflectionMapper( final Cupboard c, final Class< T> type )
	{
		// Both lists are empty, so no field is skipped by name and no extra column is appended.
		final Collection< String > fx = Collections.emptyList();
		final List< ColumnInfo > cx = Collections.emptyList();
		config = c;
		Objects.requireNonNull( c );
		final List< Field > d;
		final Field[] f;

		// Without a superclass only the type's own fields are used; otherwise fields are gathered
		// from the type and then each ancestor in turn.
		if( type.getSuperclass() == null ) {
			f = type.getDeclaredFields();
		} else {
			d = new ArrayList<>( 256 );
			Class< ?> t = type;
			do {
				d.addAll( Arrays.asList( t.getDeclaredFields() ) );
				t = t.getSuperclass();
			} while( t != null );

			f = d.toArray( new Field[ d.size() ] );
		}
		final List< ColumnInfo > cols = new ArrayList<>( f.length );
		this.type = type;

		List<FieldInfo > ff = new ArrayList<>();

		for( final Field field : f )
		{
			if( fx.contains( field.getName() ) ) {
				continue;
			}
			final int mod = field.getModifiers();
			if( Modifier.isFinal(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod) ) {
				continue;
			}

			field.getGenericType();
			final Type fieldType = field.getGenericType();
			final ConverterCache cache = ConverterCache.of( config );
			// A converter already built for this exact generic type is reused without touching the
			// pending map.
			FieldConverter converter = (FieldConverter) cache.converters.get( fieldType );

			LOOKUP: if( converter == null ) {
				// converters still being built on this thread, keyed by type
				Map pending = cache.pendingCalls.get();
				final boolean ownsPending;
				// The first lookup on this thread creates the map and owns it, and it clears the
				// ThreadLocal when done.
				if( pending == null ) {
					pending = new HashMap<>( 16 );
					cache.pendingCalls.set( pending );
					ownsPending = true;
				} else {
					ownsPending = false;
				}
				converter = (FieldConverter) pending.get( fieldType );
				// A pending FutureConverter means this type is already being built higher up the
				// call stack, and it is reused. A new one is built only when the type is a
				// registered entity class that is also in activeTypes.
				if( converter != null ) {
					final Map active = cache.activeTypes.get();
					if( !( fieldType instanceof Class ) || !cache.config.isRegisteredEntity( (Class) fieldType ) || !active.containsKey( fieldType ) ) {
						break LOOKUP;
					}
				}
				try {
					final ConverterCache.FutureConverter future = new ConverterCache.FutureConverter<>();
					// The placeholder is registered before any factory runs, so a recursive
					// request for the same type finds the future.
					pending.put( fieldType, future );
					final Iterator iterator = cache.factories.iterator();
					// Factories are asked in order and the first non-null converter wins; when
					// none gives one, an IllegalArgumentException is thrown.
					do {
						if( !iterator.hasNext() ) {
							throw new IllegalArgumentException( "Cannot convert field of type" + fieldType );
						}
						converter = ( (FieldConverterFactory) iterator.next() ).create( cache.config, fieldType );
					} while( converter == null );
					if( future.delegate != null ) {
						throw new AssertionError();
					}
					// Points the placeholder at the real converter and caches it for later
					// lookups.
					future.delegate = converter;
					cache.converters.put( fieldType, converter );
				} finally {
					// Runs even on failure, so a type whose build failed is not left pending.
					pending.remove( fieldType );
					if( ownsPending ) {
						cache.pendingCalls.remove();
					}
				}
			}

			// A field whose converter has no column type gets no column and no FieldInfo.
			if( converter.getColumnType() == null ) continue;

			final FieldInfo fi = new FieldInfo();
			fi.field = field;

			// Lets private fields be read and written by get and set.
			if( !field.isAccessible() ) {
				field.setAccessible( true );
			}

			fi.columnName = field.getName();
			fi.fieldType = field.getType();
			fi.converter = converter;
			// Column types are kept as Cupboard's ColumnType ordinal + 1 (TEXT 1 ... JOIN 5), 0 for none.
			fi.columnType = converter.getColumnType().ordinal() + 1;

			ff.add( fi );

			if( "_id".equals( fi.columnName ) ) this.idField = fi;

			cols.add( new ColumnInfo( fi.columnName, fi.columnType, null ) );
		}
		cols.addAll( cx );
		this.columns = Collections.unmodifiableList( cols );
		this.fields = ff.toArray(new FieldInfo[0]);
	}

	@Override
	public final void writeValues( final T e, final ContentValues v )
	{
		for( final FieldInfo fi : fields ) {
			// Columns with type 5 are never written to ContentValues.
			if( fi.columnType == 5 ) continue;

			try {
				final Object o = fi.field.get( e );

				if( o == null ) {
					// A null _id is left out of the values entirely, while any other null field is
					// written as an explicit NULL.
					if( !fi.columnName.equals( "_id" ) ) {
						v.putNull( fi.columnName );
					}
				} else {
					fi.converter.toContentValue( o, fi.columnName, v );
				}
			} catch( IllegalAccessException iae ) {
				throw new RuntimeException( iae );
			}
		}
	}

	@Override
	public final T readEntity( final Cursor c )
	{
		try {
			final FieldInfo[] fi = fields;
			// Needs a no-argument constructor that can be reached; instantiation and access
			// failures are rethrown as RuntimeException.
			final T e = type.newInstance();
			final int cc = c.getColumnCount();
			// Values are matched by position, not by column name, up to the shorter of the two.
			// With 3 fields and a 2-column cursor, only the first two fields are filled.
			for( int i = 0; i < fi.length && i < cc; ++i ) {
				final FieldInfo fieldInfo = fi[ i ];
				final Class<?> fieldType = fieldInfo.fieldType;
				if( c.isNull( i ) ) {
					// A NULL column leaves a primitive field at its default, such as 0 or false,
					// because setting null on a primitive would throw.
					if( !fieldType.isPrimitive() ) {
						fieldInfo.field.set( e, null );
					}
				} else {
					fieldInfo.field.set( e, fieldInfo.converter.fromCursorValue( c, i ) );
				}
			}
			return e;
		} catch( InstantiationException | IllegalAccessException ex ) {
			throw new RuntimeException( ex );
		}
	}

	@Override
	public final void setId( final Long id, final T e )
	{
		if( idField != null )
			try {
				// The _id field must accept a Long; a null id on a primitive long field throws,
				// and the error is wrapped.
				idField.field.set( e, id );
			} catch( IllegalArgumentException | IllegalAccessException ex ) {
				throw new RuntimeException( ex );
			}
	}

	@Override
	public final Long getId( final T e )
	{
		if( idField != null ) {
			try {
				// The field's value must be a Long or null, or the cast throws ClassCastException.
				return (Long) idField.field.get( e );
			} catch( IllegalArgumentException | IllegalAccessException ex ) {
				throw new RuntimeException( ex );
			}
		}
		// Entities with no "_id" field always report a null id.
		return null;
	}

	@Override
	public final String getTableName()
	{
		// Only the simple class name is used, so a class named Note maps to table "Note".
		return type.getSimpleName();
	}

	@Override
	public final List< ColumnInfo > getColumns()
	{
		return columns;
	}
}
