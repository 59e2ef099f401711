/*
 * Turns file names into year strings by keeping the text after the last underscore and removing
 * ".json". Repeated years are then dropped, and the first occurrence of each is kept in its
 * original order. Null or empty input gives an empty list.
 */
package se.solvetec.android.bob.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts the distinct years from the names of the constants files.
 */
public class YearListUtils {

    /**
     * No side effects on input list.
     */
    public static List<String> removeDuplicates(List<String> strings) {
        List<String> uniqueStrings = new ArrayList<>();
        for (String year : strings) {
            // contains tests equality, so only the first occurrence of each string is kept and the
            // input order is preserved.
            if (!uniqueStrings.contains(year)) {
                uniqueStrings.add(year);
            }
        }
        return uniqueStrings;
    }

    public static List<String> extractYears(String[] files) {
        if (files == null || files.length == 0) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>(files.length);
        for (String file : files) {
            String[] temp = file.split("_");
            // Example: "bob_student_constants_2020.json" and "bob_parent_constants_2020.json" both
            // yield "2020", which leaves one entry. A name without an underscore is kept whole,
            // minus ".json".
            list.add(temp[temp.length - 1].replace(".json", ""));
        }
        return removeDuplicates(list);
    }
}
