/*
 * Creates an EntityMapper for an entity class using the given Cupboard setup.
 */
package db.mapper;

import nl.qbusict.cupboard.Cupboard;

public interface MapperProvider
{
	<T> EntityMapper< T> createMapper( final Cupboard config, final Class< T> type );
}
