/*
 * A rows-by-columns matrix of floats kept in one flat array of rows*columns values. An immutable
 * instance makes each modifying operation work on a fresh mutable copy and leaves itself
 * unchanged. A mutable instance changes in place and returns itself, so callers must always use
 * the returned matrix.
 */
package cyrarex.android.utilities.misc;

import cyrarex.android.utilities.ArrayUtil;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;

public class FloatMatrix implements Cloneable {
    private final static String EXCEPTION_MESSAGE_FORMAT_ILLEGAL_ROWS = "Invalid rows(%d) specifiied, must be positive.";
    private final static String EXCEPTION_MESSAGE_FORMAT_ILLEGAL_COLUMN = "Invalid columns(%d) specifiied, must be positive.";
    private final static String EXCEPTION_MESSAGE_FORMAT_ILLEGAL_VALUE_LENGTH = "Invalid value length, %d is not for %dx%d matrix.";

    /**
     * The array is stored as given, not copied, so later writes by the caller to that array show
     * up in this matrix.
     */
    public FloatMatrix(int rows, int columns, float[] values, boolean immutable) {
        ExceptionUtil.assertArgumentNotNull(values, "values");

        if (rows <= 0) {
            throw new IllegalArgumentException(StringUtil.formatInvariant(EXCEPTION_MESSAGE_FORMAT_ILLEGAL_ROWS, rows));
        }

        if (columns <= 0) {
            throw new IllegalArgumentException(StringUtil.formatInvariant(EXCEPTION_MESSAGE_FORMAT_ILLEGAL_COLUMN, columns));
        }

        // For example, a 2x3 matrix needs exactly 6 values; any other length throws.
        if (rows * columns != values.length) {
            throw new IllegalArgumentException(StringUtil.formatInvariant(EXCEPTION_MESSAGE_FORMAT_ILLEGAL_VALUE_LENGTH,
                    values.length, rows, columns));
        }

        mRows = rows;
        mColumns = columns;
        this.values = values;
        this.immutable = immutable;
    }

    /**
     * The groups are merged into one array, and its total length must still equal rows*columns,
     * for example two groups of 3 for a 2x3 matrix.
     */
    public FloatMatrix(int rows, int columns, boolean immutable, float[]... valueGroups) {
        this(rows, columns, ArrayUtil.mergeArrays(valueGroups), immutable);
    }

    public final int getRows() {
        return mRows;
    }

    public final int getColumns() {
        return mColumns;
    }

    public final float[] exportValues() {
        // Returns a copy, so the caller cannot change the stored values through it.
        return this.values.clone();
    }

    public final void makeImmutable() {
        // One-way: no method here turns a matrix back to mutable.
        this.immutable = true;
    }

    @Override
    protected FloatMatrix clone() throws CloneNotSupportedException {
        // The copy always starts mutable, so operations on it change it in place.
        return new FloatMatrix(this.mRows, this.mColumns, this.exportValues(), false);
    }

    /**
     * Returns a fresh mutable copy when this is immutable, otherwise this itself; this is what
     * gives modifying operations their copy-on-write behaviour.
     */
    private FloatMatrix getInstanceCheckMutable() {
        if (this.immutable) {
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                //this exception should never impact.
            }
        }

        return this;
    }

    /**
     * Example: an immutable [1, 2] times 3 returns a new matrix [3, 6] and stays [1, 2]; a mutable
     * one becomes [3, 6] and is returned.
     */
    public final FloatMatrix multiply(float number) {
        FloatMatrix mat = this.getInstanceCheckMutable();
        for (int i = 0; i < mat.values.length; i++) {
            mat.values[i] *= number;
        }

        return mat;
    }

    private int mRows;
    private int mColumns;

    private float[] values;
    private boolean immutable;
}
