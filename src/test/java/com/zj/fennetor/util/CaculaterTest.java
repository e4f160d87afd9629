/*
 * Checks that Caculater.suan honours precedence, brackets (full-width ones too) and a leading
 * minus, adds decimals exactly, and throws NumberFormatException for malformed formulas.
 */
package com.zj.fennetor.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The formula evaluator behind the warehouse entry amounts. */
public class CaculaterTest {

    @Test
    public void formulasFollowPrecedenceBracketsAndExactDecimals() {
        assertEquals(7.0, new Caculater("(2.5+1)*4/2").suan(), 0);
        assertEquals(7.0, new Caculater("-3 + 5*2").suan(), 0);
        assertEquals(9.0, new Caculater("（1+2）*3").suan(), 0);
        // A delta of 0 demands exactly 0.3, which plain double addition of 0.1 and 0.2 misses.
        assertEquals(0.3, new Caculater("0.1+0.2").suan(), 0);
    }

    @Test
    public void brokenFormulasAreRefused() {
        for (String broken : new String[]{"2+*3", "(1+2", "1+2)", "2a"}) {
            try {
                new Caculater(broken).suan();
                fail(broken);
            } catch (NumberFormatException expected) {
                // refused
            }
        }
    }
}
