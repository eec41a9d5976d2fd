/*
 * Runnable that hands one captured byte array to the client's dispatchData when it runs.
 */
package unnamed;

class DataDispatchTask implements Runnable {

	final DataWriter client;
	final byte[] data;

	DataDispatchTask(DataWriter client, byte[] data) {
        this.client = client;
		this.data = data;
	}

	@Override
	public void run() {
		client.dispatchData(data);
	}
}
