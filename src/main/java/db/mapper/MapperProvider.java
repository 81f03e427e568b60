package db.mapper;

import database.DatabaseConfig;

public interface MapperProvider
{
	<T> EntityMapper< T> createMapper( final DatabaseConfig config, final Class< T> type );
}
