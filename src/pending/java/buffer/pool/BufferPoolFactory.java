/*
 * Pool of reusable objects whose element type is chosen by kind: 0 makes 4096-byte arrays, 1 a
 * parser holding an empty list, 2 a 768-int table filled with -1, other kinds 2048-char arrays.
 * resetInstance restores each instance before reuse.
 */
package buffer.pool;

import java.util.ArrayList;

import kotlin.collections.q_2;

public final class BufferPoolFactory extends PoolBase {
    public final int kind;

    public BufferPoolFactory(int capacity, int kind) {
        super(capacity);
        this.kind = kind;
    }

    @Override
    public final Object newInstance() {
        switch (kind) {
            case 0:
                return new byte[4096];
            case 1:
                io.ktor.http.cio.b_2 parser = new io.ktor.http.cio.b_2();
                parser.a = new ArrayList();
                return parser;
            case 2:
                int[] table = new int[768];
                for (int i = 0; i < table.length; i++) {
                    table[i] = -1;
                }
                return table;
            default:
                return new char[2048];
        }
    }

    @Override
    public Object resetInstance(Object instance) {
        switch (kind) {
            case 1:
                io.ktor.http.cio.b_2 parser = (io.ktor.http.cio.b_2) instance;
                // Buffers held in the list go back to the shared io.ktor.http.cio.d_2.a pool
                // before the clear, so a later reset does not hand any of them back twice.
                for (int[] buffer : (ArrayList<int[]>) parser.a) {
                    io.ktor.http.cio.d_2.a.recycle(buffer);
                }
                parser.a.clear();
                return parser;
            case 2:
                q_2.A0((int[]) instance, -1);
                return instance;
            default:
                return instance;
        }
    }
}
