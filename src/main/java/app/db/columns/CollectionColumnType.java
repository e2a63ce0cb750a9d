package app.db.columns;

/**
 * Marker for column types that hold a collection; AbstractDataType.isCollection tests for it.
 */
public interface CollectionColumnType {
}
