/*
 * Models one message and converts it to and from a packet with an 18-byte little-endian header:
 * appId (2 bytes), cmd (2), eid (4), flag (4), version (4) and uid length (2), followed by the uid
 * bytes and then the payload. toBytes deflates payloads of 4096 bytes or more and sets bit 16 in
 * the written flag. fromBytes only splits the packet, so a caller must call decompress afterwards
 * to inflate the payload and clear that bit.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ConnectEntity {
    private short appId;
    private short cmd;
    private int eid = 0;
    private String uid;
    /**
     * Bit 16 (0x10) marks data as deflate-compressed, and the other bits are carried through
     * untouched.
     */
    private int flag;
    private int version;
    private byte[] data;

    @Override
    public String toString() {
        return "ConnectEntity{" +
                "appid=" + appId +
                ", cmd=" + cmd +
                ", eid=" + eid +
                ", uid=" + uid +
                ", flag=" + flag +
                ", version=" + version +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    public short getAppId() {
        return appId;
    }

    public void setAppId(short appId) {
        this.appId = appId;
    }

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * 解压缩
     *
     * @param entity
     */
    public static void decompress(ConnectEntity entity) {
        // Runs only when bit 16 of flag is set, so a null entity or an uncompressed one is left as
        // it is.
        if (null != entity && (entity.getFlag() & 16) > 0) {
            ByteArrayOutputStream outputStream = null;
            Inflater inflater = null;
            try {
                outputStream = new ByteArrayOutputStream();
                // Output is collected in 10240-byte chunks, so an inflated result of any size is
                // handled.
                byte[] bytes = new byte[10240];
                int length = -1;
                inflater = new Inflater();
                inflater.setInput(entity.data);
                while (!inflater.finished()) {
                    length = inflater.inflate(bytes);
                    // Getting zero output while the inflater still wants input or a dictionary
                    // means the stream is truncated, and throwing here keeps the loop from
                    // spinning forever.
                    if (length == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("incomplete compressed data");
                    }
                    outputStream.write(bytes, 0, length);
                }
                outputStream.flush();
                // Flag and data change only after the whole stream has inflated, so on any
                // exception the entity keeps its compressed data and bit 16 stays set.
                entity.setFlag(entity.flag & ~16);//去除压缩标记
                entity.setData(outputStream.toByteArray());
            } catch (Exception e) {
                LogUtil.warn("LDMessage", "decompress Exception LDMessage = " + entity);
                LogUtil.error("LDMessage", " exception:", e);
            } finally {
                // end() frees the inflater's native memory, and it runs on success and on failure
                // alike.
                if (null != inflater) {
                    inflater.end();
                }
                if (null != outputStream) {
                    ConnectEntity.closeQuietly(outputStream);
                }
            }
        }
    }

    /**
     * 将字节数组解析为ConnectEntity
     *
     * @param packet
     * @return
     */
    public static ConnectEntity fromBytes(byte[] packet) {
        // Returns null for a packet shorter than the header or for one whose uid length runs past
        // its end.
        if (packet == null || packet.length < 18) {
            return null;
        }
        int uidLength = ByteArrayUtils.getUnsignedShortLE(packet, 16);
        if (uidLength > packet.length - 18) {
            return null;
        }
        ConnectEntity entity = new ConnectEntity();
        entity.setAppId(ByteArrayUtils.getShortLE(packet, 0));
        entity.setCmd(ByteArrayUtils.getShortLE(packet, 2));
        entity.setEid(ByteArrayUtils.getIntLE(packet, 4));
        entity.setFlag(ByteArrayUtils.getIntLE(packet, 8));
        entity.setVersion(ByteArrayUtils.getIntLE(packet, 12));
        String uid = new String(Arrays.copyOfRange(packet, 18, uidLength + 18), Charset.forName("UTF-8"));
        entity.setUid(uid);
        // For example, a 25-byte packet with uid length 3 takes the uid from bytes 18..20 and the
        // data from bytes 21..24.
        int offset = 18 + uidLength;
        // When no bytes follow the uid, data stays null rather than becoming an empty array.
        if (packet.length > offset) {
            entity.setData(Arrays.copyOfRange(packet, offset, packet.length));
        }
        return entity;
    }

    /**
     * 将Message的内容转换为字节数组，方便发送
     *
     * @param entity
     * @return
     */
    public static byte[] toBytes(ConnectEntity entity) {
        if (entity == null) {
            return null;
        }
        //封装uid
        int uidLength = 0;
        byte[] byteUid = null;
        // A null or empty uid is written as length 0 with no uid bytes.
        if (TextUtils.isEmpty(entity.getUid())) {
            byteUid = new byte[0];
        } else {
            byteUid = entity.getUid().getBytes();
            uidLength = byteUid.length;
        }

        byte[] result = null;
        // For example, uid "ab" with 100 bytes of data gives keep 20 and a 120-byte packet whose
        // data starts at byte 20.
        int keep = 18 + uidLength;//去除data剩下的的字节
        byte[] data = entity.getData();
        byte[] compressData = null;
        if (data != null) {

            // Payloads under 4096 bytes are copied raw, and larger ones are deflated.
            if (data.length < 4096) {
                result = new byte[keep + data.length];
                System.arraycopy(data, 0, result, keep, data.length);
            } else {
                ByteArrayOutputStream out = null;
                Deflater en = null;
                try {
                    out = new ByteArrayOutputStream();
                    en = new Deflater();
                    en.setLevel(7);
                    en.setInput(data);
                    en.finish();
                    byte[] bytes = new byte[1024];
                    // Each deflate call fills at most 1024 bytes, so looping until finished drains
                    // all the output left after finish().
                    while (!en.finished()) {
                        out.write(bytes, 0, en.deflate(bytes));
                    }
                    compressData = out.toByteArray();
                    LogUtil.debug("LDMessage", "compress from %d to %d", data.length, compressData.length);
                    // If the compressed payload is over 65472 bytes, the whole call returns null.
                    if (compressData.length > 65472) {
                        LogUtil.warn("LDMessage", "data size is too large,compressed.length = %d", compressData.length);
                        return null;
                    }
                    result = new byte[keep + compressData.length];
                    System.arraycopy(compressData, 0, result, keep, compressData.length);
                } catch (Exception e) {
                    LogUtil.warn("LDMessage", "compress Exception LDMessage = " + entity);
                    LogUtil.error("LDMessage", " exception:", e);
                } finally {
                    if (null != en) {
                        en.end();
                    }
                    if (null != out) {
                        ConnectEntity.closeQuietly(out);
                    }
                }
            }

        } else {
            result = new byte[keep];
        }
        // result is still null here only when compression threw, and the packet then carries the
        // header and uid with no payload.
        if (result == null) {
            result = new byte[keep];
        }
        // The header is filled in after the payload has been copied, because the array was already
        // allocated at its final size.
        ByteArrayUtils.putShortLE(result, 0, entity.getAppId());
        ByteArrayUtils.putShortLE(result, 2, entity.getCmd());
        ByteArrayUtils.putIntLE(result, 4, entity.getEid());

        if (compressData == null) {
            ByteArrayUtils.putIntLE(result, 8, entity.getFlag());
        } else {
            // Bit 16 goes only into the packet bytes, and the entity's own flag is left unchanged.
            ByteArrayUtils.putIntLE(result, 8, entity.getFlag() | 16);//加上压缩的标记
        }

        ByteArrayUtils.putIntLE(result, 12, entity.getVersion());
        // The uid length is written as an unsigned 16-bit value, which fromBytes reads back with
        // getUnsignedShortLE.
        ByteArrayUtils.putShortLE(result, 16, (short) uidLength);

        System.arraycopy(byteUid, 0, result, 18, byteUid.length);
        return result;
    }

    /**
     * Closes the stream if it is non-null and prints, rather than rethrows, any exception from
     * close().
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
