/*
 * Encrypts or decrypts one 64-bit block, held as two int halves, with a Feistel network: each
 * round XORs a key into the left half and mixes its four bytes through four tables indexed by
 * byte.
 */
package com.e.b;

public final class BlockCipher {
    public static void encryptBlock(int left, int right, boolean encrypt, int rounds, int[] keys, int[][] in, int[] out) {
        if (!encrypt) {
            // Decryption runs the same rounds over the reversed key array; the second reversal
            // restores keys, so nothing else may read the array in between.
            reverseArray(keys);
        }
        for (int i = 0; i < rounds; i++) {
            left ^= keys[i];
            int tmp = left;
            int s = in[0][(left >>> 24)] + in[1][(left >>> 16) & 0xff];
            int t = (in[2][(left >>> 8) & 0xff] ^ s) + in[3][left & 0xff];
            left = right ^ t;
            right = tmp;
        }
        // The last two keys whiten the halves, and the swap undoes the exchange made by the final
        // round.
        left ^= keys[keys.length - 2];
        right ^= keys[keys.length - 1];
        int tmp = right;
        right = left;
        left = tmp;

        if (!encrypt) {
            reverseArray(keys);
        }

        out[0] = left;
        out[1] = right;
    }


    private static void reverseArray(int [] keys) {
        // Length 18 swaps 9 pairs; an odd length keeps its middle element.
        for (int i = 0; i < keys.length/2; i++) {
            int tmp = keys[i];
            keys[i] = keys[keys.length-i-1];
            keys[keys.length-i-1] = tmp;
        }
    }
}
