/*
 * Supplies SQL to create tables and migrate from an older version.
 */
package unnamed;

public interface TableSchema {

	String[] createTableSQL();
	
	String[] alterTableSQL(int oldVersion);
}
