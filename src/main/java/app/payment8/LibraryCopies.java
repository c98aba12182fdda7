/*
 * Three static helpers. buildTree turns an array of byte-array leaves into one node by combining
 * neighbouring pairs level by level, giving each pair a params copy that carries its position.
 * combineNodes joins two nodes of equal height: it makes three calls on ctx.c that differ only in
 * the params' d field, and uses their outputs as a key and as two masks. readRows reads the id,
 * seq, from and to columns of every row of a statement into a sorted list.
 */
package app.payment8;

import java.util.List;

/**
 * Library code that stood in BaseCallback, copied from the libraries under obfuscated names:
 * BouncyCastle's XMSS tree hashing (XMSSNodeUtil.lTree and randomizeHash) and Room's foreign-key
 * reader (SchemaInfoUtil). The real libraries keep these package-private, so no public member
 * takes their place; nothing in the app calls them. Kept in the tree, out of the build.
 */
final class LibraryCopies {
    /**
     * immutableParams is not changed; each step builds a new c9.j_2 from a c9.i_2 builder.
     */
    public static c9.r_2 buildTree(I3.u_2 ctx, K3.c_2 instance, c9.j_2 immutableParams) {
        c9.j_2 immutableParams2;
        // The number of nodes to reduce starts from the d field of ctx.b, not from the leaf
        // array's length.
        int height = ((B6.k_2) ctx.b).d;
        byte[][] value = B2.a_2.l((byte[][]) instance.c);
        int length = value.length;
        c9.r_2[] treeNodeArr = new c9.r_2[length];

        // Each leaf is built with 0 as its first argument, so all leaves are equal on the field
        // that combineNodes compares.
        for (int i = 0; i < length; i++) {
            treeNodeArr[i] = new c9.r_2(0, value[i]);
        }
        // The copy keeps every field of immutableParams except f, which starts at 0 and goes up by
        // one per level.
        c9.i_2 builder = new c9.i_2(0);
        builder.c = immutableParams.a;
        builder.b = immutableParams.b;
        builder.e = immutableParams.e;
        builder.f = 0;
        builder.g = immutableParams.g;
        builder.d = immutableParams.d;
        immutableParams2 = new c9.j_2(builder);

        int nodeCount = height;
        while (nodeCount > 1) {
            // Each pair i combines slots 2i and 2i+1 into slot i, with g set to i. Both source
            // slots are at or past i, so they have been read before slot i is written.
            for (int i = 0; i < ((int) Math.floor(nodeCount / 2.0d)); i++) {
                int hashAddress = immutableParams2.d;
                int keyPairAddress = immutableParams2.f;
                int type = immutableParams2.e;
                long treeAddress = immutableParams2.b;
                int layerAddress = immutableParams2.a;

                c9.i_2 nodeBuilder = new c9.i_2(0);
                nodeBuilder.c = layerAddress;
                nodeBuilder.b = treeAddress;
                nodeBuilder.e = type;
                nodeBuilder.f = keyPairAddress;
                nodeBuilder.g = i;
                nodeBuilder.d = hashAddress;
                immutableParams2 = new c9.j_2(nodeBuilder);
                // Worked example with 5 nodes: pairs (0,1) and (2,3) go to slots 0 and 1, node 4
                // moves to slot 2, and the count becomes 3. Then pair (0,1) goes to slot 0, slot 2
                // moves to slot 1, and the count becomes 2. One last pair leaves the result in
                // slot 0.
                treeNodeArr[i] = combineNodes(ctx, treeNodeArr[i * 2], treeNodeArr[(i * 2) + 1], immutableParams2);
            }
            // An odd node out has no partner, so it moves up a level unchanged into the slot just
            // after the combined pairs.
            if (nodeCount % 2 == 1) {
                treeNodeArr[(int) Math.floor(nodeCount / 2.0d)] = treeNodeArr[nodeCount - 1];
            }
            // ceil keeps the carried odd node in the next level's count: for example 5 becomes 3,
            // and 3 becomes 2.
            nodeCount = (int) Math.ceil(nodeCount / 2.0d);
            int hashAddress = immutableParams2.d;
            int keyPairAddress = immutableParams2.f + 1;
            int type = immutableParams2.e;
            long treeAddress = immutableParams2.b;
            int layerAddress = immutableParams2.a;

            c9.i_2 levelBuilder = new c9.i_2(0);
            levelBuilder.c = layerAddress;
            levelBuilder.b = treeAddress;
            levelBuilder.e = type;
            levelBuilder.f = keyPairAddress;
            levelBuilder.g = immutableParams2.g;
            levelBuilder.d = hashAddress;
            immutableParams2 = new c9.j_2(levelBuilder);
        }
        // With a starting count of 1 or less, the loop never runs and the first leaf comes back
        // unchanged. An empty leaf array makes this read throw ArrayIndexOutOfBoundsException.
        return treeNodeArr[0];
    }

