// Stand-in for AndroidX activity's ActivityResult (outside code): the project only casts to it.
package androidx.activity.result;

/**
 * Empty; AndroidX's ActivityResult carries a result code and an Intent.
 */
public final class ActivityResult {
}
