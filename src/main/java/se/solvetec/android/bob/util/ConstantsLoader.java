/*
 * Reads constants from the app's "constants" assets folder. It lists the file names to derive the
 * available years, and parses a per-year JSON file for students or parents with JsonMapper. The
 * requested year is stamped on each parsed object. An IOException gives an empty year list or a
 * null constants object instead of propagating.
 */
package se.solvetec.android.bob.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import se.solvetec.android.bob.models.constants.BOBParentConstants;
import se.solvetec.android.bob.models.constants.BOBStudentConstants;

public class ConstantsLoader {

  private static final String TAG = ConstantsLoader.class.toString();

  public static List<String> listConstantYears(Context targetContext) {
    List<String> years;
    try {
      String[] files = targetContext.getAssets().list("constants");
      // Every file name in the folder contributes a year: the text after its last underscore, with
      // ".json" removed.
      years = YearListUtils.extractYears(files);
    } catch (IOException e) {
      years = new ArrayList<>();
    }
    return years;
  }

  public static BOBStudentConstants loadStudentConstants(Context context, String selectedYear) {
    BOBStudentConstants studentConstants;
    try {
      // The name must match exactly; for example year "2020" opens
      // constants/bob_student_constants_2020.json.
      String fileName = "constants/bob_student_constants_" + selectedYear + ".json";
      InputStream jsonStream = context.getAssets().open(fileName);
      JsonMapper<BOBStudentConstants> mapper = new JsonMapper<>();
      studentConstants = mapper.fromJson(jsonStream, BOBStudentConstants.class);
      // The year comes from the argument rather than the JSON, so ConstantsCache's year check
      // compares against exactly what was requested.
      studentConstants.setYear(selectedYear);
    } catch (IOException e) {
      Log.d(TAG, "Error loading studentConstants, message: " + e.getMessage());
      // Callers receive null for a missing or unreadable file; BobCalculator then returns 0.
      studentConstants = null;
    }
    return studentConstants;
  }

  public static BOBParentConstants loadParentConstants(Context context, String selectedYear) {
    BOBParentConstants parentConstants;
    try {
      String fileName = "constants/bob_parent_constants_" + selectedYear + ".json";
      InputStream jsonStream = context.getAssets().open(fileName);
      JsonMapper<BOBParentConstants> mapper = new JsonMapper<>();
      parentConstants = mapper.fromJson(jsonStream, BOBParentConstants.class);
      // Same as the student path: the requested year is stored so the cache can match it later.
      parentConstants.setYear(selectedYear);
    } catch (IOException e) {
      Log.d(TAG, "Error loading studentConstants, message: " + e.getMessage());
      parentConstants = null;
    }
    return parentConstants;
  }

}
