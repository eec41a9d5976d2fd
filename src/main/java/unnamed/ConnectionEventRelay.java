/*
 * Forwards connection events to a DataWriter: connect and disconnect go to its connectListener
 * when one is set, received bytes go to its onData, and heartbeats trigger a check on the
 * LdConnection singleton.
 */
package unnamed;

class ConnectionEventRelay implements ConnectionListener {

	final DataWriter client;

	ConnectionEventRelay(DataWriter client) {
        this.client = client;
	}

	@Override
	public void onConnected() {
		LogUtil.i(DataWriter.TAG, "OnConnected");
		// With no listener set, the connect event is only logged.
		if (null != client.connectListener) {
			client.connectListener.onConnected();
		} else {
			LogUtil.d(DataWriter.TAG, "mConnectServerListener == null");
		}
	}

	@Override
	public void onDisconnect(int i, String s) {
		LogUtil.d(DataWriter.TAG, "OnDisconnect i=%d; s= %s", i, s);
		// The code and reason are logged but not passed on, and with no listener the disconnect is
		// dropped silently.
		if (null != client.connectListener) {
			client.connectListener.onDisconnected();
		}
	}

	@Override
	public void onData(byte[] bytes) {
		client.onData(bytes);
	}

	@Override
	public void onHeartbeat() {
		LdConnection.getInstance().checkHeartbeat();
	}
}
