package db.mapper;

import database.DatabaseConfig;

import java.lang.reflect.Type;

public interface ColumnMapperFactory
{
	/**
	 * Returns null when it cannot handle type, so the next factory is tried.
	 */
	ColumnMapper< ?> createColumnMapper( final DatabaseConfig c, final Type type );
}
