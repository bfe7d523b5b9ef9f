// Stand-in for ZXing's PDF417 BarcodeMatrix, whose constructor and row access are package-private: rows of modules, read back scaled.
package pdf417;

public final class BarcodeMatrix {
    public final Row[] rows;
    public final int width;
    public int currentRow = -1;

    public BarcodeMatrix(int height, int columns) {
        // Start pattern, left indicator, the data columns, right indicator: 17 modules each, stop pattern 18.
        width = (columns + 4) * 17 + 1;
        rows = new Row[height];
        for (int i = 0; i < height; i++) {
            rows[i] = new Row(width);
        }
    }

    public Row getCurrentRow() {
        return rows[currentRow];
    }

    // Each row repeated yScale times and each module xScale times; the last row comes first.
    public byte[][] getScaledMatrix(int xScale, int yScale) {
        byte[][] scaled = new byte[rows.length * yScale][];
        for (int i = 0; i < scaled.length; i++) {
            scaled[scaled.length - i - 1] = rows[i / yScale].getScaledRow(xScale);
        }
        return scaled;
    }

    public static final class Row {
        public final byte[] modules;
        public int position;

        public Row(int width) {
            modules = new byte[width];
        }

        public void addBar(boolean black, int width) {
            for (int i = 0; i < width; i++) {
                modules[position++] = (byte) (black ? 1 : 0);
            }
        }

        public byte[] getScaledRow(int scale) {
            byte[] scaled = new byte[modules.length * scale];
            for (int i = 0; i < scaled.length; i++) {
                scaled[i] = modules[i / scale];
            }
            return scaled;
        }
    }
}
