/*
 * Builds a ColumnMapper for a type, with the given Cupboard instance available.
 */
package db.mapper;

import nl.qbusict.cupboard.Cupboard;

import java.lang.reflect.Type;

public interface ColumnMapperFactory
{
	ColumnMapper< ?> createColumnMapper( final Cupboard c, final Type type );
}
