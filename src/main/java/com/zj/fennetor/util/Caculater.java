/*
 * Recursive-descent evaluator with one method per precedence level: sum handles + and -, product
 * handles * and /, and factor handles signs, brackets and numbers. All three share the cursor pos
 * over the normalized expression. Sums go through Arith for exact decimal results, while products
 * and quotients use plain double arithmetic. suan resets pos, parses one sum, and requires the
 * whole string to be consumed.
 */
package com.zj.fennetor.util;

/**
 * Evaluates an arithmetic formula such as "(2.5+1)*4/2": numbers, + - * /, unary minus and
 * brackets, with the usual precedence. Spaces are ignored. Anything else throws
 * NumberFormatException.
 */
public class Caculater {

    private final String expression;
    private int pos;

    public Caculater(String expression) {
        // Full-width brackets are mapped to ASCII ones and spaces removed, so the parser never has
        // to skip them.
        this.expression = expression.replace(" ", "").replace("（", "(").replace("）", ")");
    }

    public double suan() {
        // Resetting the cursor lets the same instance be evaluated more than once.
        pos = 0;
        double value = sum();
        // Rejects leftovers: "2)" parses 2 and then throws at the ')'.
        if (pos != expression.length()) {
            throw new NumberFormatException("Unexpected '" + expression.charAt(pos) + "' in " + expression);
        }
        return value;
    }

    private double sum() {
        double value = product();
        // The loop makes the operators left-associative: "2-3-4" evaluates as (2-3)-4 = -5.
        while (pos < expression.length()) {
            char c = expression.charAt(pos);
            if (c == '+') {
                pos++;
                value = Arith.add(value, product());
            } else if (c == '-') {
                pos++;
                value = Arith.sub(value, product());
            } else {
                break;
            }
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (pos < expression.length()) {
            char c = expression.charAt(pos);
            if (c == '*') {
                pos++;
                value = value * factor();
            } else if (c == '/') {
                pos++;
                // Dividing by zero does not throw; double division gives Infinity or NaN.
                value = value / factor();
            } else {
                break;
            }
        }
        return value;
    }

    private double factor() {
        if (pos >= expression.length()) {
            throw new NumberFormatException("Incomplete formula: " + expression);
        }
        char c = expression.charAt(pos);
        if (c == '-') {
            pos++;
            // Signs nest by recursion, so "--3" gives 3 and "-(1+2)" gives -3.
            return -factor();
        }
        if (c == '+') {
            pos++;
            return factor();
        }
        if (c == '(') {
            pos++;
            // The bracket content is a full sum, so "(2.5+1)*4/2" gives 3.5 inside, then 14, then
            // 7.
            double value = sum();
            if (pos >= expression.length() || expression.charAt(pos) != ')') {
                throw new NumberFormatException("Missing ')' in " + expression);
            }
            pos++;
            return value;
        }
        // Scans digits and dots only; a token with two dots, such as 1.2.3, is rejected by
        // parseDouble with NumberFormatException.
        int start = pos;
        while (pos < expression.length()
                && (Character.isDigit(expression.charAt(pos)) || expression.charAt(pos) == '.')) {
            pos++;
        }
        return Double.parseDouble(expression.substring(start, pos));
    }
}
