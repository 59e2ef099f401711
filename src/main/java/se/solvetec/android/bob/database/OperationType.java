package se.solvetec.android.bob.database;

/**
 * Selects which DatabaseAccess call TransactionRunner's switch makes for an operation.
 */
public enum OperationType {
    INSERT_OR_UPDATE, DELETE, UPDATE, INSERT, RAW_QUERY
}
