/*
 * Decrypts a stream of 8-byte blocks. ensureBlock fills a block from the wrapped stream,
 * decryptBlock runs BlockCipher backwards with the tables held by cryptBasics, and the read
 * methods hand out the plain bytes. In mode 2 each block is XORed with the previous ciphertext
 * block, starting from iv. One byte is read ahead so the last block can be recognised and its
 * padding dropped.
 */
package com.e.b;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {

    private EcuCommandPrivate cryptBasics;

    /**
     * Integer.MAX_VALUE means no byte has been peeked yet; otherwise this holds the next input
     * byte, or -1 at end of input.
     */
    private int lookahead = Integer.MAX_VALUE;
    private int mode;
    private final int rounds;
    private int blockLen, readPos;
    private byte[] block, chain, savedBlock;
    private int[] words;


    public DecryptingInputStream(InputStream in, int[] keyBytes, byte[] iv, int rounds, boolean save, int mode)
            throws IOException {
        super(in);
        // Clamps rounds to 3..16, so 20 becomes 16 and 1 becomes 3.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        block = new byte[8];
        chain = new byte[8];
        savedBlock = new byte[8];
        words = new int[2];
        // A readPos of 8 marks the buffer as used up, so the first read loads a block.
        blockLen = readPos = 8;
        this.mode = mode;
        if (mode == 2) {
            System.arraycopy(iv, 0, chain, 0, 8);
        }
        cryptBasics = new EcuCommandPrivate(keyBytes, this.rounds, true, false);

    }

    public final int read() throws IOException {
        int b = ensureBlock();
        if (readPos >= b) {
            return -1;
        }

        return block[readPos++] & 0xff;
    }


    public final int read(byte[] buf, int off, int len) throws IOException {
        for (int i = off, end = off + len; i < end; ++i) {
            int b = ensureBlock();
            if (readPos >= b) {
                // Returns -1 only when nothing was copied; otherwise i - off, so off 2 and len 10,
                // stopping at i 5, gives 3.
                return (i == off)
                        ? -1
                        : (len - (end - i));
            }

            buf[i] = block[readPos++];
        }

        return len;
    }


    public final long skip(long n) throws IOException {
        long i = 0;
        for (; i < n; ++i) {
            if (read() == -1) {
                break;
            }
        }
        return i;
    }


    public final int available() throws IOException {
        // Loading a block here can wait on the wrapped stream, and at end of input it throws just
        // as read does.
        return ensureBlock() - readPos;
    }
    /* Block decryption. */

    private void decryptBlock() {
        if (mode == 2) {
            // The ciphertext is kept before decryption overwrites block, because it becomes the
            // chain value for the next block.
            System.arraycopy(block, 0, savedBlock, 0, block.length);
        }

        // The masks stop sign extension, so byte 0xFF adds 0xff, not -1; bytes 01 02 03 04 give
        // 0x01020304.
        int v0 = (block[0] << 24 & 0xff000000) +
                (block[1] << 16 & 0x00ff0000) +
                (block[2] << 8 & 0x0000ff00) +
                (block[3] & 0x000000ff),
                v1 = (block[4] << 24 & 0xff000000) +
                        (block[5] << 16 & 0x00ff0000) +
                        (block[6] << 8 & 0x0000ff00) +
                        (block[7] & 0x000000ff);

        BlockCipher.encryptBlock(v0, v1, false, rounds, cryptBasics.getEncodedCommand,
                cryptBasics.setEncodedCommand, words);

        int w0 = words[0], w1 = words[1];
        block[0] = (byte) (w0 >> 24);
        block[1] = (byte) (w0 >> 16);
        block[2] = (byte) (w0 >> 8);
        block[3] = (byte) w0;
        block[4] = (byte) (w1 >> 24);
        block[5] = (byte) (w1 >> 16);
        block[6] = (byte) (w1 >> 8);
        block[7] = (byte) w1;
        if (mode == 2) {
            for (int i = 0; i < 8; i++) {
                block[i] ^= chain[i];
            }

            System.arraycopy(savedBlock, 0, chain, 0, savedBlock.length);
        }
    }

    private int ensureBlock() throws IOException {
        if (lookahead == Integer.MAX_VALUE) {
            lookahead = in.read();
        }

        int n;
        if (readPos == 8) {
            n = 0;

            // First byte may already be loaded.
            block[n] = (byte) lookahead;
            // Empty input ends here with an exception, as does reading past a final block that
            // kept all 8 bytes.
            if (lookahead < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            n = 1;

            // in.read may return fewer bytes than asked, so this repeats until 8 bytes are in or
            // input ends.
            for (; ; ) {
                int m = in.read(block, n, 8 - n);
                if (m <= 0) {
                    break;
                }

                n += m;
                if (n >= 8) {
                    break;
                }
            }

            if (n < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            decryptBlock();
            lookahead = in.read();
            readPos = 0;
            // When no byte follows, the last byte is the padding count: a value of 3 leaves 8 - 3
            // = 5 readable bytes.
            blockLen = (lookahead < 0)
                    ? (8 - (block[7] & 0xff))
                    : 8;
        }

        return blockLen;
    }


    public final boolean markSupported() {
        return false;
    }

}
