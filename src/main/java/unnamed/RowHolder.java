/*
 * Mutable holder for a single long row id, initially zero.
 */
package unnamed;

public class RowHolder {
	
	private long rowId;
	
	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	} 
}
