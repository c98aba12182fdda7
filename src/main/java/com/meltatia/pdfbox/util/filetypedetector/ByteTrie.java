package com.meltatia.pdfbox.util.filetypedetector;

import java.util.HashMap;
import java.util.Map;

/**
 * A trie structure for finding longest matching prefixes in a stream of bytes.
 * The trie is built of ByteTrieNode objects.
 *
 * @param <T>
 *            The type of value to store at the nodes
 */
class ByteTrie<T> {
    private final ByteTrieNode<T> root;
    private int maxDepth;

    public ByteTrie() {
        root = new ByteTrieNode<>();
    }

    public void addPath(T val, byte[]... paths) {
        ByteTrieNode<T> current = root;
        int depth = 0;
        for (byte[] path : paths) {
            for (byte b : path) {
                ByteTrieNode<T> child = current.children.get(b);
                if (child == null) {
                    child = new ByteTrieNode<>();
                    current.children.put(b, child);
                }
                current = child;
                depth++;
            }
        }
        current.setValue(val); // only the terminated paths have a value
        maxDepth = Math.max(maxDepth, depth);
    }

    public T find(byte[] bytes) {
        ByteTrieNode<T> current = root;
        T value = current.getValue();

        for (byte b : bytes) {
            current = current.children.get(b);

            if (current == null) {
                break;
            }

            if (current.getValue() != null) {
                // the match can end on a node without value, in that case the
                // parent value is returned
                value = current.getValue();
            }
        }

        return value;
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    public void setDefaultValue(T val) {
        root.setValue(val);
    }

    public static class ByteTrieNode<T> {
        private final Map<Byte, ByteTrieNode<T>> children = new HashMap<>();
        private T value = null;

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            if (this.value != null) {
                throw new IllegalStateException("Value already set for this trie node");
            }

            this.value = value;
        }

    }
}
