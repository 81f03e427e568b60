/*
 * Names three kinds of change: creation, update and deletion.
 */
package app.worker

enum class ChangeType {
  CREATE,
  UPDATE,
  DELETE
}
