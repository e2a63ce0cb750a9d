/*
 * Picks an ORMLite DataPersister for a reflected field by the fully qualified name of its type. A
 * static initializer fills the map once from every ORMLite DataType that has a persister, keyed by
 * each associated class and alias; lookups fall back to the enum-as-string persister for enum
 * fields and otherwise return null.
 */
package app.db.types;

import com.j256.ormlite.field.DataPersister;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.types.EnumStringType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TypeRegistry {

	/**
	 * Keys are class names or aliases; a later type with the same key replaces an earlier one, in
	 * DataType order.
	 */
	public static final Map<String, DataPersister> typesByName;
	public static final DataPersister defaultType = EnumStringType.getSingleton();

	static {
		typesByName = new HashMap<>();
		for (DataType dataType : DataType.values()) {
			DataPersister persister = dataType.getDataPersister();
			if (persister == null) {
				continue;
			}
			for (Class<?> aliasClass : persister.getAssociatedClasses()) {
				typesByName.put(aliasClass.getName(), persister);
			}
			// Associated class names may be null, unlike associated classes, so this loop is
			// guarded.
			if (persister.getAssociatedClassNames() != null) {
				for (String alias : persister.getAssociatedClassNames()) {
					typesByName.put(alias, persister);
				}
			}
		}
	}

	public static DataPersister forField(Field field) {
		// Keys come from Class.getName, e.g. "java.lang.String", or "int" for a primitive field.
		DataPersister ret = typesByName.get(field.getType().getName());

		if (ret != null) {
			return ret;
		} else if (field.getType().isEnum()) {
			return defaultType;
		} else {
			return null;
		}
	}

}
