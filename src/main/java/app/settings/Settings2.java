/*
 * Holds up to ten integer settings at ids 0 to 9, with the present bitmask recording which ids are
 * set so that merge copies only those entries.
 */
package app.settings;

public final class Settings2 {
    // Bit i set means values[i] holds a value
    public int present;
    public final int[] values = new int[10];

    public final int getInitialWindowSize() {
        // 128 is 1 << 7, so this returns values[7] once id 7 was set, and 65535 otherwise.
        return (this.present & 128) != 0 ? this.values[7] : 65535;
    }

    public final void merge(Settings2 other) {
        for (int i = 0; i < 10; i++) {
            if ((other.present & (1 << i)) != 0) {
                set(i, other.values[i]);
            }
        }
    }

    public final void set(int id, int value) {
        // Ids outside 0 to 9 are ignored without error.
        if (id >= 0 && id < this.values.length) {
            this.present |= 1 << id;
            this.values[id] = value;
        }
    }
}
