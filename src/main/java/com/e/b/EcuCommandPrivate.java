package com.e.b;

/**
 * The key schedule of DecryptingInputStream: rounds + 2 subkeys (getEncodedCommand) and four
 * 256-entry tables (setEncodedCommand) derived from the key. The derivation is hidden and not in
 * the tree, so both stay empty and the stream cannot decrypt.
 */
public final class EcuCommandPrivate {

    public final int[] getEncodedCommand;
    public final int[][] setEncodedCommand;

    public EcuCommandPrivate(int[] key, int rounds, boolean decrypt, boolean variant) {
        getEncodedCommand = new int[0];
        setEncodedCommand = new int[][]{{}, {}, {}, {}};
    }
}
