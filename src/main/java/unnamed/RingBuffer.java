/*
 * Circular byte buffer for stream data: write appends at head, read and skip consume from tail,
 * and peek copies without consuming. Indexes wrap at capacity, and one slot is always left free so
 * that head == tail means empty. Reads, writes and growth recompute size and rest through
 * updateState. The buffer starts with no storage. With auto-increase on, a write that does not fit
 * grows the array to a power of two starting at 64 and moves the unread bytes to the front. A
 * ByteBuffer view over the array tracks tail as its position and the end of the first contiguous
 * readable run as its limit.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class RingBuffer {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Buffer实体
     */
    private byte[] buffer = null;
    /**
     * Buffer头位置
     */
    private int head = 0;
    /**
     * Buffer尾位置
     */
    private int tail = 0;
    /**
     * Buffer可读大小，head-头位置，tail-尾位置
     */
    private int size = 0;
    /**
     * Buffer可写大小，即剩余空间
     */
    private int rest = 0;
    /**
     * Buffer最大容量
     */
    private int capacity = 0;
    /**
     * 当容量不足是否自动扩容
     */
    private boolean autoIncrease = false;

    /**
     * View of the current array; position is the first unread byte and limit is where the readable
     * run ends before any wrap.
     */
    private ByteBuffer byteBuffer = null;

    public RingBuffer() {
        reset();
        updateState();
    }

    public String toString() {
        return "CoreRing{ring size=" + (this.buffer == null ? 0 : this.buffer.length) + ", head=" + this.head + ", tail=" + this.tail + ", size=" + this.size + ", rest=" + this.rest + ", capacity=" + this.capacity + ", autoinc=" + this.autoIncrease + "}";
    }

    public void reset() {
        this.buffer = null;
        this.capacity = 0;
        this.size = 0;
        this.tail = 0;
        this.head = 0;
        this.rest = 0;
        this.byteBuffer = null;
    }

    protected void finalize() throws Throwable {
        this.reset();
        super.finalize();
    }

    public int size() {
        return this.size;
    }

    private void updateState() {
        if (head >= tail) {
            // Example: capacity 64, tail 60, head 4 takes the else branch, giving size 64 - 60 + 4
            // = 8, with the view's limit at 64.
            size = head - tail;
            if (byteBuffer != null) {
                byteBuffer.limit(head);
            }
        } else {
            size = capacity - tail + head;
            if (byteBuffer != null) {
                byteBuffer.limit(capacity);
            }
        }
        if (byteBuffer != null) {
            byteBuffer.position(tail);
        }

        // One slot stays unused so full and empty differ; capacity 64 holding 8 bytes leaves rest
        // 55. With no storage, capacity 0 gives -1, which is clamped to 0.
        rest = capacity - size - 1;
        if (rest < 0) {
            rest = 0;
        }
    }

    public void ensureCapacity(int newCapacity) {
        // The argument counts usable bytes; the extra byte covers the reserved slot.
        int inc = newCapacity + 1;
        if (inc <= this.capacity) {
            return;
        }

        int copyAmount = 64;

        // Doubles from 64: a request for 100 needs 101 and yields 128.
        while (copyAmount < inc) {
            copyAmount <<= 1;
        }

        byte[] newBuffer = new byte[copyAmount];
        int oldSize = this.size;
        // Drains every unread byte into the start of the new array, unwrapping it; head then sits
        // just past those bytes and tail at 0.
        this.read(newBuffer, 0, newBuffer.length);
        head = oldSize;
        tail = 0;
        this.buffer = newBuffer;
        this.capacity = copyAmount;
        this.byteBuffer = ByteBuffer.wrap(this.buffer);
        updateState();
    }

    /**
     * 数据写入Buffer，开启自动扩容时空间不足会自动扩容
     */
    public int write(byte[] data, int offset, int size) {
        // Clamps size to the bytes available after offset; an offset past the array end leaves
        // nothing to write.
        if (data != null && offset + size > data.length) {
            size = data.length >= offset ? data.length - offset : 0;
        }

        // 当剩余空间不够时，自动扩容
        if (this.autoIncrease && size > this.rest) {
            // Example: capacity 64 with rest 10, writing 30 asks for 64 + 30 - 10 = 84 usable
            // bytes, so the array grows to 128.
            this.ensureCapacity(this.capacity + size - this.rest);
        }

        int freeSpace = this.rest;
        int availableIdx = this.capacity - this.head;
        if (freeSpace == 0 || size == 0) {
            return 0;
        }

        // Only what fits is written, so without auto-increase the caller can get a short count.
        int writeLen = size > freeSpace ? freeSpace : size;
        // With null data nothing is copied, but head still advances, so the region counts as
        // written with whatever bytes it already held.
        if (data != null) {
            // availableIdx is the room before the array end; a longer write is split and the
            // remainder goes to index 0.
            if (availableIdx >= writeLen) {
                System.arraycopy(data, offset, this.buffer, this.head, writeLen);
            } else {
                System.arraycopy(data, offset, this.buffer, this.head, availableIdx);
                System.arraycopy(data, offset + availableIdx, this.buffer, 0, writeLen - availableIdx);
            }
        }
        head += writeLen;

        if (head >= this.capacity) {
            head -= this.capacity;
        }
        this.updateState();
        return writeLen;
    }

    private int readInternal(byte[] data, int offset, int size, Boolean isPeek) {
        if (data != null && offset + size > data.length) {
            size = data.length >= offset ? data.length - offset : 0;
        }

        int dataLen = this.size;
        int readLen = size < dataLen ? size : dataLen;
        if (readLen == 0) {
            return 0;
        }

        // A peek with no target only reports how many bytes could be read.
        if (data == null && isPeek) {
            return readLen;
        }

        int availableIdx = this.capacity - this.tail;
        if (availableIdx >= readLen) {
            if (data != null) {
                System.arraycopy(this.buffer, this.tail, data, offset, readLen);
            }
        } else if (data != null) {
            System.arraycopy(this.buffer, this.tail, data, offset, availableIdx);
            System.arraycopy(this.buffer, 0, data, offset + availableIdx, readLen - availableIdx);
        }

        // Peek leaves tail and the counts untouched; read and skip advance tail and wrap it at
        // capacity.
        if (!isPeek) {
            tail += readLen;
            if (tail >= this.capacity) {
                tail -= this.capacity;
            }
            this.updateState();
        }
        return readLen;
    }

    public int read(byte[] data, int offset, int size) {
        return this.readInternal(data, offset, size, false);
    }

    public int peek(byte[] data, int offset, int size) {
        return this.readInternal(data, offset, size, true);
    }

    public int skip(int size) {
        // A negative size only recomputes the derived state and skips nothing.
        if (size < 0) {
            this.updateState();
            return 0;
        } else {
            // A skip is a read with no destination: it advances tail by up to size bytes and
            // returns how many were dropped.
            return this.readInternal(null, 0, size, false);
        }
    }

    /**
     * Growth replaces this view with one over the new array, so a reference held across
     * ensureCapacity points at the old storage.
     */
    public ByteBuffer getByteBuffer() {
        return this.byteBuffer;
    }

    public void setAutoIncrease(boolean enabled) {
        this.autoIncrease = enabled;
    }
}
