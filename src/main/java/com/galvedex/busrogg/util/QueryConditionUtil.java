/*
 * Builds SQL text for a substring match on name. For example, keyword it's gives name LIKE
 * '%it''s%'. A null keyword throws NullPointerException at replace.
 */
package com.galvedex.busrogg.util;

public class QueryConditionUtil {

    /**
     * Returns a WHERE condition on the column "name" that matches names containing keyword. The
     * caller queries without selection arguments, so the keyword goes in as an SQL string literal
     * with its quotes doubled.
     */
    public static String buildNameCondition(String keyword) {
        return "name LIKE '%" + keyword.replace("'", "''") + "%'";
    }
}
