package app.db.types;

import app.db.columns.EnumColumnType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TypeRegistry {

	/**
	 * Keys are class names or aliases; a later type with the same key replaces an earlier one, in
	 * BuiltInType order.
	 */
	public static final Map<String, ColumnTypeInfo> typesByName;
	public static final ColumnTypeInfo defaultType = EnumColumnType.instance;

	static {
		typesByName = new HashMap<>();
		for (BuiltInType persisterType : BuiltInType.values()) {
			ColumnTypeInfo dataType = persisterType.columnType;
			// Built-in types without a column type are left out of the registry.
			if (dataType == null) {
				continue;
			}
			for (Class<?> aliasClass : dataType.getClassAliases()) {
				typesByName.put(aliasClass.getName(), dataType);
			}
			if (dataType.getAliases() != null) {
				for (String alias : dataType.getAliases()) {
					typesByName.put(alias, dataType);
				}
			}
		}
	}

	/**
	 * Returns null for a field whose type is neither registered nor an enum.
	 */
	public static ColumnTypeInfo forField(Field field) {
		ColumnTypeInfo ret = typesByName.get(field.getType().getName());

		if (ret != null) {
			return ret;
		} else if (field.getType().isEnum()) {
			return defaultType;
		} else {
			return null;
		}
	}

}
