/*
 * Two-value sync flag; SYNCING is set only by the started broadcast.
 */
package se.solvetec.android.bob.sync;

enum SyncState {
  SYNCING,
  NOT_SYNCING
}
