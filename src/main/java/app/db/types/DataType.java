/*
 * Contract for moving one column's value between Java objects and SQL through ORMLite connections
 * and result sets: reading, writing, parsing a default from a string, and reporting the SqlType
 * and whether the type holds a collection.
 */
package app.db.types;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

public interface DataType {

	SqlType getSqlType();

	Object getDefaultValue(DatabaseConnection connection) throws SQLException;

	boolean isCollection();

	Object parseString(DatabaseConnection connection, String defaultString) throws SQLException;

	Object sqlArgToJava(DatabaseConnection connection, DatabaseResults results, int columnPos) throws SQLException;

	/**
	 * AbstractDataType builds this on sqlArgToJava and returns null without further conversion
	 * when that read yields null.
	 */
	Object resultToJava(DatabaseConnection conn, DatabaseResults results, int columnPos) throws SQLException;

	Object javaToSqlArg(DatabaseConnection connection, Object javaObject) throws SQLException;

}
