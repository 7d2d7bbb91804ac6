package T5;

import statement.SqlStatement;

/**
 * Obfuscated name of statement.SqlStatement: H = bindString, I = bindLong.
 */
public class c_2 extends SqlStatement {

    /**
     * Built from another SqlStatement; i_2.bindEntity uses this for statements not of this type.
     */
    public c_2(SqlStatement from) {
        super(from);
    }

    public void H(int index, String value) {
        bindString(index, value);
    }

    public void I(int index, long value) {
        bindLong(index, value);
    }
}
