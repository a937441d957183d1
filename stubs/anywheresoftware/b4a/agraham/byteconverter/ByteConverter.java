// Stand-in for the B4A library class anywheresoftware.b4a.agraham.byteconverter.ByteConverter over java.nio.ByteBuffer.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Numbers to and from bytes in the chosen byte order (big endian unless set). */
public class ByteConverter {
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    public void setLittleEndian(boolean little) {
        order = little ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    private ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(order);
    }

    public byte[] IntsToBytes(int[] values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(order);
        b.asIntBuffer().put(values);
        return b.array();
    }

    public int[] IntsFromBytes(byte[] bytes) {
        int[] values = new int[bytes.length / 4];
        wrap(bytes).asIntBuffer().get(values);
        return values;
    }

    public float[] FloatsFromBytes(byte[] bytes) {
        float[] values = new float[bytes.length / 4];
        wrap(bytes).asFloatBuffer().get(values);
        return values;
    }

    public double[] DoublesFromBytes(byte[] bytes) {
        double[] values = new double[bytes.length / 8];
        wrap(bytes).asDoubleBuffer().get(values);
        return values;
    }

    /** Two upper-case hex digits per byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
