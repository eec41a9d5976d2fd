/*
 * Holds a DataWriter and a byte array so that run() later passes the array to writeData.
 */
package unnamed;

class DeferredWrite implements Runnable {
	final DataWriter sink;
	final byte[] data;
	
	DeferredWrite(DataWriter sink, byte[] data) {
		this.sink = sink;
		this.data = data;
	}

	@Override
	public void run() {
		sink.writeData(data);
	}
}
