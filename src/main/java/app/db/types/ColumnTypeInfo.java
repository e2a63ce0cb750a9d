/*
 * Extends DataType with column metadata: which Java classes and aliases a type serves, its SQL
 * type code, nullability and key, index, uniqueness and generation flags, plus helpers that
 * convert values to SQL and from numbers.
 */
package app.db.types;

import java.lang.reflect.Field;
import java.sql.SQLException;

public interface ColumnTypeInfo extends DataType {

	Class<?>[] getClassAliases();

	String[] getAliases();

	boolean isNullable();

	boolean isPrimitive();

	Class<?> getJavaClass();

	int getSqlType2();

	boolean isGenerated();

	boolean isAutoIncrement();

	boolean isVersion();

	/**
	 * Takes no connection, unlike the getDefaultValue inherited from DataType, so implementers
	 * must provide both overloads.
	 */
	Object getDefaultValue();

	boolean isReadOnly();

	boolean isForeignKey();

	boolean isIndexed();

	boolean isUnique();

	String getName();

	boolean isForField(Field field);

	Object toSqlValue(Object object) throws SQLException;

	Object fromNumber(Number number);
}
