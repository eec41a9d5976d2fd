/*
 * Parses one received frame into a ConnectEntity and routes it by app id and command. App id 0
 * goes to the LdConnection singleton, and some commands are also fed whole to the MsgPackDecoder
 * singleton.
 */
package unnamed;

class PacketHandlerTask implements Runnable {
	final DataWriter client;
	final byte[] data;

	PacketHandlerTask(DataWriter client, byte[] data) {
        this.client = client;
		this.data = data;
	}

	@Override
	public void run() {
		// Frames shorter than 18 bytes are dropped before parsing; for example, a 17-byte array is
		// logged and ignored.
		if (null == data || data.length < 18) {
			LogUtil.d(DataWriter.TAG, "get invalidate data");
			return;
		}

		ConnectEntity connectEntity = ConnectEntity.fromBytes(data);
		if (null == connectEntity) {
			LogUtil.d(DataWriter.TAG, "unmarshal data failed!");
			return;
		}

		final short appId = connectEntity.getAppId();
		final short cmd = connectEntity.getCmd();
		// app id 0 goes to the connection; its cmd 2 is also decoded as msgpack
		if (appId == 0) {
			LdConnection.getInstance().handleMessage(connectEntity);
			if (cmd == 2) {
				try {
					// Decodes the whole frame from offset 0, header included, and a decode error
					// is only logged.
					MsgPackDecoder.getInstance().decode(this.data, 0, this.data.length);
				} catch (Exception e) {
					LogUtil.d(DataWriter.TAG, String.format("invalid msgpack data exception %s", e));
				}
			}
		} else if ((cmd == 0) || (cmd == 1)) {
			// For other app ids, only cmd 0 and cmd 1 are decoded, and any other pair is just
			// logged.
			try {
				MsgPackDecoder.getInstance().decode(this.data, 0, this.data.length);
			} catch (Exception e) {
				LogUtil.d(DataWriter.TAG, String.format("invalid msgpack data exception %s", e));
			}
		} else {
			LogUtil.d(DataWriter.TAG, String.format("appid: %d, cmd: %d", appId, cmd));
		}
	}

}
