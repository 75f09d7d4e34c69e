/*
 * Turns the text fields of one CSV row into typed values. text is the base: it trims and maps
 * blanks to null. number, longValue, intValue, flag and decimal all parse its result, each with
 * its own fallback.
 */
package com.lannedor.transport.data;

/**
 * Reads the fields of one split CSV row for the Companion.create methods. A missing, blank or
 * unreadable field gives null, 0 or false, so a short row never throws.
 */
final class CsvFields {

    private CsvFields() {
    }

    static String text(String[] row, int position) {
        // A position past the end of a short row gives null rather than an exception.
        if (row == null || position >= row.length || row[position] == null) {
            return null;
        }
        // "  12 " becomes "12", and "   " becomes null.
        String value = row[position].trim();
        return value.isEmpty() ? null : value;
    }

    static Long number(String[] row, int position) {
        String value = text(row, position);
        if (value == null) {
            return null;
        }
        try {
            // "1.5" and "12a" fail to parse and give null.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long longValue(String[] row, int position) {
        Long value = number(row, position);
        // A missing field gives 0, so callers cannot tell 0 from missing; number keeps null for
        // that.
        return value == null ? 0 : value;
    }

    static int intValue(String[] row, int position) {
        // The cast keeps the low 32 bits: 4294967297 becomes 1.
        return (int) longValue(row, position);
    }

    static boolean flag(String[] row, int position) {
        // Only the exact field 1 is true; 0, blank, yes and true are all false.
        return "1".equals(text(row, position));
    }

    static Double decimal(String[] row, int position) {
        String value = text(row, position);
        if (value == null) {
            return null;
        }
        try {
            // Decimal points are accepted, so "2.5" gives 2.5.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
