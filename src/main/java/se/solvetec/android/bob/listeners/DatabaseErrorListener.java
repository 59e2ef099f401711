/*
 * Single-method callback through which an SQLException is handed to a listener.
 */
package se.solvetec.android.bob.listeners;

import android.database.SQLException;

public interface DatabaseErrorListener {

  void onError(SQLException e);
}
