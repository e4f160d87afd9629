/*
 * Pins NumUtil's display formats: grouped two-decimal amounts with -- for null, ungrouped two
 * decimals, quantities without zero decimals and with an optional unit, fixed decimals, and tax
 * rates shown whole when integral. judgeTax holds for 0.3 = 0.1 + 0.2, an exact sum that double
 * addition would miss, and fails for a wrong sum or an empty value.
 */
package com.zj.fennetor.util.qiniu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** How amounts, quantities and tax rates are shown, and the tax check of the invoice screens. */
public class NumUtilTest {

    @Test
    public void amountsShowTwoDecimalsAndQuantitiesDropZeroDecimals() {
        assertEquals("1,234.50", NumUtil.formatNum(1234.5));
        assertEquals("--", NumUtil.formatNum(null));
        assertEquals("1234.50", NumUtil.formatNumScal(1234.5));
        assertEquals("3", NumUtil.getWholeNum(3.0));
        assertEquals("2.5", NumUtil.getWholeNum(2.5));
        assertEquals("12吨", NumUtil.getWholeNum(12.0, "吨"));
        assertEquals("1.50", NumUtil.formatBit(1.5, 2));
    }

    @Test
    public void taxRatesShowWholeRatesWithoutDecimals() {
        assertEquals("6%", NumUtil.getTaxRateString(6.0));
        assertEquals("6.50%", NumUtil.getTaxRateString(6.5));
    }

    @Test
    public void taxIsValidWhenItIsOutputPlusInputExactly() {
        assertTrue(NumUtil.judgeTax("0.3", "0.1", "0.2"));
        assertFalse(NumUtil.judgeTax("0.3", "0.1", "0.1"));
        assertFalse(NumUtil.judgeTax("0.3", "0.1", ""));
    }
}
