// Stand-in for AndroidX WorkManager's WorkerParameters (served only as an AAR): what WorkManager hands a worker it makes.
package androidx.work;

/**
 * Empty here; WorkManager's carries the work's id, input data and tags.
 */
public final class WorkerParameters {
}
