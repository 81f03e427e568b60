/*
 * Describes how an entity maps to a table: reading rows, writing values, getting and setting its
 * id, and listing its columns. ColumnInfo gives each column's name and type.
 */
package db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import nl.qbusict.cupboard.annotation.Index;

import java.util.List;

public interface EntityMapper<T>
{
	T readEntity( final Cursor c );

	void writeValues( final T e, final ContentValues v );

	void setId( final Long i, final T e );

	Long getId( final T e );

	String getTableName();

	List< ColumnInfo > getColumns();

	final class ColumnInfo
	{
		public final String name;

		public final int type;

		public final Index converter;

		public ColumnInfo( final String n, final int t, final Index s )
		{
			name = n;
			type = t;
			converter = s;
		}

		@Override
		public final boolean equals( final Object o )
		{
			// Two ColumnInfo objects are equal when name and type match, and the converter is
			// ignored. A ColumnInfo also equals a String equal to its name.
			if( o instanceof ColumnInfo ) {
				final ColumnInfo ci = (ColumnInfo) o;
				return ci.name.equals( name ) && ci.type == type;
			}
			if( o instanceof String ) {
				return name.equals( o );
			}
			return super.equals( o );
		}

		@Override
		public final int hashCode()
		{
			// Uses only the name, so ColumnInfo objects that are equal always share a hash.
			return name.hashCode() * 37;
		}
	}
}
