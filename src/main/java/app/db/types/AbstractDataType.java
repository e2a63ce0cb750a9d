/*
 * Default behaviour for DataType implementations: reading a column calls sqlArgToJava, then passes
 * only non-null values on to convertResult, while writing hands the Java value back unchanged.
 * Subclasses supply the raw read and may override convertResult to reshape values without handling
 * nulls themselves.
 */
package app.db.types;

import app.db.columns.CollectionColumnType;

import java.sql.SQLException;

import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;

/**
 * Base data type with pass-through conversions.
 */
public abstract class AbstractDataType implements DataType {

	@Override
	public boolean isCollection() {
		// A type counts as a collection only when the concrete subclass also implements
		// CollectionColumnType.
		return (this instanceof CollectionColumnType);
	}

	@Override
	public Object getDefaultValue(DatabaseConnection connection) throws SQLException {
		return null;
	}

	@Override
	public Object resultToJava(DatabaseConnection conn, DatabaseResults results, int columnPos) throws SQLException {
		Object value = sqlArgToJava(conn, results, columnPos);
		// A null read short-circuits here, so convertResult never sees null.
		if (value == null) {
			return null;
		}
		return convertResult(conn, value, columnPos);
	}

	@Override
	public Object javaToSqlArg(DatabaseConnection conn, Object value) throws SQLException {
		return value;
	}

	/**
	 * Converts a non-null value read from the results; returns it unchanged by default.
	 */
	public Object convertResult(DatabaseConnection conn, Object value, int columnPos) throws SQLException {
		return value;
	}
}
