/*
 * Holds static lookup tables filled once when the class loads: levelGroups maps key 2 to the list
 * 0, 2, 3, and extraCodes holds 5. Both are public and mutable, so callers share and can change
 * the same instances.
 */
package app.tsm.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeTables {
    public static Map<Integer, List<Integer>> levelGroups = new HashMap();
    public static List<Integer> extraCodes = new ArrayList();
    private static final List<String> codeList = Arrays.<String>asList("0002", "0004");

    static {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(2);
        list.add(3);
        levelGroups.put(2, list);
        extraCodes.add(5);
    }
}