    /**
     * Nodes are compared on field b, and the result keeps the left node's b. Null or mismatched
     * nodes are rejected before any work is done.
     */
    public static c9.r_2 combineNodes(I3.u_2 ctx, c9.r_2 treeNode, c9.r_2 treeNode2, c9.m_2 paramsBaseVariant) {
        byte[] combined;
        if (treeNode == null) {
            throw new NullPointerException("left == null");
        }
        if (treeNode2 == null) {
            throw new NullPointerException("right == null");
        }
        if (treeNode.b != treeNode2.b) {
            throw new IllegalStateException("height of both nodes must be equal");
        }

        // The d field is set to 0 here, and to 1 and 2 below, so the three calls on ctx.c get
        // distinct params. Params of any other type are passed to all three calls unchanged.
        if (paramsBaseVariant instanceof c9.j_2) {
            c9.j_2 source = (c9.j_2) paramsBaseVariant;
            c9.i_2 builder = new c9.i_2(0);
            builder.c = source.a;
            builder.b = source.b;
            builder.e = source.e;
            builder.f = source.f;
            builder.g = source.g;
            builder.d = 0;
            paramsBaseVariant = new c9.j_2(builder);
        } else if (paramsBaseVariant instanceof c9.h_2) {
            c9.h_2 source = (c9.h_2) paramsBaseVariant;
            c9.g_2 builder = new c9.g_2();
            builder.c = source.a;
            builder.b = source.b;
            builder.e = source.e;
            builder.f = source.f;
            builder.d = 0;
            paramsBaseVariant = new c9.h_2(builder);
        }

        // The first output becomes the key for the final call; the second and third mask the left
        // and right node values.
        byte[] prfOutput = ((J.i_2) ctx.c).a(A9.d_2.d((byte[]) ctx.i), paramsBaseVariant.a());

        if (paramsBaseVariant instanceof c9.j_2) {
            c9.j_2 source = (c9.j_2) paramsBaseVariant;
            c9.i_2 builder = new c9.i_2(0);
            builder.c = source.a;
            builder.b = source.b;
            builder.e = source.e;
            builder.f = source.f;
            builder.g = source.g;
            builder.d = 1;
            paramsBaseVariant = new c9.j_2(builder);
        } else if (paramsBaseVariant instanceof c9.h_2) {
            c9.h_2 source = (c9.h_2) paramsBaseVariant;
            c9.g_2 builder = new c9.g_2();
            builder.c = source.a;
            builder.b = source.b;
            builder.e = source.e;
            builder.f = source.f;
            builder.d = 1;
            paramsBaseVariant = new c9.h_2(builder);
        }

        byte[] prfResult1 = ((J.i_2) ctx.c).a(A9.d_2.d((byte[]) ctx.i), paramsBaseVariant
                .a());

        if (paramsBaseVariant instanceof c9.j_2) {
            c9.j_2 source = (c9.j_2) paramsBaseVariant;
            c9.i_2 builder = new c9.i_2(0);
            builder.c = source.a;
            builder.b = source.b;
            builder.e = source.e;
            builder.f = source.f;
            builder.g = source.g;
            builder.d = 2;
            paramsBaseVariant = new c9.j_2(builder);
        } else if (paramsBaseVariant instanceof c9.h_2) {
            c9.h_2 source = (c9.h_2) paramsBaseVariant;
            c9.g_2 builder = new c9.g_2();
            builder.c = source.a;
            builder.b = source.b;
            builder.e = source.e;
            builder.f = source.f;
            builder.d = 2;
            paramsBaseVariant = new c9.h_2(builder);
        }

        byte[] prfResult2 = ((J.i_2) ctx.c).a(A9.d_2.d((byte[]) ctx.i), paramsBaseVariant
                .a());

        // With a digest length of 32, for example, input is 64 bytes. Bytes 0 to 31 are the left
        // value XOR the second output, and bytes 32 to 63 are the right value XOR the third
        // output.
        int digestLength = ((B6.k_2) ctx.b).b;
        byte[] input = new byte[digestLength * 2];

        for (int i = 0; i < digestLength; i++) {
            input[i] = (byte) (B2.a_2.k(treeNode.c)[i] ^ prfResult1[i]);
        }

        for (int i = 0; i < digestLength; i++) {
            input[i + digestLength] = (byte) (B2.a_2.k(treeNode2.c)[i] ^ prfResult2[i]);
        }

        int outputLength = ((J.i_2) ctx.c).b;

        // The key must be exactly ctx.c's b bytes long, and the input exactly twice that, or an
        // IllegalArgumentException is thrown before the final call.
        if (prfOutput.length != outputLength) {
            throw new IllegalArgumentException("wrong key length");
        }

        if (input.length != outputLength * 2) {
            throw new IllegalArgumentException("wrong in length");
        }

        combined = ((J.i_2) ctx.c).c(1, prfOutput, input);

        return new c9.r_2(treeNode.b, combined);
    }

    /**
     * Column indexes are looked up by name once, before the loop. The id and seq values are
     * narrowed from long to int with a cast.
     */
    public static final List readRows(androidx.sqlite.SQLiteStatement receiver) {
        int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(receiver, "id");
        int seqIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(receiver, "seq");
        int fromIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(receiver, "from");
        int toIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(receiver, "to");
        P6.c_2 result = new P6.c_2(10);
        while (receiver.V()) {
            result.add(new p0.d_2(receiver.j(fromIndex), (int) receiver.D(idIndex), (int) receiver.D(seqIndex), receiver.j(toIndex)));
        }
        // The rows are sorted by the natural order of p0.d_2 before being returned.
        return kotlin.collections.CollectionsKt.sorted(CommonUtils.sharedIfEmpty(result));
    }
}
