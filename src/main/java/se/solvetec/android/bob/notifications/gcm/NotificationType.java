/*
 * Kinds of push message; NotificationHandler dispatches only on NOTICE.
 */
package se.solvetec.android.bob.notifications.gcm;

enum NotificationType {
  NOTICE
}
